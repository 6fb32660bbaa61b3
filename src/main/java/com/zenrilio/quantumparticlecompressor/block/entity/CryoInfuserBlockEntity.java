/*
 * Runs a machine that turns water into cryo gel while an undamaged cryo activator sits in its
 * single slot and enough energy is stored. Each server tick, tick checks canProcess; if it passes,
 * tick draws the per-tick energy and advances progress, and when progress reaches the configured
 * maximum, finishProcessing drains water, adds cryo gel and damages the activator by one. When
 * canProcess fails, progress decays instead. The energy store, item slot and a combined fluid
 * handler are exposed as capabilities, and the display fields mirror stored amounts into
 * ContainerData for CryoInfuserMenu.
 */
package com.zenrilio.quantumparticlecompressor.block.entity;

import com.zenrilio.quantumparticlecompressor.Config;
import com.zenrilio.quantumparticlecompressor.menu.CryoInfuserMenu;
import com.zenrilio.quantumparticlecompressor.registry.ModBlockEntities;
import com.zenrilio.quantumparticlecompressor.registry.ModFluids;
import com.zenrilio.quantumparticlecompressor.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Containers;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.energy.EnergyStorage;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fluids.capability.templates.FluidTank;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CryoInfuserBlockEntity extends BlockEntity implements MenuProvider {
    private static final int ITEM_SLOTS = 1;
    /**
     * Display copies sent through data; energy values are divided by ENERGY_DISPLAY_DIVISOR, fluid
     * values are raw mB, and the constructor recomputes all of them.
     */
    private int energyStoredDisplay = 0;
    private int maxEnergyStoredDisplay = Config.CRYO_INFUSER_ENERGY_CAPACITY.get() / Config.ENERGY_DISPLAY_DIVISOR.get();
    private int waterStoredDisplay = 0;
    private int cryoGelStoredDisplay = 0;

    /**
     * Counts processing ticks from 0 up to CRYO_INFUSER_MAX_PROGRESS, and is saved under
     * "Progress".
     */
    private int progress = 0;

    /**
     * The receive limit comes from the transfer setting. Nothing can be extracted, so neighbours
     * cannot drain the machine; the per-tick draw in tick takes from the store directly.
     */
    private final ModEnergyStorage energyStorage = new ModEnergyStorage(
        Config.CRYO_INFUSER_ENERGY_CAPACITY.get(),
        Config.CRYO_INFUSER_ENERGY_TRANSFER.get(),
        0,
        0 // Start with 0 energy
    );
    /**
     * Returned for the energy capability on every side and invalidated in invalidateCaps.
     */
    private final LazyOptional<ModEnergyStorage> energyHandler = LazyOptional.of(() -> energyStorage);
    
    /**
     * The single slot holds at most one item, and any change calls m_6596_.
     */
    private final ItemStackHandler itemHandler = new ItemStackHandler(ITEM_SLOTS) {
        @Override
        protected void onContentsChanged(int slot) {
            m_6596_();
        }

        @Override
        public int getSlotLimit(int slot) {
            // The activator is worn down in place by damageCryoActivator, so only one item is ever
            // in use.
            return 1;
        }
    };
    private final LazyOptional<IItemHandler> itemHandlerOptional = LazyOptional.of(() -> itemHandler);

    /**
     * Only water is valid here; every content change refreshes the fluid display values before
     * m_6596_.
     */
    private final FluidTank waterTank = new FluidTank(Config.CRYO_INFUSER_WATER_CAPACITY.get()) {
        @Override
        protected void onContentsChanged() {
            updateFluidDisplayData();
            m_6596_();
        }

        @Override
        public boolean isFluidValid(FluidStack stack) {
            return stack.getFluid() == Fluids.f_76193_;
        }
    };

    /**
     * Only cryo gel source fluid is valid; finishProcessing fills it, and it is emptied through
     * the fluid handler's drain or drainCryoGelBucket.
     */
    private final FluidTank cryoGelTank = new FluidTank(Config.CRYO_INFUSER_CRYO_GEL_CAPACITY.get()) {
        @Override
        protected void onContentsChanged() {
            updateFluidDisplayData();
            m_6596_();
        }

        @Override
        public boolean isFluidValid(FluidStack stack) {
            return stack.getFluid() == ModFluids.CRYO_GEL_SOURCE.get();
        }
    };

    /**
     * Exposes both tanks through one capability, with fill reaching only water and drain only cryo
     * gel.
     */
    private final CombinedInfuserFluidHandler fluidHandler = new CombinedInfuserFluidHandler();
    private final LazyOptional<IFluidHandler> fluidHandlerOptional = LazyOptional.of(() -> fluidHandler);

    /**
     * Eight indices: 0 progress, 1 max progress, 2 and 3 energy, 4 and 5 water, 6 and 7 cryo gel.
     * Indices 1, 5 and 7 are read from the config on each call, so the setter has no case for
     * them.
     */
    private final ContainerData data = new ContainerData() {
        @Override
        public int m_6413_(int i) {
            return switch (i) {
                case 0 -> progress;
                case 1 -> Config.CRYO_INFUSER_MAX_PROGRESS.get();
                case 2 -> energyStoredDisplay;
                case 3 -> maxEnergyStoredDisplay;
                case 4 -> waterStoredDisplay;
                case 5 -> Config.CRYO_INFUSER_WATER_CAPACITY.get();
                case 6 -> cryoGelStoredDisplay;
                case 7 -> Config.CRYO_INFUSER_CRYO_GEL_CAPACITY.get();
                default -> 0;
            };
        }

        @Override
        public void m_8050_(int i, int value) {
            switch (i) {
                case 0 -> progress = value;
                case 2 -> energyStoredDisplay = value;
                case 3 -> maxEnergyStoredDisplay = value;
                case 4 -> waterStoredDisplay = value;
                case 6 -> cryoGelStoredDisplay = value;
            }
        }

        @Override
        public int m_6499_() {
            return 8;
        }
    };

    public CryoInfuserBlockEntity(BlockPos pPos, BlockState pBlockState) {
        super(ModBlockEntities.CRYO_INFUSER_BE.get(), pPos, pBlockState);
        // Filling the display fields here gives the menu correct values before the first tick.
        updateEnergyDisplayData();
        updateFluidDisplayData();
    }

    public static void tick(Level pLevel, BlockPos pPos, BlockState pState, CryoInfuserBlockEntity pBlockEntity) {
        if (pLevel.f_46443_) {
            return;
        }

        // The display values are refreshed both before and after processing, so the values sent
        // out include this tick's energy draw and any fluid change.
        pBlockEntity.updateEnergyDisplayData();
        pBlockEntity.updateFluidDisplayData();

        if (pBlockEntity.canProcess()) {
            // The store has a maxExtract of 0, so extractEnergy would return nothing; the draw
            // goes through setEnergyStored instead, and hasEnoughEnergy has already ensured the
            // result stays at or above zero.
            pBlockEntity.energyStorage.setEnergyStored(pBlockEntity.energyStorage.getEnergyStored() - Config.CRYO_INFUSER_ENERGY_PER_TICK.get());
            pBlockEntity.progress++;

            // With a max progress of 100, progress reaches 100 on the hundredth processing tick,
            // is reset to 0, and one operation completes.
            if (pBlockEntity.progress >= Config.CRYO_INFUSER_MAX_PROGRESS.get()) {
                pBlockEntity.progress = 0;
                pBlockEntity.finishProcessing();
            }
        } else {
            // Progress falls back one step per idle tick instead of resetting, so a short stall
            // costs only its length: progress 40 with two ticks out of water becomes 38.
            if (pBlockEntity.progress > 0) {
                pBlockEntity.progress--;
            }
        }

        pBlockEntity.updateEnergyDisplayData();
        pBlockEntity.updateFluidDisplayData();
        // Called on every server tick, whether or not anything changed.
        pBlockEntity.m_6596_();
    }

    public ItemStackHandler getItemHandler() {
        return itemHandler;
    }

    public ContainerData getData() {
        return data;
    }

    /**
     * Spills the slot's item at the block's position and then empties the slot, so the same item
     * cannot be dropped twice; does nothing while f_58857_ is null.
     */
    public void drops() {
        if (this.f_58857_ == null) {
            return;
        }

        for (int i = 0; i < itemHandler.getSlots(); i++) {
            ItemStack stackInSlot = itemHandler.getStackInSlot(i);
            if (!stackInSlot.m_41619_()) {
                Containers.m_18992_(this.f_58857_, this.f_58858_.m_123341_(), this.f_58858_.m_123342_(), this.f_58858_.m_123343_(), stackInSlot);
                itemHandler.setStackInSlot(i, ItemStack.f_41583_);
            }
        }
    }

    @Override
    protected void m_183515_(CompoundTag pTag) {
        // The key names written here must match those read in m_142466_; each tank is saved as its
        // own compound tag.
        super.m_183515_(pTag);
        pTag.m_128365_("Inventory", itemHandler.serializeNBT());
        pTag.m_128405_("Energy", energyStorage.getEnergyStored());
        pTag.m_128365_("WaterTank", waterTank.writeToNBT(new CompoundTag()));
        pTag.m_128365_("CryoGelTank", cryoGelTank.writeToNBT(new CompoundTag()));
        pTag.m_128405_("Progress", progress);
    }

    @Override
    public void m_142466_(CompoundTag pTag) {
        super.m_142466_(pTag);
        // Each section is read only when its key is present, so a missing section keeps its
        // current contents.
        if (pTag.m_128441_("Inventory")) {
            itemHandler.deserializeNBT(pTag.m_128469_("Inventory"));
        }
        if (pTag.m_128441_("Energy")) {
            // setEnergyStored clamps to the capacity, so a saved 50000 with a configured capacity
            // now of 40000 loads as 40000.
            energyStorage.setEnergyStored(pTag.m_128451_("Energy"));
        }
        if (pTag.m_128441_("WaterTank")) {
            waterTank.readFromNBT(pTag.m_128469_("WaterTank"));
        }
        if (pTag.m_128441_("CryoGelTank")) {
            cryoGelTank.readFromNBT(pTag.m_128469_("CryoGelTank"));
        }
        progress = pTag.m_128451_("Progress");
        // The display values are recomputed from the loaded contents rather than saved.
        updateEnergyDisplayData();
        updateFluidDisplayData();
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("container.quantum_particle_compressor.cryo_infuser");
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int pContainerId, Inventory pPlayerInventory, Player pPlayer) {
        return new CryoInfuserMenu(pContainerId, pPlayerInventory, this);
    }

    @Override
    public <T> @NotNull LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        // The same handler is returned for every side; side only matters for capabilities passed
        // to super.
        if (cap == ForgeCapabilities.ENERGY) {
            return energyHandler.cast();
        } else if (cap == ForgeCapabilities.ITEM_HANDLER) {
            return itemHandlerOptional.cast();
        } else if (cap == ForgeCapabilities.FLUID_HANDLER) {
            return fluidHandlerOptional.cast();
        }
        return super.getCapability(cap, side);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        // Invalidating the optionals tells neighbours that cached them to stop using these
        // handlers.
        energyHandler.invalidate();
        itemHandlerOptional.invalidate();
        fluidHandlerOptional.invalidate();
    }

    private void updateEnergyDisplayData() {
        // A divisor of zero or below is treated as 1; with a divisor of 1000, 45000 stored
        // displays as 45.
        final int divisor = Math.max(1, Config.ENERGY_DISPLAY_DIVISOR.get());
        this.energyStoredDisplay = energyStorage.getEnergyStored() / divisor;
        this.maxEnergyStoredDisplay = energyStorage.getMaxEnergyStored() / divisor;
    }

    private void updateFluidDisplayData() {
        this.waterStoredDisplay = waterTank.getFluidAmount();
        this.cryoGelStoredDisplay = cryoGelTank.getFluidAmount();
    }

    private class ModEnergyStorage extends EnergyStorage {
        public ModEnergyStorage(int capacity, int maxReceive, int maxExtract, int energy) {
            super(capacity, maxReceive, maxExtract, energy);
        }

        @Override
        public int receiveEnergy(int maxReceive, boolean simulate) {
            int received = super.receiveEnergy(maxReceive, simulate);
            // The block entity is marked only for real transfers, not for simulations or zero
            // amounts.
            if (!simulate && received > 0) {
                CryoInfuserBlockEntity.this.m_6596_();
            }
            return received;
        }

        public void setEnergyStored(int energy) {
            // Writes the inherited energy field directly, clamped to 0 to capacity: -50 becomes 0,
            // and capacity plus 10 becomes capacity.
            this.energy = Math.max(0, Math.min(energy, capacity));
            CryoInfuserBlockEntity.this.m_6596_();
        }
    }

    /**
     * Tank index 0 is water and any other index is cryo gel, so pipes can push water in and pull
     * product out but not the reverse.
     */
    private class CombinedInfuserFluidHandler implements IFluidHandler {
        @Override
        public int getTanks() {
            return 2;
        }

        @Override
        public FluidStack getFluidInTank(int tank) {
            return tank == 0 ? waterTank.getFluid() : cryoGelTank.getFluid();
        }

        @Override
        public int getTankCapacity(int tank) {
            return tank == 0 ? waterTank.getCapacity() : cryoGelTank.getCapacity();
        }

        @Override
        public boolean isFluidValid(int tank, FluidStack stack) {
            return tank == 0 ? waterTank.isFluidValid(stack) : cryoGelTank.isFluidValid(stack);
        }

        @Override
        public int fill(FluidStack resource, FluidAction action) {
            if (resource.getFluid() == Fluids.f_76193_) {
                return waterTank.fill(resource, action);
            }
            return 0;
        }

        @Override
        public FluidStack drain(FluidStack resource, FluidAction action) {
            if (resource.getFluid() == ModFluids.CRYO_GEL_SOURCE.get()) {
                return cryoGelTank.drain(resource, action);
            }
            return FluidStack.EMPTY;
        }

        @Override
        public FluidStack drain(int maxDrain, FluidAction action) {
            // Draining by amount always takes from the cryo gel tank, whatever fluid the caller
            // wants.
            return cryoGelTank.drain(maxDrain, action);
        }
    }

    private boolean canProcess() {
        return hasCryoActivator() && hasEnoughEnergy() && hasEnoughWater() && hasCryoGelOutputSpace();
    }

    private boolean hasCryoActivator() {
        ItemStack slot = itemHandler.getStackInSlot(0);
        // The activator counts only while m_41773_ is below m_41776_.
        return slot.m_150930_(ModItems.CRYO_ACTIVATOR.get()) && slot.m_41773_() < slot.m_41776_();
    }

    private boolean hasEnoughEnergy() {
        return energyStorage.getEnergyStored() >= Config.CRYO_INFUSER_ENERGY_PER_TICK.get();
    }

    private boolean hasEnoughWater() {
        return waterTank.getFluidAmount() >= Config.CRYO_INFUSER_WATER_PER_OPERATION.get();
    }

    private boolean hasCryoGelOutputSpace() {
        int output = Config.CRYO_INFUSER_CRYO_GEL_PER_OPERATION.get();
        FluidStack simulatedOutput = new FluidStack(ModFluids.CRYO_GEL_SOURCE.get(), output);
        // The simulated fill changes nothing, and the full output must fit: a 4000 mB tank holding
        // 3500 accepts only 500 of a 1000 mB output, so processing is blocked.
        return cryoGelTank.fill(simulatedOutput, IFluidHandler.FluidAction.SIMULATE) >= output;
    }

    /**
     * tick has already reset progress to 0 before this call, so a failed recheck ends the cycle
     * with no output.
     */
    private void finishProcessing() {
        // This recheck runs after the current tick's energy draw, which that tick has already paid,
        // so it leaves energy out.
        if (!hasCryoActivator() || !hasEnoughWater() || !hasCryoGelOutputSpace()) {
            return;
        }

        waterTank.drain(Config.CRYO_INFUSER_WATER_PER_OPERATION.get(), IFluidHandler.FluidAction.EXECUTE);
        cryoGelTank.fill(
            new FluidStack(ModFluids.CRYO_GEL_SOURCE.get(), Config.CRYO_INFUSER_CRYO_GEL_PER_OPERATION.get()),
            IFluidHandler.FluidAction.EXECUTE
        );

        damageCryoActivator();
        updateFluidDisplayData();
        updateEnergyDisplayData();
        m_6596_();
    }

    private void damageCryoActivator() {
        ItemStack slot = itemHandler.getStackInSlot(0);
        if (slot.m_41619_()) {
            return;
        }

        // The value read through m_41773_ rises by one per operation; once it reaches m_41776_ the
        // slot is emptied, so with a maximum of 64 a fresh activator lasts 64 operations.
        slot.m_41721_(slot.m_41773_() + 1);
        if (slot.m_41773_() >= slot.m_41776_()) {
            itemHandler.setStackInSlot(0, ItemStack.f_41583_);
        } else {
            // Setting the stack back makes the handler run onContentsChanged after the in-place
            // change.
            itemHandler.setStackInSlot(0, slot);
        }
    }

    /**
     * Returns the amount the tank actually accepted, which is less than requested when the tank is
     * nearly full, so the caller can decide what to consume.
     */
    public int fillWater(int fluidAmount) {
        int filled = waterTank.fill(new FluidStack(Fluids.f_76193_, fluidAmount), IFluidHandler.FluidAction.EXECUTE);
        if (filled > 0) {
            updateFluidDisplayData();
            m_6596_();
        }
        return filled;
    }

    public boolean canDrainCryoGelBucket() {
        // Requires a full 1000 mB, so that drainCryoGelBucket, called afterwards, does not take a
        // partial amount.
        return cryoGelTank.getFluidAmount() >= 1000;
    }

    public FluidStack drainCryoGelBucket() {
        // Returns an empty stack when the tank is empty, and no update happens in that case.
        FluidStack drained = cryoGelTank.drain(1000, IFluidHandler.FluidAction.EXECUTE);
        if (!drained.isEmpty()) {
            updateFluidDisplayData();
            m_6596_();
        }
        return drained;
    }
}
