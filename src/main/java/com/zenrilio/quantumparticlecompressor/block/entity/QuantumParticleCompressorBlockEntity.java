/*
 * Runs a powered machine that, while a tier core sits in upgrade slot 0, pays energy each server
 * tick, builds heat and advances progress, and at MAX_PROGRESS places a random ore stack from
 * OrePool into the first of nine output slots that takes it. Heat is held down by three coolers:
 * water drained from the tank, nearby CryoStabilizerBlockEntity instances that give up gel, and a
 * slow passive drop that runs only while the machine is idle. Crossing OVERHEAT_THRESHOLD stops
 * work until heat falls to RESUME_HEAT_THRESHOLD. Speed, efficiency and heat dispersal upgrades in
 * slots 1 to 3 change the per-tick progress, energy and heat figures, and a ContainerData mirrors
 * nine values for the menu.
 */
package com.zenrilio.quantumparticlecompressor.block.entity;

import com.zenrilio.quantumparticlecompressor.Config;
import com.zenrilio.quantumparticlecompressor.menu.QuantumParticleCompressorMenu;
import com.zenrilio.quantumparticlecompressor.ore.OrePool;
import com.zenrilio.quantumparticlecompressor.registry.ModBlockEntities;
import com.zenrilio.quantumparticlecompressor.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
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

