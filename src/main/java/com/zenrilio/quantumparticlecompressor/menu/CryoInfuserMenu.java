/*
 * Container logic for the Cryo Infuser: it binds to the infuser block entity, registers its data
 * array, and lays out one activator slot followed by 27 main inventory slots and 9 hotbar slots.
 * The index ranges in m_7648_ rely on that order, with slot 0 as the machine slot. The getters
 * read the data array by fixed index, the scaled getters turn those values into bar lengths, and
 * getMachineStatus picks a label from the same values.
 */
package com.zenrilio.quantumparticlecompressor.menu;

import com.zenrilio.quantumparticlecompressor.block.entity.CryoInfuserBlockEntity;
import com.zenrilio.quantumparticlecompressor.registry.ModBlocks;
import com.zenrilio.quantumparticlecompressor.registry.ModItems;
import com.zenrilio.quantumparticlecompressor.registry.ModMenuTypes;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.items.SlotItemHandler;

public class CryoInfuserMenu extends AbstractContainerMenu {

    private final CryoInfuserBlockEntity blockEntity;
    private final ContainerData data;

    /**
     * The block entity is resolved from extraData through a chain of lookups on playerInventory
     * and handed to the main constructor, which throws unless it is a CryoInfuserBlockEntity.
     */
    public CryoInfuserMenu(int containerId, Inventory playerInventory, FriendlyByteBuf extraData) {
        this(containerId, playerInventory, playerInventory.f_35978_.m_9236_().m_7702_(extraData.m_130135_()));
    }

    public CryoInfuserMenu(int containerId, Inventory playerInventory, BlockEntity blockEntity) {
        super(ModMenuTypes.CRYO_INFUSER_MENU.get(), containerId);

        // The data array is registered before any slot is added; slots go machine first, then
        // inventory, then hotbar, and m_7648_ assumes slot 0 is the activator slot and every later
        // index belongs to the player.
        if (blockEntity instanceof CryoInfuserBlockEntity infuserBlockEntity) {
            this.blockEntity = infuserBlockEntity;
            this.data = this.blockEntity.getData();
            m_38884_(data);

            addMachineSlots();
            addPlayerInventory(playerInventory);
            addPlayerHotbar(playerInventory);
            return;
        }

        // Any other block entity, null included, fails the instanceof test and reaches this throw,
        // so no menu exists with its final fields unset.
        throw new IllegalStateException("Wrong block entity type for Cryo Infuser menu.");
    }

