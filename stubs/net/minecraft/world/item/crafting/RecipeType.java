// Stand-in for Minecraft's RecipeType: a marker for one kind of recipe.
package net.minecraft.world.item.crafting;

public interface RecipeType<T extends Recipe<?>> {
}
