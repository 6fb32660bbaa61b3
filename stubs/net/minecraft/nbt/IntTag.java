// Stand-in for Minecraft's IntTag (booleans are stored as 0 or 1 here too).
package net.minecraft.nbt;

public record IntTag(int value) implements Tag {
}
