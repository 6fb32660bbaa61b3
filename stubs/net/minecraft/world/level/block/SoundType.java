// Stand-in for Minecraft's SoundType: only names the sound set.
package net.minecraft.world.level.block;

public record SoundType(String name) {
    public static final SoundType STONE = new SoundType("stone");
    public static final SoundType f_56743_ = new SoundType("metal");
}
