/*
 * Extends LiquidBlock with two extra behaviours, and each override calls super first so the
 * inherited behaviour is kept. m_214162_ now and then spawns a slowly drifting particle just above
 * the block, but only when the space above passes the m_60795_ check. m_7892_ adds 20 to a living
 * entity's m_146888_ count, capped at m_146891_, and skips this whenever f_46443_ is set.
 */
package com.zenrilio.quantumparticlecompressor.block;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FlowingFluid;

public class CryoGelLiquidBlock extends LiquidBlock {
    public CryoGelLiquidBlock(Supplier<? extends FlowingFluid> fluidSupplier, Properties properties) {
        super(fluidSupplier, properties);
    }

    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
        super.m_214162_(state, level, pos, random);
        // The whole particle path is gated on one random float. Any draw above 0.015F returns, so
        // a particle comes only from the small share of calls whose draw is at or below that
        // value.
        if (random.m_188501_() > 0.015F) {
            return;
        }

        // Only emit particles when the surface is uncovered
        BlockPos abovePos = pos.m_7494_();
        // The check reads the block state at pos.m_7494_(). If m_60795_ is false there, the call
        // ends before any coordinates are drawn.
        if (!level.m_8055_(abovePos).m_60795_()) {
            return;
        }

        // The spawn point offsets x and z from the block corner by a random fraction and puts y
        // 1.02 above the block's base. A block at (10, 64, -3) with draws 0.25 and 0.8 gives
        // (10.25, 65.02, -2.2).
        double x = pos.m_123341_() + random.m_188500_();
        double y = pos.m_123342_() + 1.02D;
        double z = pos.m_123343_() + random.m_188500_();
        // Horizontal drift is centred by subtracting 0.5 before scaling by 0.01, so a draw of 0.7
        // gives 0.002. Vertical motion is 0.01 plus a scaled draw, so a draw of 0.3 gives 0.013.
        double motionX = (random.m_188500_() - 0.5D) * 0.01D;
        double motionY = 0.01D + random.m_188500_() * 0.01D;
        double motionZ = (random.m_188500_() - 0.5D) * 0.01D;
        level.m_7106_(ParticleTypes.f_175821_, x, y, z, motionX, motionY, motionZ);
    }

    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
        super.m_7892_(state, level, pos, entity);
        // The frozen-tick change happens only where f_46443_ is false.
        if (level.f_46443_) {
            return;
        }

        // Freeze living entities inside, capped at their full-freeze threshold
        if (entity instanceof LivingEntity livingEntity) {

            int currentFrozenTicks = livingEntity.m_146888_();
            int maxFrozenTicks = livingEntity.m_146891_();

            int addedFreezeTicks = 20;

            // Math.min caps the total. With 130 current and 140 max, 130 + 20 = 150 is cut to 140,
            // and with 0 current the result is 20. Once the cap is reached, each later call leaves
            // the count at the cap.
            int newFrozenTicks = Math.min(maxFrozenTicks, currentFrozenTicks + addedFreezeTicks);

            livingEntity.m_146917_(newFrozenTicks);
        }
    }
}
