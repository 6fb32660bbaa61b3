// Stand-in for Minecraft's LivingEntity: an entity that can be frozen; Player holds the hands.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    public LivingEntity(Level level) {
        super(level);
    }
}
