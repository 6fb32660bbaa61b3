/*
 * Output slot over the assembly station's item handler. Placing any stack into it is refused.
 * Taking a stack makes the station consume its ingredients before the base take handling runs.
 */
package com.zenrilio.quantumparticlecompressor.menu.slot;

import com.zenrilio.quantumparticlecompressor.block.entity.QuantumAssemblyStationBlockEntity;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.SlotItemHandler;

public class QuantumAssemblyResultSlot extends SlotItemHandler {

    private final QuantumAssemblyStationBlockEntity blockEntity;

    public QuantumAssemblyResultSlot(
            QuantumAssemblyStationBlockEntity blockEntity,
            int index,
            int xPosition,
            int yPosition
    ) {
        super(blockEntity.getItemHandler(), index, xPosition, yPosition);
        this.blockEntity = blockEntity;
    }

    // Player cannot directly place items into the result slot.
    @Override
    public boolean m_5857_(ItemStack stack) {
        return false;
    }

    @Override
    public void m_142406_(Player player, ItemStack stack) {
        // Ingredients are spent when the result is taken, ahead of the base call, so a result left
        // in the slot costs nothing yet.
        this.blockEntity.consumeIngredients();
        super.m_142406_(player, stack);
    }
}
