/*
 * Declares the mod's blocks in a deferred block register: six machine blocks built from one shared
 * property chain, and one liquid block for cryo gel. Suppliers put off construction until
 * registration. ModBlockEntities and ModItems read these entries through get(), so this register
 * must be filled before theirs. The cryo gel block and ModFluids refer to each other, which works
 * because each side holds the other's RegistryObject rather than its value.
 */
package com.zenrilio.quantumparticlecompressor.registry;

import com.zenrilio.quantumparticlecompressor.block.CreativeQuantumGeneratorBlock;
import com.zenrilio.quantumparticlecompressor.block.CreativeQuantumWaterPumpBlock;
import com.zenrilio.quantumparticlecompressor.block.CryoGelLiquidBlock;
import com.zenrilio.quantumparticlecompressor.block.CryoInfuserBlock;
import com.zenrilio.quantumparticlecompressor.block.CryoStabilizerBlock;
import com.zenrilio.quantumparticlecompressor.block.QuantumAssemblyStationBlock;
import com.zenrilio.quantumparticlecompressor.block.QuantumParticleCompressorBlock;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlocks {
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "quantum_particle_compressor");

    /**
     * The first three machines pass 4.0F and 6.0F to m_60913_, while the assembly station, infuser
     * and stabilizer below pass 5.0F and 8.0F. The rest of the chain is the same for all six.
     */
    public static final RegistryObject<Block> QUANTUM_PARTICLE_COMPRESSOR =
            BLOCKS.register("quantum_particle_compressor",
                    () -> new QuantumParticleCompressorBlock(BlockBehaviour.Properties.m_284310_()
                            .m_284180_(MapColor.f_283906_)
                            .m_60913_(4.0F, 6.0F)
                            .m_60999_()
                            .m_60918_(SoundType.f_56743_)));

    public static final RegistryObject<Block> CREATIVE_QUANTUM_GENERATOR =
            BLOCKS.register("creative_quantum_generator",
                    () -> new CreativeQuantumGeneratorBlock(BlockBehaviour.Properties.m_284310_()
                            .m_284180_(MapColor.f_283906_)
                            .m_60913_(4.0F, 6.0F)
                            .m_60999_()
                            .m_60918_(SoundType.f_56743_)));

    public static final RegistryObject<Block> CREATIVE_QUANTUM_WATER_PUMP =
            BLOCKS.register("creative_quantum_water_pump",
                    () -> new CreativeQuantumWaterPumpBlock(BlockBehaviour.Properties.m_284310_()
                            .m_284180_(MapColor.f_283906_)
                            .m_60913_(4.0F, 6.0F)
                            .m_60999_()
                            .m_60918_(SoundType.f_56743_)));

    public static final RegistryObject<Block> QUANTUM_ASSEMBLY_STATION =
            BLOCKS.register("quantum_assembly_station",
                    () -> new QuantumAssemblyStationBlock(BlockBehaviour.Properties.m_284310_()
                            .m_284180_(MapColor.f_283906_)
                            .m_60913_(5.0F, 8.0F)
                            .m_60999_()
                            .m_60918_(SoundType.f_56743_)));

    /**
     * Typed as LiquidBlock rather than Block so that ModFluids can pass this entry to its .block()
     * setting, which expects a supplier of a liquid block.
     */
    public static final RegistryObject<LiquidBlock> CRYO_GEL_BLOCK =
            BLOCKS.register("cryo_gel_block",
                    () -> new CryoGelLiquidBlock(ModFluids.CRYO_GEL_SOURCE, BlockBehaviour.Properties.m_60926_(Blocks.f_49990_).m_222994_()));

    public static final RegistryObject<Block> CRYO_INFUSER =
            BLOCKS.register("cryo_infuser",
                    () -> new CryoInfuserBlock(BlockBehaviour.Properties.m_284310_()
                            .m_284180_(MapColor.f_283906_)
                            .m_60913_(5.0F, 8.0F)
                            .m_60999_()
                            .m_60918_(SoundType.f_56743_)));

    public static final RegistryObject<Block> CRYO_STABILIZER =
            BLOCKS.register("cryo_stabilizer",
                    () -> new CryoStabilizerBlock(BlockBehaviour.Properties.m_284310_()
                            .m_284180_(MapColor.f_283906_)
                            .m_60913_(5.0F, 8.0F)
                            .m_60999_()
                            .m_60918_(SoundType.f_56743_)));
}
