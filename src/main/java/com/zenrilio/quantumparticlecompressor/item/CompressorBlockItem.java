/*
 * Block item for the compressor whose tooltip override appends three fixed, coloured lines
 * describing the machine, identical for every stack whatever the level or tooltip flag.
 */
package com.zenrilio.quantumparticlecompressor.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

import org.jetbrains.annotations.Nullable;

public class CompressorBlockItem extends BlockItem {

    public CompressorBlockItem(Block block, Item.Properties properties) {
        super(block, properties);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // Lines go after whatever the list already holds, in this order; level is @Nullable, and
        // none of these lines read it or the stack.
        tooltip.add(Component.m_237113_("Compresses quantum particles into ore blocks.").m_130940_(ChatFormatting.AQUA));
        tooltip.add(Component.m_237113_("Requires FE, water cooling, and a tier core.").m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237113_("Automatically discovers modded ores via ore tags.").m_130940_(ChatFormatting.DARK_AQUA));
    }
}
