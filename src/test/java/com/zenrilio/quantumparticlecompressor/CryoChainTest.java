/*
 * JUnit tests for the cryo machines and gel. They cover the infuser turning water and energy into
 * cryo gel while wearing down its activator, bucket exchanges with the infuser and the stabilizer,
 * a stabilizer cooling a compressor and laying single snow layers, and placed gel freezing living
 * entities and showing particles. Most infusers are built by loading a hand-made save tag, which
 * sets energy, both tanks and progress in one step. On the infuser, tank 0 holds water and tank 1
 * holds gel. Each test makes its own TestHost level.
 */
package com.zenrilio.quantumparticlecompressor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static net.minecraftforge.fluids.capability.IFluidHandler.FluidAction.EXECUTE;

import com.zenrilio.quantumparticlecompressor.block.entity.CryoInfuserBlockEntity;
import com.zenrilio.quantumparticlecompressor.block.entity.CryoStabilizerBlockEntity;
import com.zenrilio.quantumparticlecompressor.block.entity.QuantumParticleCompressorBlockEntity;
import com.zenrilio.quantumparticlecompressor.menu.CryoInfuserMenu;
import com.zenrilio.quantumparticlecompressor.menu.CryoStabilizerMenu;
import com.zenrilio.quantumparticlecompressor.registry.ModBlocks;
import com.zenrilio.quantumparticlecompressor.registry.ModFluids;
import com.zenrilio.quantumparticlecompressor.registry.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.SnowLayerBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;

import org.junit.jupiter.api.Test;

class CryoChainTest {
    private static final BlockPos GROUND = new BlockPos(0, 0, 0);
    /**
     * POS sits directly above GROUND, so clicking the top of GROUND places into POS.
     */
    private static final BlockPos POS = GROUND.m_7494_();

    private static <T> T cap(BlockEntity blockEntity, Capability<T> capability) {
        // The query uses a null side. orElseThrow fails the test at once if the capability is
        // absent.
        return blockEntity.getCapability(capability, null).resolve().orElseThrow();
    }

    private static FluidStack gel(int amount) {
        return new FluidStack(ModFluids.CRYO_GEL_SOURCE.get(), amount);
    }

