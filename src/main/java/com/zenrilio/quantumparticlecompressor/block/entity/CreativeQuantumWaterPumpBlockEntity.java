/*
 * Each server tick, offers 1000 mB of water to every neighbouring block entity that exposes a
 * fluid handler on the face touching the pump. The pump stores no water and keeps no state: the
 * static tick walks all six directions and fills each neighbour with EXECUTE, and whatever a
 * neighbour refuses is simply not delivered.
 */
package com.zenrilio.quantumparticlecompressor.block.entity;

import com.zenrilio.quantumparticlecompressor.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;

/**
 * The block entity and logic for the Creative Quantum Water Pump.
 * Provides infinite water (1000 mB/tick) to all adjacent fluid tanks.
 */
public class CreativeQuantumWaterPumpBlockEntity extends BlockEntity {
    
    /**
     * Offered to each neighbour on each tick, not shared between them, so six accepting neighbours
     * can take up to 6000 mB in one tick.
     */
    private static final int WATER_PER_TICK = 1000;

    public CreativeQuantumWaterPumpBlockEntity(BlockPos pPos, BlockState pBlockState) {
        super(ModBlockEntities.CREATIVE_QUANTUM_WATER_PUMP_BE.get(), pPos, pBlockState);
    }

    /**
     * The server-side tick logic.
     */
    public static void tick(Level pLevel, BlockPos pPos, BlockState pState, CreativeQuantumWaterPumpBlockEntity pBlockEntity) {
        if (pLevel.f_46443_) {
            return;
        }

        // Push water into all adjacent capabilities
        for (Direction direction : Direction.values()) {
            BlockPos adjacent = pPos.m_121945_(direction);
            BlockEntity adjacentBlockEntity = pLevel.m_7702_(adjacent);
            
            if (adjacentBlockEntity != null) {
                // Get the side that's facing our block
                Direction incomingSide = direction.m_122424_();
                
                // The handler is looked up for the opposite face of direction; a neighbour with no
                // fluid handler on that face gets nothing.
                adjacentBlockEntity.getCapability(ForgeCapabilities.FLUID_HANDLER, incomingSide).ifPresent(fluidHandler -> {
                    FluidStack water = new FluidStack(Fluids.f_76193_, WATER_PER_TICK);
                    // The amount fill returns is ignored, so a full or non-water tank just takes
                    // less or none, with no retry and nothing held back.
                    fluidHandler.fill(water, IFluidHandler.FluidAction.EXECUTE);
                });
            }
        }
    }
}
