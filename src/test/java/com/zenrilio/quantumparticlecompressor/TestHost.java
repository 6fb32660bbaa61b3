package com.zenrilio.quantumparticlecompressor;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.function.UnaryOperator;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.function.Executable;

/**
 * Loads the mod once per test JVM through the stand-in host, from a fresh game directory, so the
 * config starts at its defaults.
 */
public final class TestHost {
    public static final Path GAME_DIR = Path.of("target", "test-run");
    public static final Path CONFIG = GAME_DIR.resolve("config/quantum_particle_compressor-common.toml");
    private static ModLoader loader;

    private TestHost() {
    }

    public static synchronized ModLoader loader() {
        if (loader == null) {
            try (Stream<Path> files = Files.exists(GAME_DIR) ? Files.walk(GAME_DIR) : Stream.empty()) {
                files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            loader = ModLoader.load(GAME_DIR);
        }
        return loader;
    }

    /** Runs the body with the edited common config loaded, then restores and reloads the file. */
    public static void withConfig(UnaryOperator<String> edit, Executable body) throws Throwable {
        String written = Files.readString(CONFIG);
        try {
            Files.writeString(CONFIG, edit.apply(written));
            loader().loadConfigs(GAME_DIR);
            body.execute();
        } finally {
            Files.writeString(CONFIG, written);
            loader().loadConfigs(GAME_DIR);
        }
    }

    public static Level level() {
        return loader().createLevel(42L);
    }

    /** Sets the block's default state at pos and returns the block entity the level made for it. */
    @SuppressWarnings("unchecked")
    public static <T extends BlockEntity> T place(Level level, BlockPos pos, Block block) {
        level.setBlock(pos, block.m_49966_());
        return (T) level.m_7702_(pos);
    }

    public static ServerPlayer player(Level level) {
        return new ServerPlayer(level, new BlockPos(0, 0, 2));
    }
}