    private void addMachineSlots() {
        // Item handler slot 0, drawn at (80, 36). m_5857_ only answers true for the Cryo
        // Activator, and both count overrides return 1.
        m_38897_(new SlotItemHandler(blockEntity.getItemHandler(), 0, 80, 36) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return stack.m_150930_(ModItems.CRYO_ACTIVATOR.get());
            }

            @Override
            public int m_6641_() {
                return 1;
            }

            @Override
            public int m_5866_(ItemStack stack) {
                return 1;
            }
        });
    }

    private void addPlayerInventory(Inventory playerInventory) {
        // Rows of 9 at 18-pixel spacing; the index col + row * 9 + 9 skips hotbar indices 0-8. For
        // example, row 1, col 2 is index 20, drawn at (44, 122).
        int startX = 8;
        int startY = 104;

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
        // Hotbar indices 0-8 sit in a single row at y 162, 58 below the first inventory row.
        int startY = 162;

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
            // The copy taken before any move is what gets returned, and EMPTY is returned whenever
            // a move fails, so the result reflects what the slot held at the start.
            originalStack = stackInSlot.m_41777_();

            // Slot 0 is the activator slot; indices 1 to 36 are player slots, with 1-27 for the
            // main inventory and 28-36 for the hotbar.
            int machineSlots = 1;
            int totalSlots = this.f_38839_.size();

            if (index < machineSlots) {
                // From the machine slot, the stack goes to the player range [1, 37) with true
                // passed as the last argument.
                if (!this.m_38903_(stackInSlot, machineSlots, totalSlots, true)) {
                    return ItemStack.f_41583_;
                }
            } else {
                // From the player side, only Cryo Activators move, and only into slot 0; anything
                // else returns EMPTY and stays where it is.
                if (!stackInSlot.m_150930_(ModItems.CRYO_ACTIVATOR.get())) {
                    return ItemStack.f_41583_;
                }

                if (!this.m_38903_(stackInSlot, 0, 1, false)) {
                    return ItemStack.f_41583_;
                }
            }

            // If the move drained the stack, the slot is set to EMPTY; otherwise m_6654_ is called
            // on the slot instead.
            if (stackInSlot.m_41619_()) {
                slot.m_5852_(ItemStack.f_41583_);
            } else {
                slot.m_6654_();
            }
        }

        return originalStack;
    }

    @Override
    public boolean m_6875_(Player player) {
        // Passes the block entity's level and position, together with the Cryo Infuser block, to
        // m_38889_.
        return m_38889_(
                ContainerLevelAccess.m_39289_(blockEntity.m_58904_(), blockEntity.m_58899_()),
                player,
                ModBlocks.CRYO_INFUSER.get()
        );
    }

    /**
     * Data indices 0-7 hold progress, max progress, energy, max energy, water, max water, gel and
     * max gel, in that order, so the block entity's data must use the same layout.
     */
    public int getProgress() {
        return data.m_6413_(0);
    }

    public int getMaxProgress() {
        return data.m_6413_(1);
    }

    /**
     * Integer scaling rounds down; for example, progress 30 of 200 at width 24 gives 30 * 24 / 200
     * = 3. A zero max is caught first, so there is no division by zero.
     */
    public int getScaledProgress(int width) {
        int progress = getProgress();
        int maxProgress = getMaxProgress();

        if (maxProgress == 0 || progress == 0) {
            return 0;
        }

        return progress * width / maxProgress;
    }

    public int getEnergyStored() {
        return data.m_6413_(2);
    }

    public int getMaxEnergyStored() {
        return data.m_6413_(3);
    }

    /**
     * Same formula, applied to height; for example, 50000 of 100000 at 52 pixels gives 26.
     */
    public int getScaledEnergy(int height) {
        int energy = getEnergyStored();
        int maxEnergy = getMaxEnergyStored();

        if (maxEnergy == 0 || energy == 0) {
            return 0;
        }

        return energy * height / maxEnergy;
    }

    public int getWater() {
        return data.m_6413_(4);
    }

    public int getMaxWater() {
        return data.m_6413_(5);
    }

    public int getScaledWater(int height) {
        int water = getWater();
        int maxWater = getMaxWater();

        if (maxWater == 0 || water == 0) {
            return 0;
        }

        return water * height / maxWater;
    }

    public int getCryoGel() {
        return data.m_6413_(6);
    }

    public int getMaxCryoGel() {
        return data.m_6413_(7);
    }

    public int getScaledCryoGel(int height) {
        int gel = getCryoGel();
        int maxGel = getMaxCryoGel();

        if (maxGel == 0 || gel == 0) {
            return 0;
        }

        return gel * height / maxGel;
    }

    /**
     * Checks run in priority order, so an unpowered machine reports "No Energy" even when water is
     * also short. Water below 1000 counts as "No Water", and a max gel of 0 reports "Output Full".
     * "Infusing" needs energy, water, room for gel and nonzero progress.
     */
    public String getMachineStatus() {
        if (getEnergyStored() <= 0) {
            return "No Energy";
        }

        if (getWater() < 1000) {
            return "No Water";
        }

        if (getCryoGel() >= getMaxCryoGel()) {
            return "Output Full";
        }

        if (getProgress() > 0) {
            return "Infusing";
        }

        return "Idle";
    }
}