public class QuantumParticleCompressorBlockEntity extends BlockEntity
    implements MenuProvider {
  /**
   * Size of itemHandler; tryGenerateOre walks these slots in order.
   */
  private static final int OUTPUT_SLOTS = 9;

  /**
   * Slot 0 holds the tier core and slots 1 to 3 hold upgrades; the upgrade loops below hard-code 1
   * to 3, so changing this count also means changing them.
   */
  private static final int UPGRADE_SLOTS = 4;

  /**
   * Climbs by getProgressPerTick while running, drops by one per tick when stalled, and resets to
   * 0 at MAX_PROGRESS with any excess thrown away: MAX_PROGRESS 200, progress 195 and a step of 10
   * gives 205, then 0, not 5.
   */
  private int progress = 0;

  /**
   * Kept between 0 and MAX_HEAT: addHeat caps the top and every cooler floors at 0.
   */
  private int heat = 0;

  /**
   * Copy of the tank amount kept for the ContainerData; updateWaterDisplayData refreshes it
   * whenever the tank changes.
   */
  private int waterStoredDisplay = 0;

  /**
   * Latched flag with hysteresis, see updateOverheatState; while set, canRun is false.
   */
  private boolean overheated = false;

  /**
   * Stored energy divided by ENERGY_DISPLAY_DIVISOR for the menu, refreshed by
   * updateEnergyDisplayData.
   */
  private int energyStoredScaled = 0;

  private int maxEnergyStoredScaled =
      Config.ENERGY_CAPACITY.get() / Config.ENERGY_DISPLAY_DIVISOR.get();

  /**
   * Counts idle ticks with heat above 0 toward the next passive cooling step; saved to the tag so
   * a reload does not restart the interval.
   */
  private int cooldownTickCounter = 0;

  /**
   * Arguments are capacity ENERGY_CAPACITY, receive rate ENERGY_TRANSFER, extract rate 0 and
   * starting energy 0, in that order.
   */
  private final ModEnergyStorage energyStorage =
      new ModEnergyStorage(
          Config.ENERGY_CAPACITY.get(),
          Config.ENERGY_TRANSFER.get(),
          0,
          0);

  /**
   * The same storage instance the tick charges is handed to neighbours through the energy
   * capability.
   */
  private final LazyOptional<ModEnergyStorage> energyHandler =
      LazyOptional.of(() -> energyStorage);

  /**
   * Wraps itemHandler in OutputItemHandler when first resolved, so capability callers get the
   * extract-only view instead of itemHandler itself.
   */
  private final LazyOptional<IItemHandler> itemHandlerOptional =
      LazyOptional.of(() -> new OutputItemHandler());

  /**
   * Nine int values for the menu at indices 0 to 8: progress, MAX_PROGRESS, scaled energy and its
   * max, heat, MAX_HEAT, water amount, WATER_CAPACITY and the overheat flag as 1 or 0.
   */
  private final ContainerData data =
      new ContainerData() {
        @Override
        public int m_6413_(int index) {
          return switch (index) {
            case 0 -> progress;
            case 1 -> Config.MAX_PROGRESS.get();
            case 2 -> energyStoredScaled;
            case 3 -> maxEnergyStoredScaled;
            case 4 -> heat;
            case 5 -> Config.MAX_HEAT.get();
            case 6 -> waterStoredDisplay;
            case 7 -> Config.WATER_CAPACITY.get();
            case 8 -> overheated ? 1 : 0;
            default -> 0;
          };
        }

        // Only indices backed by fields take writes; the config-backed indices 1, 5 and 7 ignore
        // them, as does any unknown index.
        public void m_8050_(int index, int value) {
          switch (index) {
            case 0 -> progress = value;
            case 2 -> energyStoredScaled = value;
            case 3 -> maxEnergyStoredScaled = value;
            case 4 -> heat = value;
            case 6 -> waterStoredDisplay = value;
            case 8 -> overheated = value == 1;
          }
        }

        // Must stay one more than the highest index served above.
        public int m_6499_() {
          return 9;
        }
      };

  /**
   * The nine output slots; each content change is passed on as m_6596_ on the block entity.
   */
  private final ItemStackHandler itemHandler =
      new ItemStackHandler(OUTPUT_SLOTS) {
        protected void onContentsChanged(int slot) {
          QuantumParticleCompressorBlockEntity.this.m_6596_();
        }
      };

  /**
   * Slot 0 takes one tier core and slots 1 to 3 take upgrades; insertItem below adds per-type caps
   * on top of these limits.
   */
  private final ItemStackHandler upgradeHandler =
      new ItemStackHandler(UPGRADE_SLOTS) {
        protected void onContentsChanged(int slot) {
          QuantumParticleCompressorBlockEntity.this.m_6596_();
        }

        public int getSlotLimit(int slot) {
          return slot == 0 ? 1 : 64;
        }

        public boolean isItemValid(int slot, ItemStack stack) {
          return slot == 0
              ? QuantumParticleCompressorBlockEntity.this.isTierCoreItem(stack)
              : QuantumParticleCompressorBlockEntity.this.isUpgradeItem(stack);
        }

        @Override
        public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
          if (stack.m_41619_()) {
            return ItemStack.f_41583_;
          }

          if (!isItemValid(slot, stack)) {
            return stack;
          }

          // The core slot is offered a one-item copy; if it goes in, the caller gets the stack
          // less one, otherwise the whole stack. Offering 5 tier-2 cores to an empty slot 0
          // returns 4.
          if (slot == 0) {
            ItemStack singleStack = stack.m_41777_();
            singleStack.m_41764_(1);

            ItemStack remainder = super.insertItem(slot, singleStack, simulate);
            if (remainder.m_41619_()) {
              ItemStack originalRemainder = stack.m_41777_();
              originalRemainder.m_41774_(1);
              return originalRemainder;
            }

            return stack;
          }

          // A slot whose stack m_41656_ does not match the offer refuses it, so each slot holds
          // one upgrade type.
          ItemStack existing = getStackInSlot(slot);
          if (!existing.m_41619_() && !ItemStack.m_41656_(existing, stack)) {
            return stack;
          }

          int maxAllowed =
              QuantumParticleCompressorBlockEntity.this.getMaxAllowedUpgradeCount(stack);
          if (maxAllowed <= 0) {
            return stack;
          }

          int installedCount =
              QuantumParticleCompressorBlockEntity.this.countInstalledUpgradeItems(stack);
          // An empty slot refuses a type already installed elsewhere, so a type never spreads over
          // two slots and must be stacked where it already sits.
          if (existing.m_41619_() && installedCount > 0) {
            return stack;
          }

          // Per-type cap minus what is installed: with MAX_SPEED_UPGRADES 8 and 5 speed upgrades
          // in slot 1, offering 10 to slot 1 inserts 3 and returns 7.
          int remainingAllowed = maxAllowed - installedCount;
          if (remainingAllowed <= 0) {
            return stack;
          }

          ItemStack limitedStack = stack.m_41777_();
          limitedStack.m_41764_(Math.min(stack.m_41613_(), remainingAllowed));

          ItemStack handlerRemainder = super.insertItem(slot, limitedStack, simulate);
          // Measured on the trimmed copy, so the 64 slot limit and the type cap are both kept.
          int inserted = limitedStack.m_41613_() - handlerRemainder.m_41613_();
          if (inserted <= 0) {
            return stack;
          }

          ItemStack originalRemainder = stack.m_41777_();
          originalRemainder.m_41774_(inserted);
          return originalRemainder;
        }
      };

  /**
   * Accepts water only, up to WATER_CAPACITY; each change refreshes the display copy before
   * m_6596_.
   */
  private final FluidTank waterTank =
      new FluidTank(Config.WATER_CAPACITY.get()) {
        protected void onContentsChanged() {
          QuantumParticleCompressorBlockEntity.this.updateWaterDisplayData();
          QuantumParticleCompressorBlockEntity.this.m_6596_();
        }

        @Override
        public boolean isFluidValid(FluidStack stack) {
          return stack.getFluid() == Fluids.f_76193_;
        }
      };

  private final LazyOptional<IFluidHandler> fluidHandler =
      LazyOptional.of(() -> waterTank);

  /**
   * Display fields are filled here so the menu reads real values before the first tick.
   */
  public QuantumParticleCompressorBlockEntity(BlockPos pos, BlockState state) {
    super(
        ModBlockEntities.QUANTUM_PARTICLE_COMPRESSOR_BE.get(),
        pos,
        state);
    updateEnergyDisplayData();
    updateWaterDisplayData();
  }

  /**
   * A running tick pays energy, adds heat, then either stalls on overheat or cools and advances
   * progress; an idle tick only cools and lets progress decay, so progress is lost, not paused,
   * whenever the machine cannot run.
   */
  public static void tick(
      Level level,
      BlockPos pos,
      BlockState state,
      QuantumParticleCompressorBlockEntity blockEntity) {
    if (level.f_46443_) {
      return;
    }

    blockEntity.updateEnergyDisplayData();
    // Checked before canRun so a machine whose heat reached RESUME_HEAT_THRESHOLD on the previous
    // tick can start again this tick.
    blockEntity.updateOverheatState();

    if (blockEntity.canRun()) {
      // Energy is charged before heat is added, so even a tick that ends in overheat has paid its
      // cost. It is taken from the store directly, as the storage lets nothing be extracted.
      blockEntity
        .energyStorage
        .setEnergyStored(
          blockEntity.energyStorage.getEnergyStored() - blockEntity.getEnergyCostPerTick());

      blockEntity.updateEnergyDisplayData();
      blockEntity.addHeat();
      blockEntity.updateOverheatState();

      // canRun already refused a flag set earlier, so this only trips when this tick's addHeat
      // crossed OVERHEAT_THRESHOLD; cooling and progress are skipped and the next tick takes the
      // idle branch.
      if (blockEntity.overheated) {
        if (blockEntity.progress > 0) {
          blockEntity.progress--;
        }

        blockEntity.m_6596_();
        return;
      }

      // Cooling comes after the overheat check, so a tick's added heat is judged before any of it
      // is removed.
      blockEntity.coolWithWater();
      blockEntity.coolWithCryoStabilizers();

      blockEntity.progress += blockEntity.getProgressPerTick();

      // Progress resets before the ore is placed, so a cycle whose ore finds no room is still
      // spent.
      if (blockEntity.progress >= Config.MAX_PROGRESS.get()) {
        blockEntity.progress = 0;
        blockEntity.tryGenerateOre(level.f_46441_);
      }
    } else {
      // Passive cooling runs only in this branch, while water and stabilizers cool in both.
      blockEntity.coolDownIdle();
      blockEntity.coolWithWater();
      blockEntity.coolWithCryoStabilizers();
      if (blockEntity.progress > 0) {
        blockEntity.progress--;
      }
    }

    // Rechecked after cooling so the flag clears as soon as heat reaches RESUME_HEAT_THRESHOLD.
    blockEntity.updateOverheatState();
    blockEntity.m_6596_();
  }

  /**
   * Offers a fresh copy of the whole generated stack to each output slot in order and stops at the
   * first that leaves no remainder; if no slot does, the stack is kept nowhere.
   */
  private void tryGenerateOre(RandomSource random) {
    ItemStack generated = OrePool.getRandomOre(random);
    for (int slot = 0; slot < this.itemHandler.getSlots(); slot++) {
      ItemStack remainder =
          this.itemHandler.insertItem(slot, generated.m_41777_(), false);
      if (remainder.m_41619_()) {
        return;
      }
    }
  }

  /**
   * Hands every output and upgrade stack, the tier core included, to Containers.m_18992_ at this
   * block's position and then sets its slot to f_41583_; water and energy are not dropped, and
   * nothing happens while f_58857_ is null.
   */
  public void drops() {
    if (this.f_58857_ == null) {
      return;
    }

    for (int slot = 0; slot < this.itemHandler.getSlots(); slot++) {
      ItemStack stack = this.itemHandler.getStackInSlot(slot);
      if (!stack.m_41619_()) {
        Containers.m_18992_(this.f_58857_, this.f_58858_.m_123341_(), this.f_58858_.m_123342_(), this.f_58858_.m_123343_(), stack);
        this.itemHandler.setStackInSlot(slot, ItemStack.f_41583_);
      }
    }

    for (int slot = 0; slot < this.upgradeHandler.getSlots(); slot++) {
      ItemStack stack = this.upgradeHandler.getStackInSlot(slot);
      if (!stack.m_41619_()) {
        Containers.m_18992_(this.f_58857_, this.f_58858_.m_123341_(), this.f_58858_.m_123342_(), this.f_58858_.m_123343_(), stack);
        this.upgradeHandler.setStackInSlot(slot, ItemStack.f_41583_);
      }
    }
  }

  /**
   * Compares against the current cost, which already reflects the installed tier and upgrades.
   */
  private boolean hasEnoughEnergy() {
    return this.energyStorage.getEnergyStored() >= getEnergyCostPerTick();
  }

  /**
   * Without a tier core the cost falls to its floor of 1, so it is the tier check that stops a
   * coreless machine.
   */
  private boolean canRun() {
    return hasTierCoreInstalled()
      && hasEnoughEnergy()
      && !this.overheated;
  }

  /**
   * Two thresholds give hysteresis: with OVERHEAT_THRESHOLD 100 and RESUME_HEAT_THRESHOLD 50, the
   * flag sets at heat 100 and stays set until heat is 50 or less. Both tests run in one call, so
   * the second clears a flag the first just set when the resume threshold is not below the
   * overheat one.
   */
  private void updateOverheatState() {
    if (!this.overheated && this.heat >= Config.OVERHEAT_THRESHOLD.get()) {
      this.overheated = true;
    }

    if (this.overheated && this.heat <= Config.RESUME_HEAT_THRESHOLD.get()) {
      this.overheated = false;
    }
  }

  /**
   * Adds getHeatGeneratedPerTick, which is at least 1, and caps at MAX_HEAT.
   */
  private void addHeat() {
    this
      .heat =
      Math.min(Config.MAX_HEAT.get(), this
          .heat + getHeatGeneratedPerTick());
  }

  /**
   * Any drain above 0 removes the full WATER_COOLING_PER_TICK, even when less than
   * WATER_CONSUMED_PER_TICK was left: with 5 left and 10 requested, 5 is drained and full cooling
   * applies.
   */
  private void coolWithWater() {
    if (this.waterTank.getFluidAmount() <= 0 || this.heat <= 0) {
      return;
    }

    int drained =
        this.waterTank
          .drain(
            Config.WATER_CONSUMED_PER_TICK.get(),
            IFluidHandler.FluidAction.EXECUTE)
          .getAmount();

    if (drained > 0) {
      this.heat = Math.max(0, this.heat - Config.WATER_COOLING_PER_TICK.get());
      updateWaterDisplayData();
    }
  }

  /**
   * Removes PASSIVE_COOLING_AMOUNT once every PASSIVE_COOLING_INTERVAL_TICKS idle ticks: with
   * interval 20 and amount 2, heat 10 reaches 0 after 100 idle ticks. The counter resets at heat
   * 0, so the next heating starts a fresh interval.
   */
  private void coolDownIdle() {
    if (this.heat <= 0) {
      this.cooldownTickCounter = 0;
      return;
    }

    this.cooldownTickCounter++;

    if (this.cooldownTickCounter >= Config.PASSIVE_COOLING_INTERVAL_TICKS.get()) {
      this.cooldownTickCounter = 0;
      this.heat = Math.max(0, this.heat - Config.PASSIVE_COOLING_AMOUNT.get());
    }
  }

  /**
   * Scans the cube of side 2 * range + 1 around the machine, skipping the centre and any position
   * whose m_123331_ to the centre exceeds range squared; each CryoStabilizerBlockEntity found is
   * asked for gelCost gel.
   */
  private void coolWithCryoStabilizers() {
    if (this.f_58857_ == null || this.heat <= 0) {
      return;
    }

    int range = Config.CRYO_STABILIZER_RANGE.get();
    int maxCount = Config.CRYO_STABILIZER_MAX_COUNT.get();
    int gelCost = Config.CRYO_STABILIZER_GEL_CONSUMED_PER_TICK.get();
    int coolingPerStabilizer =
        Config.CRYO_STABILIZER_COOLING_PER_TICK.get();

    // A zero or negative value in any of these settings turns stabilizer cooling off.
    if (maxCount <= 0 || gelCost <= 0 || coolingPerStabilizer <= 0) {
      return;
    }

    int activeStabilizers = 0;
    int totalCooling = 0;
    BlockPos compressorPos = this.f_58858_;

    for (int x = -range; x <= range; x++) {
      for (int y = -range; y <= range; y++) {
        // The maxCount test sits only on the innermost loop: once the cap is reached the x and y
        // loops keep stepping but check no further positions, so no stabilizer past the cap is
        // asked for gel.
        for (int z = -range; z <= range && activeStabilizers < maxCount; z++) {
          BlockPos checkPos = compressorPos.m_7918_(x, y, z);
          if (checkPos.equals(compressorPos)) {
            continue;
          }

          if (checkPos.m_123331_(compressorPos) > range * range) {
            continue;
          }

          BlockEntity nearbyBlockEntity = this.f_58857_.m_7702_(checkPos);
          if (nearbyBlockEntity instanceof CryoStabilizerBlockEntity stabilizer) {
            // A stabilizer that reports less than gelCost adds no cooling for this tick.
            int drained = stabilizer.consumeCryoGelForCooling(gelCost);
            if (drained >= gelCost) {
              activeStabilizers++;
              totalCooling += coolingPerStabilizer;
            }
          }
        }
      }
    }

    // Cooling is summed and applied once: three active stabilizers at 5 each take heat 12 to 0,
    // not below.
    if (totalCooling > 0) {
      this.heat = Math.max(0, this.heat - totalCooling);
      this.m_6596_();
    }
  }

  public int getProgress() {
    return this.progress;
  }

  public ItemStackHandler getItemHandler() {
    return this.itemHandler;
  }

  public ItemStackHandler getUpgradeHandler() {
    return this.upgradeHandler;
  }

  public ContainerData getData() {
    return this.data;
  }

  public int getEnergyStoredForDebug() {
    return this.energyStorage.getEnergyStored();
  }

  /**
   * Saves progress, both slot sets, energy, heat, the tank, the overheat flag and the idle
   * counter; the display fields are not saved and are rebuilt on load.
   */
  @Override
  protected void m_183515_(CompoundTag tag) {
    super.m_183515_(tag);
    tag.m_128405_("Progress", this.progress);
    tag.m_128365_("Inventory", this.itemHandler.serializeNBT());
    tag.m_128365_("Upgrades", this.upgradeHandler.serializeNBT());
    tag.m_128405_("Energy", this.energyStorage.getEnergyStored());
    tag.m_128405_("Heat", this.heat);
    tag.m_128365_("WaterTank", this.waterTank.writeToNBT(new CompoundTag()));
    tag.m_128379_("Overheated", this.overheated);
    tag.m_128405_("CooldownTickCounter", this.cooldownTickCounter);
  }

  @Override
  public void m_142466_(CompoundTag tag) {
    super.m_142466_(tag);
    this.progress = tag.m_128451_("Progress");

    if (tag.m_128441_("Inventory")) {
      this.itemHandler.deserializeNBT(tag.m_128469_("Inventory"));
    }

    if (tag.m_128441_("Upgrades")) {
      this.upgradeHandler.deserializeNBT(tag.m_128469_("Upgrades"));
    }

    // A tag without Energy or WaterTank empties that store rather than keeping the current value;
    // setEnergyStored also clamps to capacity, so a saved amount above a lowered ENERGY_CAPACITY
    // is cut down.
    if (tag.m_128441_("Energy")) {
      this.energyStorage.setEnergyStored(tag.m_128451_("Energy"));
    } else {
      this.energyStorage.setEnergyStored(0);
    }

    this.heat = tag.m_128451_("Heat");

    if (tag.m_128441_("WaterTank")) {
      this.waterTank.readFromNBT(tag.m_128469_("WaterTank"));
    } else {
      this.waterTank.setFluid(FluidStack.EMPTY);
    }

    this.cooldownTickCounter = tag.m_128451_("CooldownTickCounter");
    this.overheated = tag.m_128471_("Overheated");

    // Rebuilds the display fields, which are never written to the tag.
    updateEnergyDisplayData();
    updateWaterDisplayData();
  }

  public Component m_5446_() {
    return Component.m_237115_("container.quantum_particle_compressor.quantum_particle_compressor");
  }

  public AbstractContainerMenu m_7208_(
      int containerId, Inventory playerInventory, Player player) {
    return new QuantumParticleCompressorMenu(containerId, playerInventory, this);
  }

  /**
   * EnergyStorage with two additions: a real receive above 0 calls m_6596_ on the block entity,
   * and setEnergyStored writes the amount directly.
   */
  private class ModEnergyStorage extends EnergyStorage {
    public ModEnergyStorage(
        int capacity, int maxReceive, int maxExtract, int energy) {
      super(capacity, maxReceive, maxExtract, energy);
    }

    @Override
    public int receiveEnergy(int maxReceive, boolean simulate) {
      int received = super.receiveEnergy(maxReceive, simulate);
      if (!simulate && received > 0) {
        QuantumParticleCompressorBlockEntity.this.m_6596_();
      }
      return received;
    }

    /**
     * Clamps into 0 to capacity: setting -5 stores 0 and anything above capacity stores capacity.
     */
    public void setEnergyStored(int energy) {
      this.energy = Math.max(0, Math.min(energy, this.capacity));
      QuantumParticleCompressorBlockEntity.this.m_6596_();
    }
  }

  /**
   * What neighbours see of the output slots: they can take items out but put nothing in, so
   * generated ore always has the slots that neighbours leave free.
   */
  private class OutputItemHandler implements IItemHandler {
    @Override
    public int getSlots() {
      return itemHandler.getSlots();
    }

    @Override
    public ItemStack getStackInSlot(int slot) {
      return itemHandler.getStackInSlot(slot);
    }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
      return stack;
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
      return itemHandler.extractItem(slot, amount, simulate);
    }

    @Override
    public int getSlotLimit(int slot) {
      return itemHandler.getSlotLimit(slot);
    }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) {
      return false;
    }
  }

  /**
   * The side is ignored. Every face exposes the same energy (receive only), output-item (extract
   * only) and water handlers, and the upgrade handler is never exposed.
   */
  @Override
  @NotNull
  public <T> LazyOptional<T> getCapability(
      @NotNull Capability<T> capability, @Nullable Direction side) {
    if (capability == ForgeCapabilities.ENERGY) {
      return this.energyHandler.cast();
    }

    if (capability == ForgeCapabilities.ITEM_HANDLER) {
      return this.itemHandlerOptional.cast();
    }

    if (capability == ForgeCapabilities.FLUID_HANDLER) {
      return this.fluidHandler.cast();
    }

    return super.getCapability(capability, side);
  }

  @Override
  public void invalidateCaps() {
    super.invalidateCaps();
    this.energyHandler.invalidate();
    this.itemHandlerOptional.invalidate();
    this.fluidHandler.invalidate();
  }

  /**
   * Math.max guards a divisor of 0 or less: with 250000 stored and divisor 1000 the menu reads
   * 250; with divisor 0 it reads the raw amount.
   */
  private void updateEnergyDisplayData() {
    int divisor = Math.max(1, Config.ENERGY_DISPLAY_DIVISOR.get());
    this.energyStoredScaled = this.energyStorage.getEnergyStored() / divisor;
    this.maxEnergyStoredScaled = this.energyStorage.getMaxEnergyStored() / divisor;
  }

  private void updateWaterDisplayData() {
    this.waterStoredDisplay = this.waterTank.getFluidAmount();
  }

  /**
   * Fills only water, so the amount accepted is capped by free room in the tank; returns what was
   * actually added and calls m_6596_ only when that is above 0.
   */
  public int fillWater(int amount) {
    int filled =
        this.waterTank.fill(
          new FluidStack(Fluids.f_76193_, amount),
          IFluidHandler.FluidAction.EXECUTE);
    if (filled > 0) {
      updateWaterDisplayData();
      m_6596_();
    }
    return filled;
  }

  private boolean hasTierCoreInstalled() {
    return getInstalledTier() > 0;
  }

  /**
   * Maps the slot 0 core to tiers 1 to 4; 0 means no core, which makes the tier-based progress,
   * energy and heat bases 0.
   */
  private int getInstalledTier() {
    ItemStack coreStack = this.upgradeHandler.getStackInSlot(0);

    if (coreStack.m_150930_(ModItems.TIER_1_QUANTUM_CORE.get())) {
      return 1;
    }

    if (coreStack.m_150930_(ModItems.TIER_2_QUANTUM_CORE.get())) {
      return 2;
    }

    if (coreStack.m_150930_(ModItems.TIER_3_QUANTUM_CORE.get())) {
      return 3;
    }

    if (coreStack.m_150930_(ModItems.TIER_4_QUANTUM_CORE.get())) {
      return 4;
    }

    return 0;
  }

  /**
   * Sums sizes of speed upgrade stacks in slots 1 to 3; for stacks put in through insertItem this
   * is at most MAX_SPEED_UPGRADES.
   */
  private int getSpeedUpgradeCount() {
    int count = 0;

    for (int slot = 1; slot <= 3; slot++) {
      ItemStack stack = this.upgradeHandler.getStackInSlot(slot);
      if (stack.m_150930_(ModItems.SPEED_UPGRADE.get())) {
        count += stack.m_41613_();
      }
    }

    return count;
  }

  private int getEfficiencyUpgradeCount() {
    int count = 0;

    for (int slot = 1; slot <= 3; slot++) {
      ItemStack stack = this.upgradeHandler.getStackInSlot(slot);
      if (stack.m_150930_(ModItems.EFFICIENCY_UPGRADE.get())) {
        count += stack.m_41613_();
      }
    }

    return count;
  }

  private int getHeatDispersalUpgradeCount() {
    int count = 0;

    for (int slot = 1; slot <= 3; slot++) {
      ItemStack stack = this.upgradeHandler.getStackInSlot(slot);
      if (stack.m_150930_(ModItems.HEAT_DISPERSAL_UPGRADE.get())) {
        count += stack.m_41613_();
      }
    }

    return count;
  }

  private int getBaseProgressPerTickForTier() {
    return switch (getInstalledTier()) {
      case 1 -> Config.TIER_1_PROGRESS_PER_TICK.get();
      case 2 -> Config.TIER_2_PROGRESS_PER_TICK.get();
      case 3 -> Config.TIER_3_PROGRESS_PER_TICK.get();
      case 4 -> Config.TIER_4_PROGRESS_PER_TICK.get();
      default -> 0;
    };
  }

  /**
   * Tier base plus SPEED_UPGRADE_PROGRESS_BONUS per speed upgrade: base 4 with 3 upgrades at 2
   * gives 10.
   */
  private int getProgressPerTick() {
    return getBaseProgressPerTickForTier()
        + getSpeedUpgradeCount() *
          Config.SPEED_UPGRADE_PROGRESS_BONUS.get();
  }

  private int getEnergyCostPerTick() {
    int tier = getInstalledTier();

    int baseCost =
        switch (tier) {
          case 1 -> Config.TIER_1_ENERGY_PER_TICK.get();
          case 2 -> Config.TIER_2_ENERGY_PER_TICK.get();
          case 3 -> Config.TIER_3_ENERGY_PER_TICK.get();
          case 4 -> Config.TIER_4_ENERGY_PER_TICK.get();
          default -> 0;
        };

    int speedUpgrades = getSpeedUpgradeCount();
    int efficiencyUpgrades = getEfficiencyUpgradeCount();

    int cost = baseCost;

    // Each speed upgrade adds the same integer share of the base cost: base 100 at 25 percent adds
    // 25 each, so 2 upgrades give 150. The division truncates, so base 10 at 25 percent adds 2,
    // not 2.5.
    cost += speedUpgrades
          * (baseCost *
          Config.SPEED_UPGRADE_ENERGY_INCREASE_PERCENT.get() /
          100);

    // Each efficiency upgrade cuts the running cost by the percent and floors it, compounding: 150
    // with two upgrades at 10 percent gives 135, then 121.
    int efficiencyReductionPercent = Config.EFFICIENCY_UPGRADE_REDUCTION_PERCENT.get();
    for (int i = 0; i < efficiencyUpgrades; i++) {
      cost =
          (int)
              Math.floor(
                  cost
                      * ((100.0 -
                          efficiencyReductionPercent)
                      / 100.0));
    }

    // Floored at 1, so a running tick always costs energy however many efficiency upgrades are
    // fitted.
    return Math.max(1, cost);
  }

  private int getHeatGeneratedPerTick() {
    int tier = getInstalledTier();

    int baseHeat =
        switch (tier) {
          case 1 -> Config.TIER_1_HEAT_PER_TICK.get();
          case 2 -> Config.TIER_2_HEAT_PER_TICK.get();
          case 3 -> Config.TIER_3_HEAT_PER_TICK.get();
          case 4 -> Config.TIER_4_HEAT_PER_TICK.get();
          default -> 0;
        };

    int speedUpgrades = getSpeedUpgradeCount();
    int heatDispersalUpgrades = getHeatDispersalUpgradeCount();

    // Tier base plus speed bonus minus dispersal: base 5, 2 speed upgrades at 3 and 1 dispersal
    // upgrade at 4 gives 7.
    int heat = baseHeat
        + speedUpgrades * Config.SPEED_UPGRADE_HEAT_BONUS.get()
        - heatDispersalUpgrades * Config.HEAT_DISPERSAL_UPGRADE_REDUCTION.get();

    // Floored at 1, so dispersal upgrades never stop a running machine from heating.
    return Math.max(1, heat);
  }

  private boolean isTierCoreItem(ItemStack stack) {
    return stack.m_150930_(ModItems.TIER_1_QUANTUM_CORE.get())
        || stack.m_150930_(ModItems.TIER_2_QUANTUM_CORE.get())
        || stack.m_150930_(ModItems.TIER_3_QUANTUM_CORE.get())
        || stack.m_150930_(ModItems.TIER_4_QUANTUM_CORE.get());
  }

  private boolean isUpgradeItem(ItemStack stack) {
    return stack.m_150930_(ModItems.SPEED_UPGRADE.get())
        || stack.m_150930_(ModItems.EFFICIENCY_UPGRADE.get())
        || stack.m_150930_(ModItems.HEAT_DISPERSAL_UPGRADE.get());
  }

  /**
   * Per-type cap used by insertItem; 0 for anything else, which insertItem treats as a refusal.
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
   * Sums sizes of stacks in slots 1 to 3 that m_41656_ matches with the offer, so the cap covers
   * every slot holding that type.
   */
  private int countInstalledUpgradeItems(ItemStack stack) {
    int count = 0;

    for (int slot = 1; slot <= 3; slot++) {
      ItemStack installed = this.upgradeHandler.getStackInSlot(slot);

      if (installed.m_41619_()
          || !ItemStack.m_41656_(installed, stack)) {
        continue;
      }

      count += installed.m_41613_();
    }

    return count;
  }
}
