/*
 * Runs a grid of 25 inputs and one output. Any input change re-matches QUANTUM_ASSEMBLY recipes
 * against the inputs and writes the assembled result, or an empty stack, into the output slot.
 * consumeIngredients is the spending step: it takes one item from each occupied input and then
 * refreshes the output. The handler is saved under the Inventory key, and drops empties every slot
 * into the world.
 */
package com.zenrilio.quantumparticlecompressor.block.entity;

import com.zenrilio.quantumparticlecompressor.menu.QuantumAssemblyStationMenu;
import com.zenrilio.quantumparticlecompressor.recipe.QuantumAssemblyRecipe;
import com.zenrilio.quantumparticlecompressor.registry.ModBlockEntities;
import com.zenrilio.quantumparticlecompressor.registry.ModRecipeTypes;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Containers;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.items.ItemStackHandler;

public class QuantumAssemblyStationBlockEntity extends BlockEntity implements MenuProvider {
    /**
     * Slots 0 to 24 are inputs, so the output index equals the input count and sits right after
     * them in the 26-slot handler.
     */
    private static final int INPUT_SLOTS = 25;
    private static final int OUTPUT_SLOT = 25;
    private static final int TOTAL_SLOTS = 26;

    private final ItemStackHandler itemHandler = new ItemStackHandler(TOTAL_SLOTS) {
        @Override
        protected void onContentsChanged(int slot) {
            m_6596_();
            // Input changes only. updateRecipeOutput writes the output slot, which calls back here
            // with slot 25, and this check stops that from looping.
            if (slot < INPUT_SLOTS) {
                updateRecipeOutput();
            }
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            // The handler refuses inserts into the output slot, which is filled only with recipe
            // results.
            return slot != OUTPUT_SLOT;
        }
    };

    public QuantumAssemblyStationBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.QUANTUM_ASSEMBLY_STATION_BE.get(), pos, state);
    }

    public ItemStackHandler getItemHandler() {
        return itemHandler;
    }

    public void drops() {
        if (f_58857_ == null) {
            return;
        }
        // Each slot is cleared right after its stack is spawned, so a second call spills nothing.
        for (int i = 0; i < itemHandler.getSlots(); i++) {
            ItemStack stack = itemHandler.getStackInSlot(i);
            if (!stack.m_41619_()) {
                Containers.m_18992_(f_58857_, f_58858_.m_123341_(), f_58858_.m_123342_(), f_58858_.m_123343_(), stack);
                itemHandler.setStackInSlot(i, ItemStack.f_41583_);
            }
        }
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128365_("Inventory", itemHandler.serializeNBT());
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        if (tag.m_128441_("Inventory")) {
            itemHandler.deserializeNBT(tag.m_128469_("Inventory"));
        }
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("container.quantum_particle_compressor.quantum_assembly_station");
    }

    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory playerInventory, Player player) {
        return new QuantumAssemblyStationMenu(containerId, playerInventory, this);
    }

    public SimpleContainer getInputContainer() {
        // Builds a new container of only the 25 input stacks, so matching never sees the output
        // slot.
        SimpleContainer container = new SimpleContainer(INPUT_SLOTS);
        for (int i = 0; i < INPUT_SLOTS; i++) {
            container.m_6836_(i, itemHandler.getStackInSlot(i));
        }
        return container;
    }

    // The output slot shows the result of the recipe currently matched by the inputs.
    public void updateRecipeOutput() {
        // Skipped when there is no level or when its f_46443_ flag is set.
        if (f_58857_ == null || f_58857_.f_46443_) {
            return;
        }

        Optional<QuantumAssemblyRecipe> match = f_58857_.m_7465_().m_44015_(ModRecipeTypes.QUANTUM_ASSEMBLY.get(), getInputContainer(), f_58857_);
        if (match.isPresent()) {
            // The input container is built twice, once for matching and once for assembly.
            itemHandler.setStackInSlot(OUTPUT_SLOT, match.get().m_5874_(getInputContainer(), f_58857_.m_9598_()));
        } else {
            itemHandler.setStackInSlot(OUTPUT_SLOT, ItemStack.f_41583_);
        }
        m_6596_();
    }

    public boolean hasMatchingRecipe() {
        if (f_58857_ == null) {
            return false;
        }
        // Unlike updateRecipeOutput, this checks regardless of the f_46443_ flag.
        Optional<QuantumAssemblyRecipe> match = f_58857_.m_7465_().m_44015_(ModRecipeTypes.QUANTUM_ASSEMBLY.get(), getInputContainer(), f_58857_);
        return match.isPresent();
    }

    public void consumeIngredients() {
        // With no level, hasMatchingRecipe is false, so nothing is spent.
        if (!hasMatchingRecipe()) {
            return;
        }
        for (int i = 0; i < INPUT_SLOTS; i++) {
            ItemStack stack = itemHandler.getStackInSlot(i);
            if (!stack.m_41619_()) {
                // Each occupied input gives up one item regardless of the recipe and is written
                // back, which fires onContentsChanged. Three occupied slots mean three re-matches
                // before the final refresh below.
                stack.m_41774_(1);
                itemHandler.setStackInSlot(i, stack);
            }
        }
        updateRecipeOutput();
    }
}
