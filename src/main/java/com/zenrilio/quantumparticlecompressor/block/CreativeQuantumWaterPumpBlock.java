/*
 * Block for a creative water pump, built the same way as the generator block. Each placement
 * creates a CreativeQuantumWaterPumpBlockEntity, and only while level.f_46443_ is clear does the
 * block give the level a ticker, which calls that entity's static tick each tick. No state lives
 * in the block; the pumping itself is done by the block entity.
 */
package com.zenrilio.quantumparticlecompressor.block;

import com.zenrilio.quantumparticlecompressor.block.entity.CreativeQuantumWaterPumpBlockEntity;
import com.zenrilio.quantumparticlecompressor.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/**
 * Creative-only water source. Its block entity pushes water into every neighbour each tick.
 */
public class CreativeQuantumWaterPumpBlock extends Block implements EntityBlock {

    public CreativeQuantumWaterPumpBlock(Properties properties) {
        super(properties);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        // The same render shape is returned for every state, so drawing comes from the block's
        // model.
        return RenderShape.MODEL;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // Each placed pump gets a fresh entity of its own.
        return new CreativeQuantumWaterPumpBlockEntity(pos, state);
    }

    /**
     * Null is the result both when f_46443_ is set and for a foreign type; only the pump's own
     * type gets a forwarding lambda.
     */
    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> blockEntityType) {
        // No ticker is returned while level.f_46443_ is set, so tick runs only when that flag is
        // clear.
        if (level.f_46443_) {
            return null;
        }

        // Comparing against the registered pump type first means the lambda's cast only ever
        // receives a pump entity.
        return blockEntityType == ModBlockEntities.CREATIVE_QUANTUM_WATER_PUMP_BE.get()
                ? (lvl, pos, blockState, blockEntity) ->
                CreativeQuantumWaterPumpBlockEntity.tick(lvl, pos, blockState, (CreativeQuantumWaterPumpBlockEntity) blockEntity)
                : null;
    }
}
