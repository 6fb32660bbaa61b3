/*
 * Builds, once per run, a weighted list of ore items by scanning every registered block and
 * keeping those whose id or tags mark them as ores, then draws random ores from it. Each kept
 * block gets a rarity, first from the config override sets and otherwise from keyword matches on
 * its id, and the block's weight is that rarity's configured weight. Both public entry points
 * build lazily, and all state is static and shared across callers. A draw picks a number below the
 * summed weight and walks the list until the running sum passes it.
 */
package com.zenrilio.quantumparticlecompressor.ore;

import com.zenrilio.quantumparticlecompressor.Config;
import com.zenrilio.quantumparticlecompressor.QuantumParticleCompressor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Weighted pool of ore items found in the block registry. It is built on first use only: nothing
 * resets built, so config edits made after that are not seen.
 */
public class OrePool {
    /**
     * Discovered ores in registry scan order; that order fixes which ore each roll value maps to.
     */
    private static final List<WeightedOre> ORE_ITEMS = new ArrayList<>();
    private static boolean built = false;
    /**
     * Sum of every weight in ORE_ITEMS, updated as each entry is added; it is the exclusive upper
     * bound for rolls.
     */
    private static int totalWeight = 0;

    /**
     * Normalized block ids from config, refilled at each build; the blacklist drops ids, and the
     * four override sets force a rarity.
     */
    private static final Set<String> BLACKLIST = new HashSet<>();
    private static final Set<String> OVERRIDE_COMMON = new HashSet<>();
    private static final Set<String> OVERRIDE_UNCOMMON = new HashSet<>();
    private static final Set<String> OVERRIDE_RARE = new HashSet<>();
    private static final Set<String> OVERRIDE_LEGENDARY = new HashSet<>();

    private enum OreRarity {
        COMMON,
        UNCOMMON,
        RARE,
        LEGENDARY
    }

    /**
     * Pool entry pairing the item to hand out with its draw weight.
     */
    private record WeightedOre(Item item, int weight, OreRarity rarity) {
    }

    public static ItemStack getRandomOre(RandomSource random) {
        buildIfNeeded();

        // An empty pool returns a fixed default item instead of rolling against a zero bound.
        if (ORE_ITEMS.isEmpty() || totalWeight <= 0) {
            return new ItemStack(Items.f_41834_);
        }

        // Example: weights 10, 5 and 1 give a total of 16. A roll of 12 fails at running sum 10
        // and succeeds at 15, so the second ore wins, with a 5 in 16 chance.
        int roll = random.m_188503_(totalWeight);
        int runningWeight = 0;

        for (WeightedOre weightedOre : ORE_ITEMS) {
            runningWeight += weightedOre.weight();
            if (roll < runningWeight) {
                return new ItemStack(weightedOre.item());
            }
        }

        return new ItemStack(ORE_ITEMS.get(0).item());
    }

    /**
     * Triggers the build, so a count request alone is enough to run the registry scan.
     */
    public static int getOreCount() {
        buildIfNeeded();
        return ORE_ITEMS.size();
    }

    /**
     * Clears first so a rebuild never keeps entries from an earlier config read.
     */
    private static void loadConfigLists() {
        BLACKLIST.clear();
        OVERRIDE_COMMON.clear();
        OVERRIDE_UNCOMMON.clear();
        OVERRIDE_RARE.clear();
        OVERRIDE_LEGENDARY.clear();

        addAllNormalized(BLACKLIST, Config.ORE_BLACKLIST.get());
        addAllNormalized(OVERRIDE_COMMON, Config.ORE_OVERRIDE_COMMON.get());
        addAllNormalized(OVERRIDE_UNCOMMON, Config.ORE_OVERRIDE_UNCOMMON.get());
        addAllNormalized(OVERRIDE_RARE, Config.ORE_OVERRIDE_RARE.get());
        addAllNormalized(OVERRIDE_LEGENDARY, Config.ORE_OVERRIDE_LEGENDARY.get());
    }

