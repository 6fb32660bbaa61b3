// Stand-in for Minecraft's Entity: a level, a position and frozen ticks.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class Entity {
    private final Level level;
    private BlockPos pos = new BlockPos(0, 0, 0);
    private int ticksFrozen;

    public Entity(Level level) {
        this.level = level;
    }

    public Level m_9236_() {
        return level;
    }

    public BlockPos blockPosition() {
        return pos;
    }

    public void setPos(BlockPos pos) {
        this.pos = pos;
    }

    public int m_146888_() {
        return ticksFrozen;
    }

    public void m_146917_(int ticks) {
        this.ticksFrozen = ticks;
    }

    /** 140 ticks, as in the game. */
    public int m_146891_() {
        return 140;
    }
}
