// Stand-in for Minecraft's ParticleTypes: only the snowflake the mod spawns.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final ParticleOptions f_175821_ = new ParticleOptions() {
        @Override
        public String toString() {
            return "minecraft:snowflake";
        }
    };
}