    /**
     * Entries that are null, empty or only whitespace normalize to blank and are dropped.
     */
    private static void addAllNormalized(Set<String> target, Iterable<? extends String> values) {
        for (String value : values) {
            String normalized = normalizeId(value);
            if (!normalized.isBlank()) {
                target.add(normalized);
            }
        }
    }

    /**
     * Trimmed and lowercased with a fixed locale, so config ids compare equal to registry ids
     * despite case or stray spaces; null becomes blank.
     */
    private static String normalizeId(String value) {
        if (value == null) {
            return "";
        }

        return value.trim().toLowerCase(Locale.ROOT);
    }

    private static void buildIfNeeded() {
        if (built) {
            return;
        }

        // Set before the scan so a later call never rebuilds, even if this scan throws partway;
        // the pool then keeps whatever was already added.
        built = true;
        ORE_ITEMS.clear();
        totalWeight = 0;

        loadConfigLists();

        int commonCount = 0;
        int uncommonCount = 0;
        int rareCount = 0;
        int legendaryCount = 0;

        // Each filter below skips the block outright, so a block reaches the pool only after
        // passing all of them.
        for (Block block : ForgeRegistries.BLOCKS.getValues()) {
            Item item = block.m_5456_();

            if (item == Items.f_41852_) {
                continue;
            }

            ResourceLocation blockId = ForgeRegistries.BLOCKS.getKey(block);

            if (blockId == null) {
                continue;
            }

            if (!isOreBlock(block, blockId)) {
                continue;
            }

            // Full namespace:path form, the same form config entries must use, e.g.
            // minecraft:iron_ore.
            String blockIdString = normalizeId(blockId.toString());

            if (BLACKLIST.contains(blockIdString)) {
                QuantumParticleCompressor.LOGGER.info("Quantum Particle Compressor skipped blacklisted ore: {}", blockIdString);
                continue;
            }

            OreRarity rarity = classifyRarity(blockId);
            int weight = getWeightForRarity(rarity);

            // A rarity configured with weight zero or less is left out of the pool entirely.
            if (weight <= 0) {
                continue;
            }

            ORE_ITEMS.add(new WeightedOre(item, weight, rarity));
            totalWeight += weight;

            if (Config.LOG_DISCOVERED_ORES.get()) {
                QuantumParticleCompressor.LOGGER.info(
                        "QPC discovered ore: {} | rarity={} | weight={}",
                        blockIdString,
                        rarity,
                        weight
                );
            }

            // These counts feed only the summary log below.
            switch (rarity) {
                case COMMON -> commonCount++;
                case UNCOMMON -> uncommonCount++;
                case RARE -> rareCount++;
                case LEGENDARY -> legendaryCount++;
            }
        }

        QuantumParticleCompressor.LOGGER.info(
                "Quantum Particle Compressor discovered {} ore outputs. Common: {}, Uncommon: {}, Rare: {}, Legendary: {}, Total Weight: {}, Blacklisted IDs: {}",
                ORE_ITEMS.size(),
                commonCount,
                uncommonCount,
                rareCount,
                legendaryCount,
                totalWeight,
                BLACKLIST.size()
        );
    }

    /**
     * Example: deepslate_iron_ore passes on its _ore suffix and ore_tin on its prefix; a block
     * with neither can still qualify through an ore tag.
     */
    private static boolean isOreBlock(Block block, ResourceLocation blockId) {
        String path = blockId.m_135815_();

        if (path.equals("ancient_debris")) {
            return true;
        }

        if (
                path.endsWith("_ore")
                || path.contains("_ore_")
                || path.startsWith("ore_")
        ) {
            return true;
        }

        // Tag fallback: the block's tag keys are mapped to their ids and tested one by one, and
        // the stream stops at the first ore tag.
        return block.m_204297_()
                .m_203616_()
                .map(TagKey::f_203868_)
                .anyMatch(OrePool::isOreTag);
    }

