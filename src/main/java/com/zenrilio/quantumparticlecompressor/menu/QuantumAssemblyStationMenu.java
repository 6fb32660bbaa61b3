/*
 * Menu for the Quantum Assembly Station: a 5x5 grid of input slots backed by the block entity's
 * item handler, a QuantumAssemblyResultSlot at index 25, then the player's inventory and hotbar.
 * No data array is registered here. m_7648_ routes stacks between the station and the player by
 * slot index and, for the result slot, calls the slot's take handling after the move.
 */
package com.zenrilio.quantumparticlecompressor.menu;

import com.zenrilio.quantumparticlecompressor.block.entity.QuantumAssemblyStationBlockEntity;
import com.zenrilio.quantumparticlecompressor.menu.slot.QuantumAssemblyResultSlot;
import com.zenrilio.quantumparticlecompressor.registry.ModBlocks;
import com.zenrilio.quantumparticlecompressor.registry.ModMenuTypes;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.items.SlotItemHandler;

public class QuantumAssemblyStationMenu extends AbstractContainerMenu {

    private final QuantumAssemblyStationBlockEntity blockEntity;

    public QuantumAssemblyStationMenu(int containerId, Inventory playerInventory, FriendlyByteBuf extraData) {
        // The block entity found from extraData must be a QuantumAssemblyStationBlockEntity, or
        // the main constructor throws.
        this(containerId, playerInventory, playerInventory.f_35978_.m_9236_().m_7702_(extraData.m_130135_()));
    }

    public QuantumAssemblyStationMenu(int containerId, Inventory playerInventory, BlockEntity blockEntity) {
        super(ModMenuTypes.QUANTUM_ASSEMBLY_STATION_MENU.get(), containerId);

        if (blockEntity instanceof QuantumAssemblyStationBlockEntity stationBlockEntity) {
            this.blockEntity = stationBlockEntity;

            // Slot order fixes the indices m_7648_ uses: 0-24 are the grid, 25 the result, 26-52
            // the main inventory and 53-61 the hotbar.
            addAssemblyInputSlots();
            addAssemblyOutputSlot();
            addPlayerInventory(playerInventory);
            addPlayerHotbar(playerInventory);
            return;
        }

        throw new IllegalStateException("Wrong block entity type for Quantum Assembly Station menu.");
    }

    private void addAssemblyInputSlots() {
        // The grid fills row by row with handler indices 0-24; for example, row 2, col 3 is
        // handler slot 13, drawn at (89, 54).
        int startX = 35;
        int startY = 18;
        int slotIndex = 0;

        for (int row = 0; row < 5; row++) {
            for (int col = 0; col < 5; col++) {
                m_38897_(new SlotItemHandler(
                        blockEntity.getItemHandler(),
                        slotIndex++,
                        startX + col * 18,
                        startY + row * 18
                ));
            }
        }
    }

    private void addAssemblyOutputSlot() {
        // The result slot is built from the block entity itself rather than from the item handler,
        // using index 25 at (154, 54), level with the grid's middle row.
        m_38897_(new QuantumAssemblyResultSlot(blockEntity, 25, 154, 54));
    }

    private void addPlayerInventory(Inventory playerInventory) {
        int startX = 8;
        // Main inventory sits at y 124 and the hotbar at y 182, 58 apart; the +9 offset skips
        // hotbar indices 0-8.
        int startY = 124;

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                m_38897_(new Slot(
                        playerInventory,
                        col + row * 9 + 9,
                        startX + col * 18,
                        startY + row * 18
                ));
            }
        }
    }

    private void addPlayerHotbar(Inventory playerInventory) {
        int startX = 8;
        int startY = 182;

        for (int col = 0; col < 9; col++) {
            m_38897_(new Slot(
                    playerInventory,
                    col,
                    startX + col * 18,
                    startY
            ));
        }
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        ItemStack originalStack = ItemStack.f_41583_;
        Slot slot = this.f_38839_.get(index);

        if (slot.m_6657_()) {
            ItemStack stackInSlot = slot.m_7993_();
            originalStack = stackInSlot.m_41777_();

            // stationInputSlots doubles as the result slot's index, 25, and playerStart, 26, is
            // the first player slot.
            int stationInputSlots = 25;
            int stationTotalSlots = stationInputSlots + 1;
            int playerStart = stationTotalSlots;
            int playerEnd = this.f_38839_.size();

            // The result slot sends its whole stack to the player range; m_40234_ then receives
            // the remaining stack and the copy taken before the move.
            if (index == stationInputSlots) {
                if (!this.m_38903_(stackInSlot, playerStart, playerEnd, true)) {
                    return ItemStack.f_41583_;
                }

                slot.m_40234_(stackInSlot, originalStack);
            } else if (index < stationTotalSlots) {
                if (!this.m_38903_(stackInSlot, playerStart, playerEnd, true)) {
                    return ItemStack.f_41583_;
                }
            } else {
                // Player slots only move into the grid, 0-24, never into the result slot at 25.
                if (!this.m_38903_(stackInSlot, 0, stationInputSlots, false)) {
                    return ItemStack.f_41583_;
                }
            }

            // If the stack is drained, the slot is set to EMPTY; otherwise m_6654_ is called on
            // it.
            if (stackInSlot.m_41619_()) {
                slot.m_5852_(ItemStack.f_41583_);
            } else {
                slot.m_6654_();
            }

            // After the slot is emptied, so the preview that taking writes for the next craft stays.
            if (index == stationInputSlots) {
                slot.m_142406_(player, stackInSlot);
            }
        }

        return originalStack;
    }

    @Override
    public boolean m_6875_(Player player) {
        // Passes the block entity's level and position, together with the Quantum Assembly Station
        // block, to m_38889_.
        return m_38889_(
                ContainerLevelAccess.m_39289_(blockEntity.m_58904_(), blockEntity.m_58899_()),
                player,
                ModBlocks.QUANTUM_ASSEMBLY_STATION.get()
        );
    }
}
