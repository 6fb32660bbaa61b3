/*
 * Block for the assembly station: each placement gets a QuantumAssemblyStationBlockEntity, a
 * right-click opens that entity's menu for a ServerPlayer, and replacing the block with a
 * different block makes the entity drop its contents. Both the use handler and the removal hook
 * look the entity up at pos and do nothing when it is missing or of another type. The removal hook
 * does its own work before handing over to the base class.
 */
package com.zenrilio.quantumparticlecompressor.block;

import com.zenrilio.quantumparticlecompressor.block.entity.QuantumAssemblyStationBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

/**
 * 5x5 crafting block. Any right-click opens its screen; the grid's contents drop when it is broken.
 */
public class QuantumAssemblyStationBlock extends Block implements EntityBlock {

    public QuantumAssemblyStationBlock(Properties properties) {
        super(properties);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // One entity per placement, so each station keeps its own grid.
        return new QuantumAssemblyStationBlockEntity(pos, state);
    }

    @Override
    public InteractionResult m_6227_(
            BlockState state,
            Level level,
            BlockPos pos,
            Player player,
            InteractionHand hand,
            BlockHitResult hit
    ) {
        // The screen opens only when level.f_46443_ is clear.
        if (!level.f_46443_) {
            // The entity is fetched fresh at pos on each use rather than held by the block.
            BlockEntity blockEntity = level.m_7702_(pos);

            // Both patterns must match: the station doubles as the menu provider given to
            // openScreen, and pos goes along so the client side receives the station's position
            // with the menu.
            if (blockEntity instanceof QuantumAssemblyStationBlockEntity station && player instanceof ServerPlayer serverPlayer) {
                NetworkHooks.openScreen(serverPlayer, station, pos);
            }
        }

        // The flag passed here is the same one the guard reads, so the result depends only on it
        // and not on whether a screen was opened.
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    public void m_6810_(
            BlockState state,
            Level level,
            BlockPos pos,
            BlockState newState,
            boolean isMoving
    ) {
        // Contents drop only when the block itself changes.
        if (state.m_60734_() != newState.m_60734_()) {
            // When the block is merely re-stated, such as a rotation, this lookup is skipped and
            // nothing drops.
            BlockEntity blockEntity = level.m_7702_(pos);

            if (blockEntity instanceof QuantumAssemblyStationBlockEntity station) {
                // Runs before the super call, while the block entity can still be found at pos.
                station.drops();
            }
        }

        // The base call runs in every case, both for a real block change and for a state change of
        // the same block.
        super.m_6810_(state, level, pos, newState, isMoving);
    }
}
