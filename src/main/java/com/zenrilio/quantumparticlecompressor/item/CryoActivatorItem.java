/*
 * Plain item whose stacks all report as damageable and whose tooltip appends four fixed lines
 * about its use in a Cryo Infuser; this class only reports damageability and applies no wear
 * itself.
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

public class CryoActivatorItem extends Item {

    public CryoActivatorItem(Properties properties) {
        super(properties);
    }

    @Override
    public boolean isDamageable(ItemStack stack) {
        // Returns true for every stack, regardless of what the stack holds.
        return true;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // Display order is the aqua title first, then two gray usage lines, then the dark-aqua
        // durability note.
        tooltip.add(Component.m_237113_("Cryogenic catalyst.").m_130940_(ChatFormatting.AQUA));
        tooltip.add(Component.m_237113_("Placed inside a Cryo Infuser.").m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237113_("Allows Water to be converted into Cryo Gel.").m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237113_("Loses durability after each completed operation.").m_130940_(ChatFormatting.DARK_AQUA));
    }
}
