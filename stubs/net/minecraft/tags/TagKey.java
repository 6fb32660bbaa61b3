// Stand-in for Minecraft's TagKey: the tag's id (component f_203868_ is location()).
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceLocation f_203868_) {
}
