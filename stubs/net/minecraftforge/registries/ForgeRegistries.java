// Stand-in for Forge's ForgeRegistries: the registries the mod fills, and their keys.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.fluids.FluidType;

/**
 * Covers only the registries the mod fills; Forge's ForgeRegistries also holds entity types, sound
 * events and many others.
 */
public class ForgeRegistries {
    public static final ForgeRegistry<FluidType> FLUID_TYPES = new ForgeRegistry<>(Keys.FLUID_TYPES);
    public static final ForgeRegistry<Fluid> FLUIDS = make("fluid");
    public static final ForgeRegistry<Block> BLOCKS = make("block");
    public static final ForgeRegistry<Item> ITEMS = make("item");
    public static final ForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = make("block_entity_type");
    public static final ForgeRegistry<MenuType<?>> MENU_TYPES = make("menu");
    public static final ForgeRegistry<RecipeType<?>> RECIPE_TYPES = make("recipe_type");
    public static final ForgeRegistry<RecipeSerializer<?>> RECIPE_SERIALIZERS = make("recipe_serializer");
    public static final ForgeRegistry<CreativeModeTab> CREATIVE_MODE_TABS = new ForgeRegistry<>(Registries.f_279569_);

    private static <V> ForgeRegistry<V> make(String name) {
        return new ForgeRegistry<>(ResourceKey.createRegistryKey(new ResourceLocation(name)));
    }

    /**
     * Holds only the fluid type key; Forge's Keys names a key for each of its registries.
     */
    public static class Keys {
        public static final ResourceKey<Registry<FluidType>> FLUID_TYPES =
                ResourceKey.createRegistryKey(new ResourceLocation("forge", "fluid_type"));
    }
}
