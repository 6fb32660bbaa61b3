// Stand-in for Minecraft's Blocks: the vanilla blocks the mod and its tests touch, registered under minecraft ids.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.registries.ForgeRegistries;

public class Blocks {
    public static final Block AIR = register("air", new AirBlock(BlockBehaviour.Properties.m_284310_()));
    /**
     * Every block here gets bare default properties, so stone and the ores break at once and need
     * no tool, unlike Minecraft, where each has its own strength and needs the right tool.
     */
    public static final Block STONE = register("stone", new Block(BlockBehaviour.Properties.m_284310_()));
    public static final Block DIRT = register("dirt", new Block(BlockBehaviour.Properties.m_284310_()));
    public static final Block BARRIER = register("barrier", new Block(BlockBehaviour.Properties.m_284310_()));
    public static final LiquidBlock f_49990_ = register("water", new LiquidBlock(() -> Fluids.f_76193_, BlockBehaviour.Properties.m_284310_()));
    public static final Block f_50125_ = register("snow", new SnowLayerBlock(BlockBehaviour.Properties.m_284310_()));
    public static final Block COAL_ORE = register("coal_ore", new Block(BlockBehaviour.Properties.m_284310_()));
    public static final Block IRON_ORE = register("iron_ore", new Block(BlockBehaviour.Properties.m_284310_()));
    public static final Block COPPER_ORE = register("copper_ore", new Block(BlockBehaviour.Properties.m_284310_()));
    public static final Block GOLD_ORE = register("gold_ore", new Block(BlockBehaviour.Properties.m_284310_()));
    public static final Block REDSTONE_ORE = register("redstone_ore", new Block(BlockBehaviour.Properties.m_284310_()));
    public static final Block LAPIS_ORE = register("lapis_ore", new Block(BlockBehaviour.Properties.m_284310_()));
    public static final Block DIAMOND_ORE = register("diamond_ore", new Block(BlockBehaviour.Properties.m_284310_()));
    public static final Block EMERALD_ORE = register("emerald_ore", new Block(BlockBehaviour.Properties.m_284310_()));
    public static final Block ANCIENT_DEBRIS = register("ancient_debris", new Block(BlockBehaviour.Properties.m_284310_()));
    public static final Block BLUE_ICE = register("blue_ice", new Block(BlockBehaviour.Properties.m_284310_()));

    private static <T extends Block> T register(String name, T block) {
        ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", name), block);
        return block;
    }
}