    private static void tick(Level level, int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick();
        }
    }

    /** Right-clicks the top of the block at pos holding the stack; returns what the hand holds afterwards. */
    private static ItemStack click(Level level, Player player, BlockPos pos, ItemStack held) {
        player.m_21008_(InteractionHand.MAIN_HAND, held);
        // containerMenu is cleared so each click's assertion sees only the menu that this click
        // opened.
        player.containerMenu = null;
        level.useItemOn(player, InteractionHand.MAIN_HAND, pos, Direction.UP);
        return player.m_21120_(InteractionHand.MAIN_HAND);
    }

    private static ItemStack stack(Item item, int count) {
        return new ItemStack(item, count);
    }

    private static CompoundTag tank(FluidStack fluid) {
        // The tank tag is written by FluidStack's own NBT writer, the form that m_142466_ reads
        // back for WaterTank and CryoGelTank.
        return fluid.writeToNBT(new CompoundTag());
    }

    /** An infuser at POS loaded from a save, with an activator of the given damage in its slot (none when negative). */
    private static CryoInfuserBlockEntity infuser(Level level, int energy, int water, int gel, int progress, int damage) {
        CryoInfuserBlockEntity infuser = TestHost.place(level, POS, ModBlocks.CRYO_INFUSER.get());
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("Energy", energy);
        tag.m_128365_("WaterTank", tank(new FluidStack(Fluids.f_76193_, water)));
        tag.m_128365_("CryoGelTank", tank(gel(gel)));
        tag.m_128405_("Progress", progress);
        // A single load sets energy, both tanks and progress without any ticking.
        infuser.m_142466_(tag);
        if (damage >= 0) {
            ItemStack activator = stack(ModItems.CRYO_ACTIVATOR.get(), 1);
            // The damage goes onto the activator through m_41721_ before it is inserted into slot
            // 0.
            activator.m_41721_(damage);
            cap(infuser, ForgeCapabilities.ITEM_HANDLER).insertItem(0, activator, false);
        }
        return infuser;
    }

    private static int stored(BlockEntity blockEntity, int tank) {
        return cap(blockEntity, ForgeCapabilities.FLUID_HANDLER).getFluidInTank(tank).getAmount();
    }

    private static void assertReloads(BlockEntity blockEntity, Block block) {
        CompoundTag saved = blockEntity.saveWithoutMetadata();
        // The copy goes into a new level so it starts from nothing.
        BlockEntity loaded = TestHost.place(TestHost.level(), POS, block);
        loaded.m_142466_(saved);
        // An equal tag after the round trip shows that no saved key is lost on load.
        assertEquals(saved, loaded.saveWithoutMetadata());
    }

    @Test
    void infuserPlacedFacingThePlayerTurnsWaterIntoGelOnGeneratorAndPumpAndWearsTheActivator() {
        Level level = TestHost.level();
        TestHost.place(level, POS.m_121945_(Direction.EAST), ModBlocks.CREATIVE_QUANTUM_GENERATOR.get());
        TestHost.place(level, POS.m_121945_(Direction.WEST), ModBlocks.CREATIVE_QUANTUM_WATER_PUMP.get());
        level.setBlock(GROUND, Blocks.STONE.m_49966_());
        Player player = TestHost.player(level);
        player.setDirection(Direction.SOUTH);
        // Placing uses up the held item, and a player facing SOUTH gives an infuser facing NORTH.
        assertTrue(click(level, player, GROUND, stack(ModItems.CRYO_INFUSER.get(), 1)).m_41619_());
        assertEquals(Direction.NORTH, level.m_8055_(POS).m_61143_(HorizontalDirectionalBlock.f_54117_));
        CryoInfuserBlockEntity infuser = (CryoInfuserBlockEntity) level.m_7702_(POS);
        cap(infuser, ForgeCapabilities.ITEM_HANDLER).insertItem(0, stack(ModItems.CRYO_ACTIVATOR.get(), 1), false);

        // After 99 ticks progress reads 99 and no gel exists yet.
        tick(level, 99);
        assertEquals(0, stored(infuser, 1));
        assertEquals(99, infuser.getData().m_6413_(0));
        // The 100th tick finishes. It yields 1000 mB of gel and wears the activator to damage 1,
        // while some energy remains stored.
        level.tick();
        assertEquals(1000, stored(infuser, 1));
        assertEquals(1, infuser.getItemHandler().getStackInSlot(0).m_41773_());
        assertTrue(cap(infuser, ForgeCapabilities.ENERGY).getEnergyStored() > 0);

        // After 50 more ticks the mid-run state must survive a reload. Removing the block then
        // drops only the activator, still at damage 1.
        tick(level, 50);
        assertReloads(infuser, ModBlocks.CRYO_INFUSER.get());
        level.setBlock(POS, Blocks.AIR.m_49966_());
        assertEquals(1, level.droppedItems.size());
        assertTrue(level.droppedItems.get(0).stack().m_150930_(ModItems.CRYO_ACTIVATOR.get()));
        assertEquals(1, level.droppedItems.get(0).stack().m_41773_());
    }

    private static int progressAfterOneTick(int energy, int water, int gel, int damage) {
        Level level = TestHost.level();
        // Starting at progress 10 makes a blocked tick read 9, as progress falls by one, and a
        // working tick read 11.
        CryoInfuserBlockEntity infuser = infuser(level, energy, water, gel, 10, damage);
        level.tick();
        return infuser.getData().m_6413_(0);
    }

    @Test
    void infuserWorkIsBlockedWithoutActivatorEnergyWaterOrRoomForTheWholeOutput() {
        // 9000 gel plus the 1000 produced fits exactly at 10,000, but 9001 does not, so the whole
        // output must fit. Energy of 99, water of 999 or no activator (-1) each block the tick as
        // well.
        assertEquals(11, progressAfterOneTick(200, 1000, 9000, 0));
        assertEquals(9, progressAfterOneTick(200, 1000, 9001, 0));
        assertEquals(9, progressAfterOneTick(99, 1000, 0, 0));
        assertEquals(9, progressAfterOneTick(200, 999, 0, 0));
        assertEquals(9, progressAfterOneTick(200, 1000, 0, -1));
    }

    @Test
    void theActivatorsLastUseRemovesIt() {
        Level level = TestHost.level();
        // The activator holds damage 63 before the final use, and the finishing tick removes it
        // entirely.
        CryoInfuserBlockEntity infuser = infuser(level, 200, 1000, 0, 99, 63);
        level.tick();
        assertEquals(1000, stored(infuser, 1));
        assertTrue(infuser.getItemHandler().getStackInSlot(0).m_41619_());
    }

    @Test
    void neighboursDrawNoEnergyAndTheLastTickNeedsOnlyItsOwn() {
        Level level = TestHost.level();
        // Exactly 100 energy at progress 99 suffices: the last tick leaves 0 energy, makes 1000
        // gel and wears the activator to 1.
        CryoInfuserBlockEntity infuser = infuser(level, 100, 1000, 0, 99, 0);
        IEnergyStorage energy = cap(infuser, ForgeCapabilities.ENERGY);
        assertEquals(List.of(0, false), List.of(energy.extractEnergy(100, false), energy.canExtract()));
        level.tick();
        assertEquals(List.of(1000, 0, 1), List.of(stored(infuser, 1), energy.getEnergyStored(), infuser.getItemHandler().getStackInSlot(0).m_41773_()));
    }

    @Test
    void infuserFluidHandlerTakesOnlyWaterAndGivesOnlyGel() {
        // Gel cannot be filled in and water cannot be drained out. A drain by amount then yields
        // only gel, the 700 left after 300 were taken.
        IFluidHandler fluids = cap(infuser(TestHost.level(), 0, 0, 1000, 0, -1), ForgeCapabilities.FLUID_HANDLER);
        assertEquals(0, fluids.fill(gel(500), EXECUTE));
        assertEquals(500, fluids.fill(new FluidStack(Fluids.f_76193_, 500), EXECUTE));
        assertTrue(fluids.drain(new FluidStack(Fluids.f_76193_, 500), EXECUTE).isEmpty());
        assertEquals(300, fluids.drain(gel(300), EXECUTE).getAmount());
        FluidStack drained = fluids.drain(1000, EXECUTE);
        assertSame(ModFluids.CRYO_GEL_SOURCE.get(), drained.getFluid());
        assertEquals(700, drained.getAmount());
        assertEquals(500, fluids.getFluidInTank(0).getAmount());
    }

    @Test
    void bucketsAreExchangedOnlyForWholeBucketsOtherwiseTheMenuOpens() {
        Level level = TestHost.level();
        Player player = TestHost.player(level);
        CryoInfuserBlockEntity infuser = infuser(level, 0, 8000, 1000, 0, -1);
        // In creative the tank takes 1000 (8000 to 9000), and the hand keeps its item.
        player.m_150110_().f_35937_ = true;
        assertTrue(click(level, player, POS, stack(Items.f_42447_, 1)).m_150930_(Items.f_42447_));
        assertEquals(9000, stored(infuser, 0));
        player.m_150110_().f_35937_ = false;
        // In survival the tank reaches 10,000, the hand gets f_42446_, and no menu opens.
        assertTrue(click(level, player, POS, stack(Items.f_42447_, 1)).m_150930_(Items.f_42446_));
        assertEquals(10000, stored(infuser, 0));
        assertNull(player.containerMenu);
        // The tank is now full, so the same use opens CryoInfuserMenu instead.
        assertTrue(click(level, player, POS, stack(Items.f_42447_, 1)).m_150930_(Items.f_42447_));
        assertInstanceOf(CryoInfuserMenu.class, player.containerMenu);

        // Two f_42446_ on 1000 gel: one is used, the gel tank empties, and a gel bucket goes to
        // inventory slot 1. With no gel left, the next use opens the menu and both items stay.
        assertEquals(1, click(level, player, POS, stack(Items.f_42446_, 2)).m_41613_());
        assertEquals(0, stored(infuser, 1));
        assertTrue(player.m_150109_().m_8020_(1).m_150930_(ModItems.CRYO_GEL_BUCKET.get()));
        assertEquals(2, click(level, player, POS, stack(Items.f_42446_, 2)).m_41613_());
        assertInstanceOf(CryoInfuserMenu.class, player.containerMenu);

        BlockPos at = POS.m_7918_(4, 0, 0);
        // A stabilizer at POS.m_7918_(4, 0, 0) holding 9000 gel takes one more bucket to reach
        // 10,000. A second bucket no longer fits and opens CryoStabilizerMenu.
        CryoStabilizerBlockEntity stabilizer = TestHost.place(level, at, ModBlocks.CRYO_STABILIZER.get());
        cap(stabilizer, ForgeCapabilities.FLUID_HANDLER).fill(gel(9000), EXECUTE);
        assertTrue(click(level, player, at, stack(ModItems.CRYO_GEL_BUCKET.get(), 1)).m_150930_(Items.f_42446_));
        assertEquals(10000, stored(stabilizer, 0));
        assertTrue(click(level, player, at, stack(ModItems.CRYO_GEL_BUCKET.get(), 1)).m_150930_(ModItems.CRYO_GEL_BUCKET.get()));
        assertInstanceOf(CryoStabilizerMenu.class, player.containerMenu);
        // Taking out a bucket leaves 9000. Draining 8001 then leaves 999, less than a whole
        // bucket, so nothing is taken and the menu opens.
        assertTrue(click(level, player, at, stack(Items.f_42446_, 1)).m_150930_(ModItems.CRYO_GEL_BUCKET.get()));
        assertEquals(9000, stored(stabilizer, 0));
        cap(stabilizer, ForgeCapabilities.FLUID_HANDLER).drain(8001, EXECUTE);
        assertTrue(click(level, player, at, stack(Items.f_42446_, 1)).m_150930_(Items.f_42446_));
        assertInstanceOf(CryoStabilizerMenu.class, player.containerMenu);
        assertEquals(999, stored(stabilizer, 0));
    }

    /**
     * Heat of a tier 4 compressor after 20 ticks with a generator and a pump beside it and a
     * stabilizer two blocks away holding the given gel (no stabilizer when none is given).
     */
    private static int compressorHeat(int... stabilizerGel) {
        Level level = TestHost.level();
        TestHost.place(level, POS.m_121945_(Direction.EAST), ModBlocks.CREATIVE_QUANTUM_GENERATOR.get());
        TestHost.place(level, POS.m_121945_(Direction.WEST), ModBlocks.CREATIVE_QUANTUM_WATER_PUMP.get());
        QuantumParticleCompressorBlockEntity compressor = TestHost.place(level, POS, ModBlocks.QUANTUM_PARTICLE_COMPRESSOR.get());
        compressor.getUpgradeHandler().insertItem(0, stack(ModItems.TIER_4_QUANTUM_CORE.get(), 1), false);
        for (int gel : stabilizerGel) {
            // Each given amount places a stabilizer at POS.m_7918_(0, 0, 2). The tests pass either
            // no amount or exactly one.
            CryoStabilizerBlockEntity stabilizer = TestHost.place(level, POS.m_7918_(0, 0, 2), ModBlocks.CRYO_STABILIZER.get());
            cap(stabilizer, ForgeCapabilities.FLUID_HANDLER).fill(gel(gel), EXECUTE);
        }
        tick(level, 20);
        return compressor.getData().m_6413_(4);
    }

    /** Snow layers within three blocks of POS. */
    private static List<BlockPos> snow(Level level) {
        List<BlockPos> found = new ArrayList<>();
        // The scan covers a 7x7x7 cube around POS in x, then y, then z order, which fixes the list
        // order that the frost test compares.
        for (int x = -3; x <= 3; x++) {
            for (int y = -3; y <= 3; y++) {
                for (int z = -3; z <= 3; z++) {
                    if (level.m_8055_(POS.m_7918_(x, y, z)).m_60713_(Blocks.f_50125_)) {
                        found.add(POS.m_7918_(x, y, z));
                    }
                }
            }
        }
        return found;
    }

    @Test
    void gelFedStabilizerCoolsARunningCompressorAndFrostsTheGround() {
        Level level = TestHost.level();
        CryoStabilizerBlockEntity stabilizer = TestHost.place(level, POS, ModBlocks.CRYO_STABILIZER.get());
        cap(stabilizer, ForgeCapabilities.FLUID_HANDLER).fill(gel(1000), EXECUTE);
        // A 5x5 stone floor at GROUND's height gives the frost somewhere to land.
        for (int x = -2; x <= 2; x++) {
            for (int z = -2; z <= 2; z++) {
                level.setBlock(GROUND.m_7918_(x, 0, z), Blocks.STONE.m_49966_());
            }
        }
        // After 3010 ticks every snow found is a single layer at POS's height. The stabilizer
        // still holds 1000 gel, and its saved FrostTickCounter is 10.
        tick(level, 3010);
        List<BlockPos> snow = snow(level);
        assertFalse(snow.isEmpty());
        for (BlockPos pos : snow) {
            assertEquals(1, level.m_8055_(pos).m_61143_(SnowLayerBlock.f_56581_));
            assertEquals(POS.m_123342_(), pos.m_123342_());
        }
        assertEquals(1000, stored(stabilizer, 0));
        assertEquals(10, stabilizer.saveWithoutMetadata().m_128451_("FrostTickCounter"));
        assertReloads(stabilizer, ModBlocks.CRYO_STABILIZER.get());
    }

    @Test
    void aStabilizerCoolsOnlyWhenItGivesTheWholePerTickGel() {
        // uncooled is the heat without a stabilizer. 7 gel leaves that heat unchanged while 8
        // lowers it, so a stabilizer short of 8 gives no cooling at all.
        int uncooled = compressorHeat();
        assertEquals(uncooled, compressorHeat(7));
        assertTrue(compressorHeat(8) < uncooled);
    }

    @Test
    void frostSkipsMachinesAndGroundThatIsNotSturdy() {
        Level level = TestHost.level();
        CryoStabilizerBlockEntity stabilizer = TestHost.place(level, POS, ModBlocks.CRYO_STABILIZER.get());
        cap(stabilizer, ForgeCapabilities.FLUID_HANDLER).fill(gel(1000), EXECUTE);
        // Around GROUND the test places stone, a generator, a block of Blocks.f_49990_ and an
        // existing snow layer at GROUND.m_7918_(0, 0, 1).
        level.setBlock(GROUND.m_7918_(0, 0, -1), Blocks.STONE.m_49966_());
        TestHost.place(level, GROUND.m_7918_(1, 0, 0), ModBlocks.CREATIVE_QUANTUM_GENERATOR.get());
        level.setBlock(GROUND.m_7918_(-1, 0, 0), Blocks.f_49990_.m_49966_());
        level.setBlock(GROUND.m_7918_(0, 0, 1), Blocks.f_50125_.m_49966_());
        // After 12000 ticks snow sits only in the pre-placed layer and on top of the stone. The
        // generator and the f_49990_ block get none.
        tick(level, 12000);
        assertEquals(List.of(GROUND.m_7918_(0, 0, 1), POS.m_7918_(0, 0, -1)), snow(level));
    }

    @Test
    void gelBucketPlacesGelThatFreezesLivingEntitiesUpToTheCap() {
        Level level = TestHost.level();
        level.setBlock(GROUND, Blocks.STONE.m_49966_());
        // The gel bucket used on GROUND turns into f_42446_ and puts CRYO_GEL_BLOCK at POS.
        assertTrue(click(level, TestHost.player(level), GROUND, stack(ModItems.CRYO_GEL_BUCKET.get(), 1)).m_150930_(Items.f_42446_));
        assertSame(ModBlocks.CRYO_GEL_BLOCK.get(), level.m_8055_(POS).m_60734_());
        LivingEntity living = new LivingEntity(level);
        Entity plain = new Entity(level);
        living.setPos(POS);
        plain.setPos(POS);
        // Both entities stand in the gel, but only the LivingEntity gains m_146888_.
        level.entities.addAll(List.of(living, plain));
        tick(level, 6);
        assertEquals(120, living.m_146888_());
        // Six ticks at 20 each gave 120, and two more would give 160. It reads 140, which is the
        // cap, while the plain Entity stays at 0.
        tick(level, 2);
        assertEquals(140, living.m_146888_());
        assertEquals(0, plain.m_146888_());
    }

    @Test
    void gelShowsSnowflakesOnALowRollOnlyUnderAnOpenSurface() {
        Level level = TestHost.level();
        level.setBlock(POS, ModBlocks.CRYO_GEL_BLOCK.get().m_49966_());
        // Over 2000 animate ticks with open space above, between 1 and 99 particles appear. Each
        // is f_175821_ at POS's y + 1.02, rising at least 0.01 with sideways drift of at most
        // 0.005.
        for (int i = 0; i < 2000; i++) {
            level.animateTick(POS);
        }
        int open = level.particles.size();
        assertTrue(open > 0 && open < 100, "particles: " + open);
        for (Level.Particle particle : level.particles) {
            assertSame(ParticleTypes.f_175821_, particle.type());
            assertEquals(POS.m_123342_() + 1.02, particle.y(), 1e-9);
            assertTrue(particle.dy() >= 0.01 && Math.abs(particle.dx()) <= 0.005);
        }
        // With stone above POS, another 2000 calls add no particles, so the count stays at open.
        level.setBlock(POS.m_7494_(), Blocks.STONE.m_49966_());
        for (int i = 0; i < 2000; i++) {
            level.animateTick(POS);
        }
        assertEquals(open, level.particles.size());
    }
}
