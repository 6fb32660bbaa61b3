/*
 * Links a player to one compressor block entity and lays out its screen: a core slot and three
 * upgrade slots from the entity's upgrade handler, nine machine slots from its item handler, then
 * 27 inventory and 9 hotbar slots from the player. Values are read from the entity's ContainerData
 * by index (0 to 8) and turned into bar sizes, a status word and an energy tooltip. Shift-transfer
 * in m_7648_ sends machine stacks to the player slots, and sends player stacks only to the core or
 * upgrade slots. Upgrades are placed under per-type caps read from Config.
 */
package com.zenrilio.quantumparticlecompressor.menu;

import com.zenrilio.quantumparticlecompressor.Config;
import com.zenrilio.quantumparticlecompressor.block.entity.QuantumParticleCompressorBlockEntity;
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

public class QuantumParticleCompressorMenu extends AbstractContainerMenu {
    private final QuantumParticleCompressorBlockEntity blockEntity;
    private final ContainerData data;

    // Client-side constructor
    public QuantumParticleCompressorMenu(int containerId, Inventory playerInventory, FriendlyByteBuf extraData) {
        // Delegates to the constructor below, so the client copy runs the same type check and slot
        // layout as the server copy; the value read from extraData picks the block entity handed
        // on.
        this(containerId, playerInventory, playerInventory.f_35978_.m_9236_().m_7702_(extraData.m_130135_()));
    }

    // Server-side constructor
    public QuantumParticleCompressorMenu(int containerId, Inventory playerInventory, BlockEntity blockEntity) {
        super(ModMenuTypes.QUANTUM_PARTICLE_COMPRESSOR_MENU.get(), containerId);

        // Any other block entity, or none, throws here, so a menu never exists without a typed
        // compressor; the pattern variable is the reference stored below.
        if (!(blockEntity instanceof QuantumParticleCompressorBlockEntity compressorBlockEntity)) {
            throw new IllegalStateException("Wrong block entity type for Quantum Particle Compressor menu.");
        }

        this.blockEntity = compressorBlockEntity;
        // The menu keeps the entity's own ContainerData object, so every getter below reads the
        // values the entity holds.
        this.data = this.blockEntity.getData();

        m_38884_(data);

        // The call order fixes menu slot positions: 0 core, 1 to 3 upgrades, 4 to 12 machine, 13
        // to 39 inventory, 40 to 48 hotbar. m_7648_, moveUpgradeToValidSlot and
        // hasTierCoreInstalled read f_38839_ by these positions, so reordering these calls breaks
        // them.
        addUpgradeSlots();
        addMachineSlots();
        addPlayerInventory(playerInventory);
        addPlayerHotbar(playerInventory);
    }

