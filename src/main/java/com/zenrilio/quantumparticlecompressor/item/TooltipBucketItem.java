/*
 * Bucket item for a supplied fluid that carries a title-plus-gray-lines tooltip: the constructor
 * turns the title and each line into a component once, and the tooltip override appends them on
 * each request.
 */
package com.zenrilio.quantumparticlecompressor.item;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluid;

import org.jetbrains.annotations.Nullable;

public class TooltipBucketItem extends BucketItem {

    private final Component titleLine;
    private final Component[] descriptionLines;

    /**
     * The supplier is passed on unchanged to BucketItem; the title and lines only feed the
     * tooltip.
     */
    public TooltipBucketItem(Supplier<? extends Fluid> fluidSupplier, Item.Properties properties, ChatFormatting titleColor, String title, String... lines) {
        super(fluidSupplier, properties);
        this.titleLine = Component.m_237113_(title).m_130940_(titleColor);
        this.descriptionLines = new Component[lines.length];

        for (int i = 0; i < lines.length; i++) {
            // Index i of lines maps to index i of descriptionLines, so display order matches
            // argument order.
            this.descriptionLines[i] = Component.m_237113_(lines[i]).m_130940_(ChatFormatting.GRAY);
        }
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // Title first, then every description line; an empty lines array leaves only the title.
        tooltip.add(titleLine);

        for (Component line : descriptionLines) {
            tooltip.add(line);
        }
    }
}
