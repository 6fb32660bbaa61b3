/*
 * Declares the block entity types for the quantum_particle_compressor namespace, one per machine,
 * each tying a constructor to the single block it may sit in. Every entry is a supplier, so
 * nothing is built when the class loads. The factories run only when the registry is filled, and
 * each one calls get() on a ModBlocks entry, so the block registry has to be filled first. The
 * RegistryObject fields are the handles other code uses to reach the built types.
 */
package com.zenrilio.quantumparticlecompressor.registry;

import com.zenrilio.quantumparticlecompressor.block.entity.CreativeQuantumGeneratorBlockEntity;
import com.zenrilio.quantumparticlecompressor.block.entity.CreativeQuantumWaterPumpBlockEntity;
import com.zenrilio.quantumparticlecompressor.block.entity.CryoInfuserBlockEntity;
import com.zenrilio.quantumparticlecompressor.block.entity.CryoStabilizerBlockEntity;
import com.zenrilio.quantumparticlecompressor.block.entity.QuantumAssemblyStationBlockEntity;
import com.zenrilio.quantumparticlecompressor.block.entity.QuantumParticleCompressorBlockEntity;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlockEntities {
    /**
     * Entries register under the quantum_particle_compressor namespace, so the first one below
     * gets the id quantum_particle_compressor:quantum_particle_compressor_be.
     */
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
        DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "quantum_particle_compressor");

    /**
     * Each builder gets a constructor reference and one block, and the type only lists that block.
     * A new machine therefore needs both a ModBlocks entry and its own entry here, or its block
     * has no matching type.
     */
    public static final RegistryObject<BlockEntityType<QuantumParticleCompressorBlockEntity>> QUANTUM_PARTICLE_COMPRESSOR_BE =
        BLOCK_ENTITIES.register("quantum_particle_compressor_be",
            () -> BlockEntityType.Builder.m_155273_(QuantumParticleCompressorBlockEntity::new, ModBlocks.QUANTUM_PARTICLE_COMPRESSOR.get())
                .m_58966_(null));

    public static final RegistryObject<BlockEntityType<CreativeQuantumGeneratorBlockEntity>> CREATIVE_QUANTUM_GENERATOR_BE =
        BLOCK_ENTITIES.register("creative_quantum_generator_be",
            () -> BlockEntityType.Builder.m_155273_(CreativeQuantumGeneratorBlockEntity::new, ModBlocks.CREATIVE_QUANTUM_GENERATOR.get())
                .m_58966_(null));

    public static final RegistryObject<BlockEntityType<CreativeQuantumWaterPumpBlockEntity>> CREATIVE_QUANTUM_WATER_PUMP_BE =
        BLOCK_ENTITIES.register("creative_quantum_water_pump_be",
            () -> BlockEntityType.Builder.m_155273_(CreativeQuantumWaterPumpBlockEntity::new, ModBlocks.CREATIVE_QUANTUM_WATER_PUMP.get())
                .m_58966_(null));

    public static final RegistryObject<BlockEntityType<QuantumAssemblyStationBlockEntity>> QUANTUM_ASSEMBLY_STATION_BE =
        BLOCK_ENTITIES.register("quantum_assembly_station_be",
            () -> BlockEntityType.Builder.m_155273_(QuantumAssemblyStationBlockEntity::new, ModBlocks.QUANTUM_ASSEMBLY_STATION.get())
                .m_58966_(null));

    public static final RegistryObject<BlockEntityType<CryoInfuserBlockEntity>> CRYO_INFUSER_BE =
        BLOCK_ENTITIES.register("cryo_infuser_be",
            () -> BlockEntityType.Builder.m_155273_(CryoInfuserBlockEntity::new, ModBlocks.CRYO_INFUSER.get())
                .m_58966_(null));

    public static final RegistryObject<BlockEntityType<CryoStabilizerBlockEntity>> CRYO_STABILIZER_BE =
        BLOCK_ENTITIES.register("cryo_stabilizer_be",
            () -> BlockEntityType.Builder.m_155273_(CryoStabilizerBlockEntity::new, ModBlocks.CRYO_STABILIZER.get())
                .m_58966_(null));
}
