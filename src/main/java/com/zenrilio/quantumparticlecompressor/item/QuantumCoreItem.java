/*
 * Core item whose tooltip is built per instance from a tier number and three free-text stat
 * strings given at construction, so one class serves every tier. The stat strings are printed
 * verbatim after fixed labels, with one fixed line before them and one after.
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

public class QuantumCoreItem extends Item {

    /**
     * Only used to print "Tier N"; nothing here checks its range.
     */
    private final int tier;
    /**
     * The three stat strings are stored as given and shown after the Speed, Energy Use and Heat
     * Output labels; a null would print as "null" through string concatenation.
     */
    private final String speedText;
    private final String energyText;
    private final String heatText;

    public QuantumCoreItem(Properties properties, int tier, String speedText, String energyText, String heatText) {
        super(properties);

        this.tier = tier;
        this.speedText = speedText;
        this.energyText = energyText;
        this.heatText = heatText;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // Each call builds fresh components; for example, tier 3 gives "Tier 3 Quantum Core" in
        // aqua.
        tooltip.add(Component.m_237113_("Tier " + tier + " Quantum Core").m_130940_(ChatFormatting.AQUA));
        tooltip.add(Component.m_237113_("Install in a Quantum Particle Compressor to operate it.").m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237113_("Speed: " + speedText).m_130940_(ChatFormatting.GREEN));
        tooltip.add(Component.m_237113_("Energy Use: " + energyText).m_130940_(ChatFormatting.RED));
        tooltip.add(Component.m_237113_("Heat Output: " + heatText).m_130940_(ChatFormatting.GOLD));
        tooltip.add(Component.m_237113_("Higher tiers run faster but demand more cooling.").m_130940_(ChatFormatting.DARK_AQUA));
    }
}
