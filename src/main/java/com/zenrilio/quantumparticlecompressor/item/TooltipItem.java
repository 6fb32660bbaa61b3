/*
 * Plain item version of the title-plus-lines tooltip: the constructor turns the title into one
 * coloured component and each extra string into a gray one, and the tooltip override appends them
 * in argument order every time it runs.
 */
package com.zenrilio.quantumparticlecompressor.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class TooltipItem extends Item {

    private final Component titleLine;
    private final Component[] descriptionLines;

    public TooltipItem(Properties properties, ChatFormatting titleColor, String title, String... lines) {
        super(properties);
        // Built once here and shared by every stack of this item.
        this.titleLine = Component.m_237113_(title).m_130940_(titleColor);
        this.descriptionLines = new Component[lines.length];

        for (int i = 0; i < lines.length; i++) {
            this.descriptionLines[i] = Component.m_237113_(lines[i]).m_130940_(ChatFormatting.GRAY);
        }
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // Stack, level and flag are ignored, so every stack shows identical text.
        tooltip.add(titleLine);

        for (Component line : descriptionLines) {
            tooltip.add(line);
        }
    }
}