    private static boolean isOreTag(ResourceLocation tagLocation) {
        String namespace = tagLocation.m_135827_();
        String path = tagLocation.m_135815_();

        // Only tags from these three namespaces count, so ore tags under any other namespace are
        // ignored here.
        boolean knownOreNamespace = namespace.equals("forge")
                || namespace.equals("c")
                || namespace.equals("minecraft");

        if (!knownOreNamespace) {
            return false;
        }

        // Example: forge:ores/iron passes on the ores/ prefix and c:ores passes by equality, while
        // minecraft:iron_ores fails because ores is not a separate path segment.
        return path.equals("ores")
                || path.startsWith("ores/")
                || path.contains("/ores/")
                || path.endsWith("/ores");
    }

    private static OreRarity classifyRarity(ResourceLocation blockId) {
        String namespace = blockId.m_135827_().toLowerCase(Locale.ROOT);
        String path = blockId.m_135815_().toLowerCase(Locale.ROOT);
        // Keywords below are matched against namespace and path together, so a keyword inside a
        // namespace counts too.
        String combined = namespace + ":" + path;

        // Config overrides take precedence over every keyword rule.
        OreRarity override = getOverrideRarity(combined);
        if (override != null) {
            return override;
        }

        // Tiers are checked from legendary down and the first hit wins. Matching is by plain
        // substring. Example: minecraft:deepslate_diamond_ore contains diamond and stops at RARE.
        if (containsAny(
                combined,
                "ancient_debris",
                "netherite",
                "allthemodium",
                "vibranium",
                "unobtainium",
                "stellarite",
                "iesnium"
        )) {
            return OreRarity.LEGENDARY;
        }

        if (containsAny(
                combined,
                "diamond",
                "emerald",
                "platinum",
                "iridium",
                "titanium",
                "uranium",
                "cinnabar",
                "certus",
                "fluorite"
        )) {
            return OreRarity.RARE;
        }

        if (containsAny(
                combined,
                "gold",
                "redstone",
                "lapis",
                "quartz",
                "osmium",
                "silver",
                "lead",
                "nickel",
                "sulfur",
                "sulphur",
                "niter",
                "saltpeter",
                "cobalt",
                "apatite"
        )) {
            return OreRarity.UNCOMMON;
        }

        if (containsAny(
                combined,
                "coal",
                "copper",
                "iron",
                "tin",
                "zinc",
                "aluminum",
                "aluminium",
                "salt",
                "bauxite"
        )) {
            return OreRarity.COMMON;
        }

        // An id with no keyword hit lands in UNCOMMON.
        return OreRarity.UNCOMMON;
    }

    private static boolean containsAny(String value, String... keywords) {
        for (String keyword : keywords) {
            if (value.contains(keyword)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Reads config at call time, but only the build calls it, so weights are fixed once the pool
     * exists.
     */
    private static int getWeightForRarity(OreRarity rarity) {
        return switch (rarity) {
            case COMMON -> Config.ORE_WEIGHT_COMMON.get();
            case UNCOMMON -> Config.ORE_WEIGHT_UNCOMMON.get();
            case RARE -> Config.ORE_WEIGHT_RARE.get();
            case LEGENDARY -> Config.ORE_WEIGHT_LEGENDARY.get();
        };
    }

    /**
     * Sets are tried from common to legendary, so an id listed in several sets gets the lowest of
     * them.
     */
    private static OreRarity getOverrideRarity(String blockId) {
        String normalized = normalizeId(blockId);

        if (OVERRIDE_COMMON.contains(normalized)) {
            return OreRarity.COMMON;
        }

        if (OVERRIDE_UNCOMMON.contains(normalized)) {
            return OreRarity.UNCOMMON;
        }

        if (OVERRIDE_RARE.contains(normalized)) {
            return OreRarity.RARE;
        }

        if (OVERRIDE_LEGENDARY.contains(normalized)) {
            return OreRarity.LEGENDARY;
        }

        return null;
    }
}
