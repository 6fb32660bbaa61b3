/*
 * Forge constructs this class as the entry point for the mod id. It registers the common config
 * file, attaches the mod's registers to the mod event bus, and then logs that loading has
 * finished.
 */
package com.zenrilio.quantumparticlecompressor;

import com.mojang.logging.LogUtils;
import com.zenrilio.quantumparticlecompressor.registry.ModBlockEntities;
import com.zenrilio.quantumparticlecompressor.registry.ModBlocks;
import com.zenrilio.quantumparticlecompressor.registry.ModCreativeModeTabs;
import com.zenrilio.quantumparticlecompressor.registry.ModFluids;
import com.zenrilio.quantumparticlecompressor.registry.ModItems;
import com.zenrilio.quantumparticlecompressor.registry.ModMenuTypes;
import com.zenrilio.quantumparticlecompressor.registry.ModRecipeSerializers;
import com.zenrilio.quantumparticlecompressor.registry.ModRecipeTypes;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(QuantumParticleCompressor.MOD_ID)
public class QuantumParticleCompressor {
    public static final String MOD_ID = "quantum_particle_compressor";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Runs once when Forge builds the mod. Registers attached here take part in later registration
     * events on this bus, so they are attached during construction.
     */
    public QuantumParticleCompressor() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        // Registers Config.SPEC as a COMMON config under a fixed file name. Its values can be read
        // only after Forge has loaded that file.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC, "quantum_particle_compressor-common.toml");

        ModBlocks.BLOCKS.register(modEventBus);
        ModItems.ITEMS.register(modEventBus);
        ModFluids.register(modEventBus);
        ModCreativeModeTabs.CREATIVE_MODE_TABS.register(modEventBus);
        ModBlockEntities.BLOCK_ENTITIES.register(modEventBus);
        ModMenuTypes.MENU_TYPES.register(modEventBus);
        ModRecipeSerializers.register(modEventBus);
        ModRecipeTypes.register(modEventBus);

        LOGGER.info("Quantum Particle Compressor loaded.");
    }
}
