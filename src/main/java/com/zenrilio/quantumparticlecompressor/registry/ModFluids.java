/*
 * Defines cryo gel as a Forge fluid: a fluid type, a source fluid, a flowing fluid, and the shared
 * properties that link them to the bucket item and the liquid block. The two fluids and the
 * properties refer to each other. This works because the fluid suppliers read CRYO_GEL_PROPERTIES
 * only when registration runs, after class initialisation has set it. register() must be given the
 * mod bus so that both registers take part in registration.
 */
package com.zenrilio.quantumparticlecompressor.registry;

import com.zenrilio.quantumparticlecompressor.fluid.BasicFluidType;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fluids.FluidType;
import net.minecraftforge.fluids.ForgeFlowingFluid;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModFluids {
    public static final ResourceLocation CRYO_GEL_STILL_TEXTURE = new ResourceLocation("minecraft", "block/water_still");
    public static final ResourceLocation CRYO_GEL_FLOWING_TEXTURE = new ResourceLocation("minecraft", "block/water_flow");

    public static final DeferredRegister<FluidType> FLUID_TYPES =
            DeferredRegister.create(ForgeRegistries.Keys.FLUID_TYPES, "quantum_particle_compressor");

    public static final DeferredRegister<Fluid> FLUIDS =
            DeferredRegister.create(ForgeRegistries.FLUIDS, "quantum_particle_compressor");

    public static final RegistryObject<FluidType> CRYO_GEL_FLUID_TYPE = FLUID_TYPES.register(
            "cryo_gel",
            () -> new BasicFluidType(
                    FluidType.Properties.create()
                            .density(2200)
                            .viscosity(5000)
                            .temperature(180),
                    CRYO_GEL_STILL_TEXTURE,
                    CRYO_GEL_FLOWING_TEXTURE,
                    0xFF7FEFFF
            )
    );

    public static final RegistryObject<FlowingFluid> CRYO_GEL_SOURCE = FLUIDS.register(
            "cryo_gel",
            () -> new ForgeFlowingFluid.Source(ModFluids.CRYO_GEL_PROPERTIES)
    );

    public static final RegistryObject<FlowingFluid> CRYO_GEL_FLOWING = FLUIDS.register(
            "flowing_cryo_gel",
            () -> new ForgeFlowingFluid.Flowing(ModFluids.CRYO_GEL_PROPERTIES)
    );

    public static final ForgeFlowingFluid.Properties CRYO_GEL_PROPERTIES = new ForgeFlowingFluid.Properties(
            CRYO_GEL_FLUID_TYPE,
            CRYO_GEL_SOURCE,
            CRYO_GEL_FLOWING
    )
            .bucket(ModItems.CRYO_GEL_BUCKET)
            .block(ModBlocks.CRYO_GEL_BLOCK)
            .slopeFindDistance(1)
            .levelDecreasePerBlock(3);

    public static void register(IEventBus modEventBus) {
        FLUID_TYPES.register(modEventBus);
        FLUIDS.register(modEventBus);
    }
}
