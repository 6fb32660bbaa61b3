/*
 * Upgrade item whose tooltip shows a caller-chosen coloured title, two caller-supplied lines in
 * gray and dark gray, and a fixed closing install hint. Unlike the Tooltip classes, it keeps raw
 * strings and builds fresh components on each tooltip call.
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

public class UpgradeItem extends Item {

    private final String title;
    private final String lineOne;
    private final String lineTwo;
    private final ChatFormatting titleColor;

    /**
     * The colour comes last here, whereas TooltipItem takes the colour before the title; swapped
     * string arguments would compile silently.
     */
    public UpgradeItem(Properties properties, String title, String lineOne, String lineTwo, ChatFormatting titleColor) {
        super(properties);
        this.title = title;
        this.lineOne = lineOne;
        this.lineTwo = lineTwo;
        this.titleColor = titleColor;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237113_(title).m_130940_(titleColor));
        tooltip.add(Component.m_237113_(lineOne).m_130940_(ChatFormatting.GRAY));
        // The second line is dark gray, one shade apart from the gray first line.
        tooltip.add(Component.m_237113_(lineTwo).m_130940_(ChatFormatting.DARK_GRAY));
        tooltip.add(Component.m_237113_("Install inside a Quantum Particle Compressor.").m_130940_(ChatFormatting.DARK_AQUA));
    }
}
