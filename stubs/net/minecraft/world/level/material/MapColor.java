// Stand-in for Minecraft's MapColor.
package net.minecraft.world.level.material;

/**
 * As a record, two colours with equal col are equal; Minecraft's MapColor is a class compared by
 * identity.
 */
public record MapColor(int col) {
    public static final MapColor NONE = new MapColor(0);
    public static final MapColor f_283906_ = new MapColor(0xA7A7A7);
}
