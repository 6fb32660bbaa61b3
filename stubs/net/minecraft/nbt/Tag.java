// Stand-in for Minecraft's NBT Tag: a value stored in a CompoundTag or ListTag.
package net.minecraft.nbt;

public interface Tag {
}
