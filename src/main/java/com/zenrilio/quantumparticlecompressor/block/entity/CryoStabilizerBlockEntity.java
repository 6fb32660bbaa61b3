/*
 * Holds a tank that takes only cryo gel and offers it to neighbours through the Forge
 * fluid-handler capability and to the menu through a two-value ContainerData. Every helper that
 * changes the tank, and the tank's own change hook, copies the stored amount into
 * cryoGelStoredDisplay and calls m_6596_. The static tick method counts ticks while gel is
 * present. At the configured interval it makes a batch of random snow-layer placements within the
 * configured radius. The tank and the tick counter are saved and loaded with the block entity.
 */
package com.zenrilio.quantumparticlecompressor.block.entity;

import com.zenrilio.quantumparticlecompressor.Config;
import com.zenrilio.quantumparticlecompressor.menu.CryoStabilizerMenu;
import com.zenrilio.quantumparticlecompressor.registry.ModBlockEntities;
import com.zenrilio.quantumparticlecompressor.registry.ModBlocks;
import com.zenrilio.quantumparticlecompressor.registry.ModFluids;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SnowLayerBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fluids.capability.templates.FluidTank;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CryoStabilizerBlockEntity extends BlockEntity implements MenuProvider {
    /**
     * Copy of the tank amount served as data's index 0. It is refreshed from the tank by
     * updateFluidDisplayData and can also be set through data's index-0 setter.
     */
    private int cryoGelStoredDisplay = 0;
    /**
     * Ticks counted toward the next frost batch. It resets to 0 when the tank runs dry or the
     * interval is reached, and is saved so a reload keeps the countdown.
     */
    private int frostTickCounter = 0;

    private final FluidTank cryoGelTank = new FluidTank(Config.CRYO_STABILIZER_CRYO_GEL_CAPACITY.get()) {
        @Override
        protected void onContentsChanged() {
            // Keeps the display copy in step with changes made through the capability, not only
            // through this class's helpers.
            updateFluidDisplayData();
            m_6596_();
        }

        @Override
        public boolean isFluidValid(FluidStack stack) {
            // Only the cryo gel source is accepted, so external fills with any other fluid take
            // nothing.
            return stack.getFluid() == ModFluids.CRYO_GEL_SOURCE.get();
        }
    };

    private final LazyOptional<IFluidHandler> fluidHandler = LazyOptional.of(() -> cryoGelTank);

    private final ContainerData data = new ContainerData() {
        @Override
        public int m_6413_(int index) {
            // Index 0 is the stored amount and index 1 the capacity, read live from config. Any
            // other index gives 0, matching the count of 2 below.
            return switch (index) {
                case 0 -> cryoGelStoredDisplay;
                case 1 -> Config.CRYO_STABILIZER_CRYO_GEL_CAPACITY.get();
                default -> 0;
            };
        }

        @Override
        public void m_8050_(int index, int value) {
            // Writes to index 1 are ignored because capacity always comes from config.
            if (index == 0) {
                cryoGelStoredDisplay = value;
            }
        }

        @Override
        public int m_6499_() {
            return 2;
        }
    };

    public CryoStabilizerBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.CRYO_STABILIZER_BE.get(), pos, state);
        updateFluidDisplayData();
    }

    public ContainerData getData() {
        return data;
    }

    /**
     * Returns what the tank accepted, which can be less than amount: with 800 free, a request of
     * 1000 fills 800 and returns 800.
     */
    public int fillCryoGel(int amount) {
        int filled = cryoGelTank.fill(new FluidStack(ModFluids.CRYO_GEL_SOURCE.get(), amount), IFluidHandler.FluidAction.EXECUTE);
        if (filled > 0) {
            updateFluidDisplayData();
            m_6596_();
        }
        return filled;
    }

    public boolean canDrainCryoGelBucket() {
        // Callers check this first because drainCryoGelBucket takes whatever is there, so with 600
        // stored it would return a 600-unit stack.
        return cryoGelTank.getFluidAmount() >= 1000;
    }


    public FluidStack drainCryoGelBucket() {
        FluidStack drained = cryoGelTank.drain(1000, IFluidHandler.FluidAction.EXECUTE);
        if (!drained.isEmpty()) {
            updateFluidDisplayData();
            m_6596_();
        }
        return drained;
    }

    public boolean hasCryoGel() {
        return cryoGelTank.getFluidAmount() > 0;
    }

    /**
     * Reports what was actually removed: with 50 stored, asking for 100 returns 50. An empty tank
     * returns 0 and leaves the display alone.
     */
    public int consumeCryoGelForCooling(int amount) {
        FluidStack drained = cryoGelTank.drain(amount, IFluidHandler.FluidAction.EXECUTE);
        if (!drained.isEmpty()) {
            updateFluidDisplayData();
            m_6596_();
        }
        return drained.getAmount();
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128365_("CryoGelTank", cryoGelTank.writeToNBT(new CompoundTag()));
        tag.m_128405_("FrostTickCounter", frostTickCounter);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        if (tag.m_128441_("CryoGelTank")) {
            cryoGelTank.readFromNBT(tag.m_128469_("CryoGelTank"));
        }
        frostTickCounter = tag.m_128451_("FrostTickCounter");
        // Recomputes the display copy from the loaded tank so data's index 0 matches the restored
        // amount.
        updateFluidDisplayData();
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("container.quantum_particle_compressor.cryo_stabilizer");
    }

    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory playerInventory, Player player) {
        return new CryoStabilizerMenu(containerId, playerInventory, this);
    }

    @Override
    public @NotNull <T> LazyOptional<T> getCapability(@NotNull Capability<T> capability, @Nullable Direction side) {
        // The same tank is returned for every side, since side is only passed on for other
        // capabilities.
        if (capability == ForgeCapabilities.FLUID_HANDLER) {
            return fluidHandler.cast();
        }
        return super.getCapability(capability, side);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        fluidHandler.invalidate();
    }

    private void updateFluidDisplayData() {
        cryoGelStoredDisplay = cryoGelTank.getFluidAmount();
    }

    public static void tick(Level level, BlockPos pos, BlockState state, CryoStabilizerBlockEntity blockEntity) {
        if (level.f_46443_) {
            return;
        }

        if (!Config.CRYO_STABILIZER_FROST_ENABLED.get()) {
            return;
        }

        // Without gel the countdown restarts, so frost comes a full interval after gel returns.
        if (!blockEntity.hasCryoGel()) {
            blockEntity.frostTickCounter = 0;
            return;
        }

        blockEntity.frostTickCounter++;
        // With an interval of 20, the twentieth tick with gel resets the counter and spreads
        // frost. The tick itself drains no gel.
        if (blockEntity.frostTickCounter < Config.CRYO_STABILIZER_FROST_INTERVAL_TICKS.get()) {
            return;
        }

        blockEntity.frostTickCounter = 0;
        blockEntity.trySpreadFrost(level, pos, level.f_46441_);
    }

    private void trySpreadFrost(Level level, BlockPos stabilizerPos, RandomSource random) {
        int radius = Config.CRYO_STABILIZER_FROST_RADIUS.get();
        int attempts = Config.CRYO_STABILIZER_FROST_ATTEMPTS.get();

        for (int attempt = 0; attempt < attempts; attempt++) {
            // Each axis offset draws from a bound of 2r+1 and is shifted down by r, which centres
            // the box on the stabilizer. With radius 3 the bound is 7.
            int offsetX = random.m_188503_(radius * 2 + 1) - radius;
            int offsetY = random.m_188503_(radius * 2 + 1) - radius;
            int offsetZ = random.m_188503_(radius * 2 + 1) - radius;

            BlockPos basePos = stabilizerPos.m_7918_(offsetX, offsetY, offsetZ);
            // Drops the stabilizer's own position and any point whose m_123331_ distance exceeds
            // radius squared (9 for radius 3). Rejected draws still use up an attempt.
            if (basePos.equals(stabilizerPos) || basePos.m_123331_(stabilizerPos) > radius * radius) {
                continue;
            }

            tryPlaceSnowLayer(level, basePos);
        }
    }

    private void tryPlaceSnowLayer(Level level, BlockPos basePos) {
        BlockPos snowPos = basePos.m_7494_();
        if (!level.m_8055_(snowPos).m_60795_()) {
            return;
        }

        // Bases holding a block entity are skipped, as are the machine blocks listed below.
        if (level.m_7702_(basePos) != null) {
            return;
        }

        BlockState baseState = level.m_8055_(basePos);
        if (isProtectedMachineBlock(baseState)) {
            return;
        }

        if (!baseState.m_60783_(level, basePos, Direction.UP)) {
            return;
        }

        // A fresh snow layer with f_56581_ set to 1. It is placed only if its m_60710_ check
        // passes at snowPos.
        BlockState snowState = Blocks.f_50125_.m_49966_().m_61124_(SnowLayerBlock.f_56581_, 1);
        if (snowState.m_60710_(level, snowPos)) {
            level.m_46597_(snowPos, snowState);
        }
    }

    /**
     * Matches six machine blocks of this mod, the stabilizer included, so frost never lands on
     * them.
     */
    private boolean isProtectedMachineBlock(BlockState state) {
        return state.m_60713_(ModBlocks.QUANTUM_PARTICLE_COMPRESSOR.get())
                || state.m_60713_(ModBlocks.QUANTUM_ASSEMBLY_STATION.get())
                || state.m_60713_(ModBlocks.CRYO_INFUSER.get())
                || state.m_60713_(ModBlocks.CRYO_STABILIZER.get())
                || state.m_60713_(ModBlocks.CREATIVE_QUANTUM_GENERATOR.get())
                || state.m_60713_(ModBlocks.CREATIVE_QUANTUM_WATER_PUMP.get());
    }
}
