// Stand-in for Minecraft's ShapedRecipe: only its result reader is used.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class ShapedRecipe {
    /** {"item": id, "count": n}; the count defaults to 1. */
    public static ItemStack m_151274_(JsonObject json) {
        ResourceLocation id = new ResourceLocation(GsonHelper.getAsString(json, "item"));
        Item item = ForgeRegistries.ITEMS.getValue(id);
        if (item == null) {
            throw new JsonSyntaxException("Unknown item '" + id + "'");
        }
        return new ItemStack(item, GsonHelper.getAsInt(json, "count", 1));
    }
}
