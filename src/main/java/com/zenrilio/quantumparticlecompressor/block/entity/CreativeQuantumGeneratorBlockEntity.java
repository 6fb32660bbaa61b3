package com.zenrilio.quantumparticlecompressor.block.entity;

import com.zenrilio.quantumparticlecompressor.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.ForgeCapabilities;

/**
 * The block entity and logic for the Creative Quantum Generator.
 * Provides infinite energy (100,000 RF/tick) to all adjacent capabilities.
 */
public class CreativeQuantumGeneratorBlockEntity extends BlockEntity {
    
    /**
     * Offered separately to each neighbour, so up to six times this amount can leave in one tick.
     * Nothing is stored or drawn down here.
     */
    private static final int ENERGY_PER_TICK = 100000;

    public CreativeQuantumGeneratorBlockEntity(BlockPos pPos, BlockState pBlockState) {
        super(ModBlockEntities.CREATIVE_QUANTUM_GENERATOR_BE.get(), pPos, pBlockState);
    }

    /**
     * The server-side tick logic.
     */
    public static void tick(Level pLevel, BlockPos pPos, BlockState pState, CreativeQuantumGeneratorBlockEntity pBlockEntity) {
        if (pLevel.f_46443_) {
            return;
        }

        // Push energy into all adjacent capabilities
        for (Direction direction : Direction.values()) {
            BlockPos adjacent = pPos.m_121945_(direction);
            BlockEntity adjacentBlockEntity = pLevel.m_7702_(adjacent);
            
            if (adjacentBlockEntity != null) {
                // Get the side that's facing our block
                Direction incomingSide = direction.m_122424_();
                
                // Each neighbour is asked on the face that touches this block, so side-restricted
                // storages see the right side.
                adjacentBlockEntity.getCapability(ForgeCapabilities.ENERGY, incomingSide).ifPresent(energyStorage -> {
                    if (energyStorage.canReceive()) {
                        // The amount accepted is ignored because there is no buffer to deduct it
                        // from.
                        energyStorage.receiveEnergy(ENERGY_PER_TICK, false);
                    }
                });
            }
        }
    }
}