    private void addUpgradeSlots() {
        // Tier core slot: slot 0 in compressor upgrade handler
        this.m_38897_(new SlotItemHandler(blockEntity.getUpgradeHandler(), 0, 46, 34) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return isTierCore(stack);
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

        // Upgrade slots: handler slots 1, 2, 3
        for (int i = 1; i < 4; i++) {
            final int handlerSlotIndex = i;
            // x = 28 + (i - 1) * 18 puts handler slots 1, 2, 3 at x 28, 46, 64 on row y 68; each
            // slot's per-stack limit is the configured cap for that upgrade type, and 0 for any
            // other item.
            this.m_38897_(new SlotItemHandler(blockEntity.getUpgradeHandler(), handlerSlotIndex, 28 + (handlerSlotIndex - 1) * 18, 68) {
                @Override
                public boolean m_5857_(ItemStack stack) {
                    return isUpgradeAllowedInSlot(stack, handlerSlotIndex);
                }

                @Override
                public int m_6641_() {
                    return 64;
                }

                @Override
                public int m_5866_(ItemStack stack) {
                    return getMaxAllowedUpgradeCount(stack);
                }
            });
        }
    }

    private void addMachineSlots() {
        int startX = 112;
        int startY = 34;
        int slotIndex = 0;

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                // slotIndex runs 0 to 8 row by row, so for example row 1, column 2 gets handler
                // slot 5 at (148, 52).
                this.m_38897_(new SlotItemHandler(blockEntity.getItemHandler(), slotIndex++, startX + col * 18, startY + row * 18));
            }
        }
    }

    private void addPlayerInventory(Inventory playerInventory) {
        int startX = 8;
        int startY = 122;

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // col + row * 9 + 9 maps to player inventory indices 9 to 35; indices 0 to 8 are
                // left to the hotbar loop below. Rows sit at y 122, 140 and 158.
                this.m_38897_(new Slot(playerInventory, col + row * 9 + 9, startX + col * 18, startY + row * 18));
            }
        }
    }

    private void addPlayerHotbar(Inventory playerInventory) {
        int startX = 8;
        // The last inventory row ends at 158 + 18 = 176, so y 180 leaves a small gap above the
        // hotbar.
        int startY = 180;

        for (int col = 0; col < 9; col++) {
            this.m_38897_(new Slot(playerInventory, col, startX + col * 18, startY));
        }
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        // Stays empty when the clicked slot holds nothing; otherwise it becomes a copy taken
        // before any move, which is what gets returned after a move succeeds.
        ItemStack originalStack = ItemStack.f_41583_;
        Slot slot = this.f_38839_.get(index);

        if (slot.m_6657_()) {
            ItemStack stackInSlot = slot.m_7993_();
            originalStack = stackInSlot.m_41777_();

            // 13 counts the four upgrade-handler slots and nine machine slots created before any
            // player slot, so index 13 is the first player slot.
            int machineSlotCount = 1 + 3 + 9; // 13
            int totalSlotCount = this.f_38839_.size();

            // Machine slots -> player inventory / hotbar
            if (index < machineSlotCount) {
                // A stack from any machine-side slot may only go to the range from 13 to the last
                // slot; returning empty means nothing is changed.
                if (!this.m_38903_(stackInSlot, machineSlotCount, totalSlotCount, true)) {
                    return ItemStack.f_41583_;
                }
            } else {
                // Player inventory / hotbar -> special machine slots
                if (isTierCore(stackInSlot)) {
                    if (!this.m_38903_(stackInSlot, 0, 1, false)) {
                        return ItemStack.f_41583_;
                    }
                } else if (isUpgrade(stackInSlot)) {
                    if (!moveUpgradeToValidSlot(stackInSlot)) {
                        return ItemStack.f_41583_;
                    }
                } else {
                    return ItemStack.f_41583_;
                }
            }

            // stackInSlot was shrunk in place by the move, so its remaining count decides whether
            // the source slot is cleared or only marked changed.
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
        return m_38889_(ContainerLevelAccess.m_39289_(blockEntity.m_58904_(), blockEntity.m_58899_()),
                player, ModBlocks.QUANTUM_PARTICLE_COMPRESSOR.get());
    }

    public QuantumParticleCompressorBlockEntity getBlockEntity() {
        return this.blockEntity;
    }

    public int getProgress() {
        return this.data.m_6413_(0);
    }

    public int getMaxProgress() {
        return this.data.m_6413_(1);
    }

    /**
     * Integer division rounds down: progress 30 of 120 at width 24 gives 30 * 24 / 120 = 6. The
     * zero check avoids dividing by zero; the energy, heat and water methods below use the same
     * pattern.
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
        return this.data.m_6413_(2);
    }

    public int getMaxEnergyStored() {
        return this.data.m_6413_(3);
    }

    public int getScaledEnergy(int height) {
        int energy = getEnergyStored();
        int maxEnergy = getMaxEnergyStored();
        if (maxEnergy == 0 || energy == 0) {
            return 0;
        }
        return energy * height / maxEnergy;
    }

    public int getHeat() {
        return this.data.m_6413_(4);
    }

    public int getMaxHeat() {
        return this.data.m_6413_(5);
    }

    public int getScaledHeat(int height) {
        int heat = getHeat();
        int maxHeat = getMaxHeat();
        if (maxHeat == 0 || heat == 0) {
            return 0;
        }
        return heat * height / maxHeat;
    }

    public int getWater() {
        return this.data.m_6413_(6);
    }

    public int getMaxWater() {
        return this.data.m_6413_(7);
    }

    public int getScaledWater(int height) {
        int water = getWater();
        int maxWater = getMaxWater();
        if (maxWater == 0 || water == 0) {
            return 0;
        }
        return water * height / maxWater;
    }

    public boolean isOverheated() {
        // Index 8 is a flag; any value other than 1 counts as not overheated.
        return this.data.m_6413_(8) == 1;
    }

    private boolean isTierCore(ItemStack stack) {
        return stack.m_150930_(ModItems.TIER_1_QUANTUM_CORE.get()) ||
                stack.m_150930_(ModItems.TIER_2_QUANTUM_CORE.get()) ||
                stack.m_150930_(ModItems.TIER_3_QUANTUM_CORE.get()) ||
                stack.m_150930_(ModItems.TIER_4_QUANTUM_CORE.get());
    }

    private boolean isUpgrade(ItemStack stack) {
        return stack.m_150930_(ModItems.SPEED_UPGRADE.get()) ||
                stack.m_150930_(ModItems.EFFICIENCY_UPGRADE.get()) ||
                stack.m_150930_(ModItems.HEAT_DISPERSAL_UPGRADE.get());
    }

    /**
     * Through this check one upgrade type fills at most one slot. With a cap of 4 and slot 1
     * holding 2 speed upgrades, slot 1 still accepts more (2 < 4), but an empty slot 2 refuses
     * them because the installed count is 2, not 0.
     */
    private boolean isUpgradeAllowedInSlot(ItemStack stack, int handlerSlotIndex) {
        if (!isUpgrade(stack)) {
            return false;
        }

        ItemStack existing = blockEntity.getUpgradeHandler().getStackInSlot(handlerSlotIndex);

        // Only allow:
        // - empty slot for any allowed upgrade
        // - same upgrade type when stacking in the same slot
        // No mixed upgrade packs in one slot.
        if (!existing.m_41619_() && !ItemStack.m_41656_(existing, stack)) {
            return false;
        }

        int maxAllowed = getMaxAllowedUpgradeCount(stack);
        // A configured cap of zero or less disables that upgrade type in every slot.
        if (maxAllowed <= 0) {
            return false;
        }

        int installedCount = countInstalledUpgrade(stack);

        if (!existing.m_41619_() && ItemStack.m_41656_(existing, stack)) {
            return installedCount < maxAllowed;
        }

        return installedCount == 0;
    }

    /**
     * Returns 0 for items that are not upgrades, which the upgrade-slot limit and both placement
     * paths treat as not allowed.
     */
    private int getMaxAllowedUpgradeCount(ItemStack stack) {
        if (stack.m_150930_(ModItems.SPEED_UPGRADE.get())) {
            return Config.MAX_SPEED_UPGRADES.get();
        }

        if (stack.m_150930_(ModItems.EFFICIENCY_UPGRADE.get())) {
            return Config.MAX_EFFICIENCY_UPGRADES.get();
        }

        if (stack.m_150930_(ModItems.HEAT_DISPERSAL_UPGRADE.get())) {
            return Config.MAX_HEAT_DISPERSAL_UPGRADES.get();
        }

        return 0;
    }

    /**
     * Sums the counts of matching stacks in handler slots 1 to 3; the core in slot 0 is never
     * counted.
     */
    private int countInstalledUpgrade(ItemStack stack) {
        int count = 0;

        // Slot 0 is tier core, slots 1-3 are upgrades.
        for (int slotIndex = 1; slotIndex <= 3; slotIndex++) {
            ItemStack installed = blockEntity.getUpgradeHandler().getStackInSlot(slotIndex);

            if (!installed.m_41619_() && ItemStack.m_41656_(installed, stack)) {
                count += installed.m_41613_();
            }
        }

        return count;
    }

    /**
     * Shrinks stackInSlot in place and fills at most one slot per call, so part of the player's
     * stack can stay behind; false means nothing moved.
     */
    private boolean moveUpgradeToValidSlot(ItemStack stackInSlot) {
        int maxAllowed = getMaxAllowedUpgradeCount(stackInSlot);
        if (maxAllowed <= 0) {
            return false;
        }

        // First try stacking with existing matching upgrade.
        for (int slotIndex = 1; slotIndex <= 3; slotIndex++) {
            Slot targetSlot = this.f_38839_.get(slotIndex);
            ItemStack existing = targetSlot.m_7993_();

            if (!existing.m_41619_() && ItemStack.m_41656_(existing, stackInSlot)) {
                int installedCount = countInstalledUpgrade(stackInSlot);
                int remainingAllowed = maxAllowed - installedCount;
                // The slot limit for an upgrade equals its cap. With a cap of 4, 3 installed and
                // 10 held: remaining 1, space 1, so toMove is 1.
                int slotSpace = targetSlot.m_5866_(stackInSlot) - existing.m_41613_();
                int toMove = Math.min(stackInSlot.m_41613_(), Math.min(remainingAllowed, slotSpace));

                if (toMove > 0) {
                    existing.m_41769_(toMove);
                    stackInSlot.m_41774_(toMove);
                    targetSlot.m_6654_();
                    return true;
                }
            }
        }

        // Do not start a new stack if this upgrade type is already installed in another slot.
        if (countInstalledUpgrade(stackInSlot) > 0) {
            return false;
        }

        // Then try an empty valid upgrade slot.
        for (int slotIndex = 1; slotIndex <= 3; slotIndex++) {
            Slot targetSlot = this.f_38839_.get(slotIndex);

            if (targetSlot.m_6657_()) {
                continue;
            }

            // Re-runs the slot's placement override, and with it isUpgradeAllowedInSlot, before
            // writing into the handler.
            if (targetSlot.m_5857_(stackInSlot)) {
                // Nothing of this type is installed yet, so the cap alone bounds the move: a stack
                // of 10 with a cap of 4 moves 4 and leaves 6.
                int toMove = Math.min(stackInSlot.m_41613_(), maxAllowed);
                ItemStack movedStack = stackInSlot.m_41777_();
                movedStack.m_41764_(toMove);
                targetSlot.m_5852_(movedStack);
                targetSlot.m_6654_();
                stackInSlot.m_41774_(toMove);
                return true;
            }
        }

        return false;
    }

    public String getMachineStatus() {
        // Checks run in priority order, so an overheated machine with no core still reports
        // "Overheated".
        if (isOverheated()) {
            return "Overheated";
        }

        if (!hasTierCoreInstalled()) {
            return "No Core";
        }

        if (getEnergyStored() <= 0) {
            return "No Energy";
        }

        if (getProgress() > 0) {
            return "Running";
        }

        return "Idle";
    }

    private boolean hasTierCoreInstalled() {
        // Reads menu slot 0, the core slot, and rechecks the item type.
        Slot coreSlot = this.f_38839_.get(0);
        return coreSlot.m_6657_() && isTierCore(coreSlot.m_7993_());
    }

    public int getEnergyStoredRaw() {
        // Synced energy values are FE divided by the configured display divisor (at least 1). For
        // example, 250 at the default of 1000 becomes 250000, shown as "250.00 kFE".
        return getEnergyStored() * Math.max(1, Config.ENERGY_DISPLAY_DIVISOR.get());
    }

    public int getMaxEnergyStoredRaw() {
        // Same scaling as the stored value, so a bar or tooltip compares like units.
        return getMaxEnergyStored() * Math.max(1, Config.ENERGY_DISPLAY_DIVISOR.get());
    }

    /**
     * Picks the largest unit the value reaches: 1_500_000 gives "1.50 MFE", 999 gives "999 FE",
     * and negative values fall through to plain FE. String.format uses the default locale, so the
     * decimal separator can vary.
     */
    public String formatEnergy(int fe) {
        if (fe >= 1_000_000_000) {
            return String.format("%.2f GFE", fe / 1_000_000_000.0);
        }

        if (fe >= 1_000_000) {
            return String.format("%.2f MFE", fe / 1_000_000.0);
        }

        if (fe >= 1_000) {
            return String.format("%.2f kFE", fe / 1_000.0);
        }

        return fe + " FE";
    }

    public String getEnergyTooltipText() {
        // Joins both values as for example "250.00 kFE / 1.00 MFE".
        return formatEnergy(getEnergyStoredRaw()) + " / " + formatEnergy(getMaxEnergyStoredRaw());
    }
}
