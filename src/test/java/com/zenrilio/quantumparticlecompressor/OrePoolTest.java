/*
 * Checks how the ore pool is built from the common config and drawn from. Each test goes through
 * rebuild, which rewrites the config file, reloads it and clears the pool's private built flag so
 * the next call builds the pool again. It also captures standard error, where the discovery log is
 * read back. One test compares each logged ore's rarity and weight with how often it is drawn. The
 * other zeroes every rarity weight and checks what an empty pool gives.
 */
package com.zenrilio.quantumparticlecompressor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenrilio.quantumparticlecompressor.ore.OrePool;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class OrePoolTest {
    private static final Path CONFIG = TestHost.GAME_DIR.resolve("config/quantum_particle_compressor-common.toml");

    /** Rebuilds the pool under the config with the given edits, then restores the config and leaves the pool to be rebuilt. */
    private static String rebuild(Runnable use, String... edits) throws Exception {
        TestHost.loader();
        String original = Files.readString(CONFIG);
        // The flag is static, so it is set with a null target. Reflection is the only way shown to
        // force a rebuild under the edited config.
        Field built = OrePool.class.getDeclaredField("built");
        built.setAccessible(true);
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        try {
            String edited = original;
            // Edits come in pairs: the literal text to find, then its replacement. String.replace
            // changes every occurrence, and a search text missing from the file changes nothing
            // without any error. An odd count throws at edits[i + 1].
            for (int i = 0; i < edits.length; i += 2) {
                edited = edited.replace(edits[i], edits[i + 1]);
            }
            Files.writeString(CONFIG, edited);
            TestHost.loader().loadConfigs(TestHost.GAME_DIR);
            built.setBoolean(null, false);
            // The redirect happens after the reload, so only output from use, which includes
            // building the pool, is captured. Autoflush keeps every line in the buffer.
            System.setErr(new PrintStream(log, true));
            use.run();
        } finally {
            System.setErr(err);
            Files.writeString(CONFIG, original);
            TestHost.loader().loadConfigs(TestHost.GAME_DIR);
            built.setBoolean(null, false);
        }
        return log.toString();
    }

    @Test
    void oresAreFoundByIdAndTagAndWeighedByOverridesThenKeywords() throws Exception {
        Map<String, Integer> drawn = new TreeMap<>();
        String log = rebuild(() -> {
            RandomSource random = RandomSource.create(7);
            // 38,200 draws is 100 times the total weight of 382, so an ore of weight w is expected
            // about w × 100 times.
            for (int i = 0; i < 38_200; i++) {
                drawn.merge(OrePool.getRandomOre(random).getItem().toString(), 1, Integer::sum);
            }
        },
                "log_discovered_ores = false", "log_discovered_ores = true", "rare = 10", "rare = 0",
                "blacklist = [\"industrialforegoing:ore_laser_base\"]", "blacklist = [\"minecraft:gold_ore\"]",
                "common = []", "common = [\" MINECRAFT:Redstone_Ore \"]", "legendary = []", "legendary = [\"minecraft:coal_ore\"]");
        // The expected weights sum to the logged total: coal 1 + iron 100 + copper 100 + redstone
        // 100 + lapis 40 + debris 1 + dirt 40 = 382. The padded, upper-case redstone id is
        // expected back trimmed and lower-cased, and rare ores vanish because their weight is 0.
        Map<String, String> found = new TreeMap<>();
        for (String line : log.split("\n")) {
            if (line.contains("QPC discovered ore: ")) {
                // A log line reads "id | rarity=X | weight=N" after the marker, so parts[0] is the
                // id and parts[1] and parts[2] are kept as the value.
                String[] parts = line.substring(line.indexOf("ore: ") + 5).split(" \\| ");
                found.put(parts[0], parts[1] + " " + parts[2]);
            }
        }
        assertEquals(Map.of("minecraft:coal_ore", "rarity=LEGENDARY weight=1", "minecraft:iron_ore", "rarity=COMMON weight=100",
                "minecraft:copper_ore", "rarity=COMMON weight=100", "minecraft:redstone_ore", "rarity=COMMON weight=100",
                "minecraft:lapis_ore", "rarity=UNCOMMON weight=40", "minecraft:ancient_debris", "rarity=LEGENDARY weight=1",
                "minecraft:dirt", "rarity=UNCOMMON weight=40"), found);
        assertTrue(log.contains("skipped blacklisted ore: minecraft:gold_ore"), log);
        assertTrue(log.contains("Total Weight: 382"), log);
        assertEquals(found.keySet(), drawn.keySet());
        for (String ore : found.keySet()) {
            int weight = Integer.parseInt(found.get(ore).split("weight=")[1]);
            // The tolerance is weight × 4 + 30. Iron must fall within 10000 ± 430 and coal within
            // 100 ± 34, and seed 7 makes the draws repeatable.
            assertEquals(weight * 100, drawn.get(ore), weight * 4 + 30, ore);
        }
    }

    @Test
    void anEmptyPoolGivesIronOre() throws Exception {
        // Each rarity weight is replaced by zero, so no ore is counted and getRandomOre must fall
        // back to a fixed item rather than fail.
        rebuild(() -> {
            assertEquals(0, OrePool.getOreCount());
            assertTrue(OrePool.getRandomOre(RandomSource.create(1)).m_150930_(Items.f_41834_));
        }, "common = 100", "common = 0", "uncommon = 40", "uncommon = 0", "rare = 10", "rare = 0", "legendary = 1", "legendary = 0");
    }
}
