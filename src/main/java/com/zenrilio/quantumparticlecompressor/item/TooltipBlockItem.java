/*
 * Reusable block item whose tooltip is a coloured title followed by any number of gray description
 * lines, all turned into components once in the constructor and re-added on every tooltip request.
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

public class TooltipBlockItem extends BlockItem {

    private final Component titleLine;
    private final Component[] descriptionLines;

    /**
     * The varargs lines keep their given order, and with no lines the tooltip is just the title;
     * only the title takes titleColor, and every line is gray.
     */
    public TooltipBlockItem(Block block, Item.Properties properties, ChatFormatting titleColor, String title, String... lines) {
        super(block, properties);
        this.titleLine = Component.m_237113_(title).m_130940_(titleColor);
        this.descriptionLines = new Component[lines.length];

        for (int i = 0; i < lines.length; i++) {
            this.descriptionLines[i] = Component.m_237113_(lines[i]).m_130940_(ChatFormatting.GRAY);
        }
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // The same component instances are added on each call rather than rebuilt, and stack,
        // level and flag are ignored.
        tooltip.add(titleLine);

        for (Component line : descriptionLines) {
            tooltip.add(line);
        }
    }
}
