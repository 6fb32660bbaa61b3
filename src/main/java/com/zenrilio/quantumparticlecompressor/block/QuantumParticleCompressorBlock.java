/*
 * Defines a machine block with a horizontal facing that owns a
 * QuantumParticleCompressorBlockEntity. f_54117_ defaults to NORTH and is updated by placement,
 * rotation and mirroring. m_142354_ supplies a ticker that forwards to
 * QuantumParticleCompressorBlockEntity.tick. m_6227_ takes one item handler, filling the entity
 * from an Items.f_42447_ stack through fillWater, and otherwise opens the entity's screen. m_6810_
 * asks the entity to drop its contents when a different block replaces it.
 */
package com.zenrilio.quantumparticlecompressor.block;

import com.zenrilio.quantumparticlecompressor.block.entity.QuantumParticleCompressorBlockEntity;
import com.zenrilio.quantumparticlecompressor.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

public class QuantumParticleCompressorBlock extends HorizontalDirectionalBlock implements EntityBlock {

    /**
     * NORTH is the facing of the default state until placement sets its own.
     */
    public QuantumParticleCompressorBlock(Properties properties) {
        super(properties);
        this.m_49959_(
                this.f_49792_.m_61090_()
                        .m_61124_(f_54117_, Direction.NORTH)
        );
    }

    /**
     * Placement writes the context's m_8125_ direction, passed through m_122424_, into f_54117_.
     */
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        return this.m_49966_().m_61124_(
                f_54117_,
                context.m_8125_().m_122424_()
        );
    }

    /**
     * f_54117_ must be declared here for the constructor and the facing methods to set it.
     */
    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_54117_);
    }

    /**
     * The only property rotation touches is f_54117_, mapped through the given Rotation.
     */
    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        return state.m_61124_(
                f_54117_,
                rotation.m_55954_(state.m_61143_(f_54117_))
        );
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        return state.m_60717_(
                mirror.m_54846_(state.m_61143_(f_54117_))
        );
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new QuantumParticleCompressorBlockEntity(pos, state);
    }

    /**
     * With f_46443_ set there is no ticker. Otherwise one is returned only for the registered
     * QUANTUM_PARTICLE_COMPRESSOR_BE type, which keeps the cast in the lambda valid.
     */
    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> blockEntityType) {
        if (level.f_46443_) {
            return null;
        }

        return blockEntityType == ModBlockEntities.QUANTUM_PARTICLE_COMPRESSOR_BE.get()
                ? (lvl, pos, blockState, blockEntity) ->
                QuantumParticleCompressorBlockEntity.tick(lvl, pos, blockState, (QuantumParticleCompressorBlockEntity) blockEntity)
                : null;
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
        // The flag f_46443_ decides whether any work happens here, and it is also the argument to
        // the final m_19078_ call.
        if (!level.f_46443_) {
            BlockEntity blockEntity = level.m_7702_(pos);

            if (blockEntity instanceof QuantumParticleCompressorBlockEntity compressor && player instanceof ServerPlayer serverPlayer) {
                ItemStack heldStack = player.m_21120_(hand);

                // This is the only item branch. A fill that accepts 0 leaves the stack as it is
                // and goes on to open the screen.
                if (heldStack.m_150930_(Items.f_42447_)) {
                    int filled = compressor.fillWater(1000);

                    if (filled > 0) {
                        // With f_35937_ set, the water is added and no item changes. Otherwise one
                        // item is taken; an emptied stack is replaced in hand by the emptyBucket
                        // stack, which otherwise goes to the inventory or, if that fails, is
                        // dropped.
                        if (!player.m_150110_().f_35937_) {
                            heldStack.m_41774_(1);

                            ItemStack emptyBucket = new ItemStack(Items.f_42446_);

                            if (heldStack.m_41619_()) {
                                player.m_21008_(hand, emptyBucket);
                            } else {
                                if (!player.m_150109_().m_36054_(emptyBucket)) {
                                    player.m_36176_(emptyBucket, false);
                                }
                            }
                        }

                        return InteractionResult.SUCCESS;
                    }
                }

                // This runs for every held item apart from a fill that took something.
                NetworkHooks.openScreen(serverPlayer, compressor, pos);
            }
        }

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
        // drops() runs only when a different block replaces this one; a new facing on the same
        // block keeps the contents. The entity is fetched before the super call.
        if (state.m_60734_() != newState.m_60734_()) {
            BlockEntity blockEntity = level.m_7702_(pos);

            if (blockEntity instanceof QuantumParticleCompressorBlockEntity compressor) {
                compressor.drops();
            }
        }

        super.m_6810_(state, level, pos, newState, isMoving);
    }
}
