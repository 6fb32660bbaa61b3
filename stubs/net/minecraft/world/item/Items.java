// Stand-in for Minecraft's Items: the vanilla items the mod and its tests touch, registered under minecraft ids.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.registries.ForgeRegistries;

public class Items {
    /**
     * Air is a plain Item here, while in the game it is a block item of the air block.
     */
    public static final Item f_41852_ = register("air", new Item(new Item.Properties()));
    public static final Item DIRT = block("dirt", Blocks.DIRT);
    public static final Item f_42127_ = block("barrier", Blocks.BARRIER);
    public static final Item COAL_ORE = block("coal_ore", Blocks.COAL_ORE);
    public static final Item f_41834_ = block("iron_ore", Blocks.IRON_ORE);
    public static final Item COPPER_ORE = block("copper_ore", Blocks.COPPER_ORE);
    public static final Item GOLD_ORE = block("gold_ore", Blocks.GOLD_ORE);
    public static final Item REDSTONE_ORE = block("redstone_ore", Blocks.REDSTONE_ORE);
    public static final Item LAPIS_ORE = block("lapis_ore", Blocks.LAPIS_ORE);
    public static final Item DIAMOND_ORE = block("diamond_ore", Blocks.DIAMOND_ORE);
    public static final Item EMERALD_ORE = block("emerald_ore", Blocks.EMERALD_ORE);
    public static final Item ANCIENT_DEBRIS = block("ancient_debris", Blocks.ANCIENT_DEBRIS);
    public static final Item BLUE_ICE = block("blue_ice", Blocks.BLUE_ICE);
    public static final Item IRON_INGOT = register("iron_ingot", new Item(new Item.Properties()));
    public static final Item REDSTONE = register("redstone", new Item(new Item.Properties()));
    public static final Item DIAMOND = register("diamond", new Item(new Item.Properties()));
    public static final Item f_42446_ = register("bucket", new BucketItem(() -> Fluids.EMPTY, new Item.Properties().m_41487_(16)));
    public static final Item f_42447_ = register("water_bucket",
            new BucketItem(() -> Fluids.f_76193_, new Item.Properties().m_41495_(f_42446_).m_41487_(1)));

    private static Item block(String name, Block block) {
        return register(name, new BlockItem(block, new Item.Properties()));
    }

    private static Item register(String name, Item item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", name), item);
        return item;
    }
}
