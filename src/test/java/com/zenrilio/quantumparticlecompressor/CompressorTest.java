/*
 * JUnit tests that run the quantum particle compressor inside TestHost levels. Each test builds a
 * fresh level, places a compressor with any neighbours, ticks it, and then checks what it reports
 * through getData indices, its capabilities, its inventories and its save tag. Small helpers place
 * the block, fill the upgrade slots, add energy through the UP face and read data slots. The
 * overheated helper builds a machine already past its heat limit, and two tests reuse it. No state
 * is shared between tests beyond the static constants.
 */
package com.zenrilio.quantumparticlecompressor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenrilio.quantumparticlecompressor.block.entity.CryoStabilizerBlockEntity;
import com.zenrilio.quantumparticlecompressor.block.entity.QuantumParticleCompressorBlockEntity;
import com.zenrilio.quantumparticlecompressor.menu.QuantumParticleCompressorMenu;
import com.zenrilio.quantumparticlecompressor.registry.ModBlocks;
import com.zenrilio.quantumparticlecompressor.registry.ModItems;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;

import org.junit.jupiter.api.Test;

class CompressorTest {
    private static final BlockPos POS = new BlockPos(0, 0, 0);
    /**
     * These are indices into getData that the assertions read: progress is 0, scaled energy 2,
     * heat 4, water in mB 6 and the overheat flag 8, which the tests see as 0 or 1.
     */
    private static final int PROGRESS = 0, ENERGY_SCALED = 2, HEAT = 4, WATER = 6, OVERHEATED = 8;

    /**
     * Delegates to TestHost.place and gets back the block entity already typed as the compressor.
     */
    private static QuantumParticleCompressorBlockEntity place(Level level, BlockPos pos) {
        return TestHost.place(level, pos, ModBlocks.QUANTUM_PARTICLE_COMPRESSOR.get());
    }

    /** Puts each item into the first upgrade-handler slot that takes it. */
    private static void install(QuantumParticleCompressorBlockEntity compressor, Item... items) {
        // Each item becomes a stack of one.
        for (Item item : items) {
            ItemStackHandler upgrades = compressor.getUpgradeHandler();
            // Slots 0 to 3 are tried in order, and the loop stops at the first slot whose returned
            // remainder satisfies m_41619_. If every slot refuses, the loop ends after slot 3 and
            // nothing signals that.
            for (int slot = 0; slot < 4 && !upgrades.insertItem(slot, new ItemStack(item), false).m_41619_(); slot++) {
                // the next slot is tried while this one refuses
            }
        }
    }

    private static void charge(QuantumParticleCompressorBlockEntity compressor, int energy) {
        // This is a real receive through the UP face. ifPresent makes it a no-op if that face has
        // no energy capability.
        compressor.getCapability(ForgeCapabilities.ENERGY, Direction.UP).ifPresent(storage -> storage.receiveEnergy(energy, false));
    }

    private static int data(QuantumParticleCompressorBlockEntity compressor, int index) {
        return compressor.getData().m_6413_(index);
    }

    @Test
    void generatorPumpAndCoreMakeOneOreOnEverySide() {
        // Hold this same layout in mind: RunExample builds it too.
        Level level = TestHost.level();
        level.setBlock(POS.m_121945_(Direction.WEST), ModBlocks.CREATIVE_QUANTUM_GENERATOR.get().m_49966_());
        level.setBlock(POS.m_7494_(), ModBlocks.CREATIVE_QUANTUM_WATER_PUMP.get().m_49966_());
        QuantumParticleCompressorBlockEntity compressor = place(level, POS);
        install(compressor, ModItems.TIER_1_QUANTUM_CORE.get());
        IItemHandler output = compressor.getCapability(ForgeCapabilities.ITEM_HANDLER, Direction.SOUTH).resolve().get();
        // Over ticks 1 to 199, progress equals the tick count and stored energy grows by a net
        // 99,750 per tick, for example 199,500 after tick 2.
        for (int tick = 1; tick < 200; tick++) {
            level.tick();
            assertEquals(tick, data(compressor, PROGRESS));
            assertEquals(tick * (100_000 - 250), compressor.getEnergyStoredForDebug());
        }
        assertTrue(output.getStackInSlot(0).m_41619_());
        // Tick 200 completes the cycle. Progress returns to 0, exactly one item lands in output
        // slot 0, and heat reads 0.
        level.tick();
        assertEquals(0, data(compressor, PROGRESS));
        assertEquals(List.of(1, 0), List.of(output.getStackInSlot(0).m_41613_(), data(compressor, HEAT)));
        // Any of these ten items passes. The stack's text becomes the failure message.
        assertTrue(List.of(Items.COAL_ORE, Items.f_41834_, Items.COPPER_ORE, Items.GOLD_ORE,
                Items.REDSTONE_ORE, Items.LAPIS_ORE, Items.DIAMOND_ORE, Items.EMERALD_ORE, Items.ANCIENT_DEBRIS, Items.DIRT)
                .contains(output.getStackInSlot(0).getItem()), output.getStackInSlot(0).toString());
        // The test expects 9975 mB, which is 25 below the 10,000 that the full-tank test treats as
        // full.
        assertEquals(9975, data(compressor, WATER));
        assertEquals(9, output.getSlots());
        // All six sides return the identical handler object, and every side exposes a fluid
        // handler.
        for (Direction side : Direction.values()) {
            assertSame(output, compressor.getCapability(ForgeCapabilities.ITEM_HANDLER, side).resolve().get());
            assertTrue(compressor.getCapability(ForgeCapabilities.FLUID_HANDLER, side).isPresent());
        }
    }

    @Test
    void neighboursTakeOreOutButPushNoItemsInAndDrawNoEnergy() {
        QuantumParticleCompressorBlockEntity compressor = place(TestHost.level(), POS);
        // The 1000 here arrives through UP, and extraction is then tried through NORTH.
        charge(compressor, 1000);
        IEnergyStorage energy = compressor.getCapability(ForgeCapabilities.ENERGY, Direction.NORTH).resolve().get();
        // Extraction from outside is refused: extractEnergy gives 0, canExtract is false, and all
        // 1000 stay stored.
        assertEquals(List.of(0, false, 1000), List.of(energy.extractEnergy(1000, false), energy.canExtract(), energy.getEnergyStored()));
        IItemHandler output = compressor.getCapability(ForgeCapabilities.ITEM_HANDLER, Direction.DOWN).resolve().get();
        ItemStack dirt = new ItemStack(Items.DIRT, 5);
        // The very same stack object comes back, so the side handler took none of the dirt, and
        // the internal slot 0 is checked next.
        assertSame(dirt, output.insertItem(0, dirt, false));
        assertTrue(compressor.getItemHandler().getStackInSlot(0).m_41619_());
        compressor.getItemHandler().setStackInSlot(0, new ItemStack(Items.GOLD_ORE, 3));
        // Taking items out does work: 2 of the 3 gold ore leave, and 1 remains inside.
        assertEquals("2 minecraft:gold_ore", output.extractItem(0, 2, false).toString());
        assertEquals(1, compressor.getItemHandler().getStackInSlot(0).m_41613_());
    }

    @Test
    void placementFacesThePlayerAndRotateAndMirrorTurnTheFacing() {
        Level level = TestHost.level();
        level.setBlock(POS, Blocks.STONE.m_49966_());
        ServerPlayer player = TestHost.player(level);
        player.setDirection(Direction.EAST);
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.QUANTUM_PARTICLE_COMPRESSOR.get()));
        // The item is used on the UP face of the stone, so the compressor appears at
        // POS.m_7494_().
        level.useItemOn(player, InteractionHand.MAIN_HAND, POS, Direction.UP);
        BlockState placed = level.m_8055_(POS.m_7494_());
        // A player facing EAST yields a compressor facing WEST, the opposite way.
        assertEquals(Direction.WEST, placed.m_61143_(HorizontalDirectionalBlock.f_54117_));
        assertInstanceOf(QuantumParticleCompressorBlockEntity.class, level.m_7702_(POS.m_7494_()));
        // Rotating WEST clockwise by 90 gives NORTH. FRONT_BACK mirrors WEST to EAST, while
        // LEFT_RIGHT leaves it WEST.
        assertEquals(Direction.NORTH, placed.m_60717_(Rotation.CLOCKWISE_90).m_61143_(HorizontalDirectionalBlock.f_54117_));
        assertEquals(Direction.EAST, placed.m_60734_().m_6943_(placed, Mirror.FRONT_BACK).m_61143_(HorizontalDirectionalBlock.f_54117_));
        assertEquals(Direction.WEST, placed.m_60734_().m_6943_(placed, Mirror.LEFT_RIGHT).m_61143_(HorizontalDirectionalBlock.f_54117_));
    }

    /**
     * Sets f_35937_ from creative. When fullInventory is true, it fills slots 1 to 35 with 64 dirt
     * so no slot is free. It then puts buckets of Items.f_42447_ in the main hand and uses them on
     * the top of POS.
     */
    private static ServerPlayer useBucket(Level level, boolean creative, int buckets, boolean fullInventory) {
        ServerPlayer player = TestHost.player(level);
        player.m_150110_().f_35937_ = creative;
        for (int slot = 1; fullInventory && slot < 36; slot++) {
            player.m_150109_().m_6836_(slot, new ItemStack(Items.DIRT, 64));
        }
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42447_, buckets));
        level.useItemOn(player, InteractionHand.MAIN_HAND, POS, Direction.UP);
        return player;
    }

    @Test
    void waterBucketFillsTheTankAndHandsBackAnEmptyBucket() {
        Level level = TestHost.level();
        QuantumParticleCompressorBlockEntity compressor = place(level, POS);
        // With a single item in hand, the hand ends up holding Items.f_42446_ instead.
        ServerPlayer lone = useBucket(level, false, 1, false);
        assertTrue(lone.m_21120_(InteractionHand.MAIN_HAND).m_150930_(Items.f_42446_));
        // With three stacked, only one is used: the hand keeps 2, and the returned f_42446_ goes
        // to inventory slot 1.
        ServerPlayer stacked = useBucket(level, false, 3, false);
        assertEquals(2, stacked.m_21120_(InteractionHand.MAIN_HAND).m_41613_());
        assertTrue(stacked.m_150109_().m_8020_(1).m_150930_(Items.f_42446_));
        // With no free slot, the returned item ends up in level.droppedItems.
        ServerPlayer full = useBucket(level, false, 2, true);
        assertEquals(1, full.m_21120_(InteractionHand.MAIN_HAND).m_41613_());
        assertTrue(level.droppedItems.get(0).stack().m_150930_(Items.f_42446_));
        // In creative the held item is not replaced, yet the tank still fills.
        ServerPlayer creative = useBucket(level, true, 1, false);
        assertTrue(creative.m_21120_(InteractionHand.MAIN_HAND).m_150930_(Items.f_42447_));
        // Four uses at 1000 mB each give 4000, which shows the creative use counted as well.
        assertEquals(4000, data(compressor, WATER));
        // A successful fill opens no menu, and only the full-inventory case dropped anything.
        assertNull(creative.containerMenu);
        assertEquals(1, level.droppedItems.size());
    }

    @Test
    void aFullTankOrAnyOtherItemOpensTheMenuInstead() {
        Level level = TestHost.level();
        QuantumParticleCompressorBlockEntity compressor = place(level, POS);
        // A tank at 10,000 has no room. The bucket use therefore fails, the hand keeps f_42447_,
        // and the menu opens instead.
        compressor.fillWater(10_000);
        ServerPlayer player = useBucket(level, false, 1, false);
        assertTrue(player.m_21120_(InteractionHand.MAIN_HAND).m_150930_(Items.f_42447_));
        assertInstanceOf(QuantumParticleCompressorMenu.class, player.containerMenu);
        ServerPlayer other = TestHost.player(level);
        other.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.DIRT));
        level.useItemOn(other, InteractionHand.MAIN_HAND, POS, Direction.UP);
        assertInstanceOf(QuantumParticleCompressorMenu.class, other.containerMenu);
        // After both uses the state above POS still satisfies m_60795_, so neither use placed
        // anything there.
        assertTrue(level.m_8055_(POS.m_7494_()).m_60795_());
    }

    @Test
    void coreSlotTakesOneCoreAndUpgradesKeepOneKindPerSlotUnderTheirCaps() {
        ItemStackHandler upgrades = place(TestHost.level(), POS).getUpgradeHandler();
        ItemStack speed = new ItemStack(ModItems.SPEED_UPGRADE.get(), 10);
        // Slot 0 refuses speed upgrades outright, and the same object is returned.
        assertSame(speed, upgrades.insertItem(0, speed, false));
        // Slot 0 takes one core out of three and returns 2. A further core of any tier is refused
        // and returns 1, and slot 1 refuses cores too.
        assertEquals(2, upgrades.insertItem(0, new ItemStack(ModItems.TIER_3_QUANTUM_CORE.get(), 3), false).m_41613_());
        assertEquals(1, upgrades.insertItem(0, new ItemStack(ModItems.TIER_1_QUANTUM_CORE.get()), false).m_41613_());
        assertEquals(1, upgrades.insertItem(1, new ItemStack(ModItems.TIER_2_QUANTUM_CORE.get()), false).m_41613_());
        // A simulated insert of 6 is fully accepted, yet slot 1 stays untouched because simulate
        // is true.
        assertTrue(upgrades.insertItem(1, new ItemStack(ModItems.SPEED_UPGRADE.get(), 6), true).m_41619_());
        assertTrue(upgrades.getStackInSlot(1).m_41619_());
        // The 10 speed upgrades are capped at 8 in slot 1, returning 2. A ninth is refused, and so
        // is speed in the empty slot 2, since one kind lives in only one slot.
        assertEquals(2, upgrades.insertItem(1, speed, false).m_41613_());
        assertEquals(1, upgrades.insertItem(1, new ItemStack(ModItems.SPEED_UPGRADE.get()), false).m_41613_());
        assertEquals(1, upgrades.insertItem(2, new ItemStack(ModItems.SPEED_UPGRADE.get()), false).m_41613_());
        // Efficiency is refused in slot 1, which holds speed, but accepted as 3 in slot 2. It is
        // then refused in slot 3, which gives the final counts 1, 8, 3 and 0.
        assertEquals(1, upgrades.insertItem(1, new ItemStack(ModItems.EFFICIENCY_UPGRADE.get()), false).m_41613_());
        assertTrue(upgrades.insertItem(2, new ItemStack(ModItems.EFFICIENCY_UPGRADE.get(), 3), false).m_41619_());
        assertEquals(1, upgrades.insertItem(3, new ItemStack(ModItems.EFFICIENCY_UPGRADE.get()), false).m_41613_());
        assertEquals(List.of(1, 8, 3, 0), List.of(upgrades.getStackInSlot(0).m_41613_(), upgrades.getStackInSlot(1).m_41613_(),
                upgrades.getStackInSlot(2).m_41613_(), upgrades.getStackInSlot(3).m_41613_()));
    }

    @Test
    void speedRaisesAndEfficiencyCompoundsTheEnergyCostWhileSpeedAddsProgress() {
        QuantumParticleCompressorBlockEntity compressor = place(TestHost.level(), POS);
        install(compressor, ModItems.TIER_1_QUANTUM_CORE.get());
        // Each call puts one efficiency upgrade into the first slot that takes it, so all five
        // stack in one slot.
        for (int i = 0; i < 5; i++) {
            install(compressor, ModItems.EFFICIENCY_UPGRADE.get());
        }
        // With 80 stored the tick cannot pay its cost, so neither energy nor progress moves. With
        // 81 it spends all 81 and adds 1 progress, which makes 81 the exact cost.
        charge(compressor, 80);
        compressor.m_58904_().tick();
        assertEquals(List.of(80, 0), List.of(compressor.getEnergyStoredForDebug(), data(compressor, PROGRESS)));
        charge(compressor, 1);
        compressor.m_58904_().tick();
        assertEquals(List.of(0, 1), List.of(compressor.getEnergyStoredForDebug(), data(compressor, PROGRESS)));
        // Two speed upgrades raise the cost to 163 per tick and make each tick add 3 progress,
        // giving 1 + 3 = 4.
        install(compressor, ModItems.SPEED_UPGRADE.get(), ModItems.SPEED_UPGRADE.get());
        charge(compressor, 1000);
        compressor.m_58904_().tick();
        assertEquals(List.of(1000 - 163, 1 + 3), List.of(compressor.getEnergyStoredForDebug(), data(compressor, PROGRESS)));
    }

    @Test
    void dispersalLowersHeatToAFloorOfOneAndWaterAndStabilizersInRangeCool() {
        Level level = TestHost.level();
        QuantumParticleCompressorBlockEntity compressor = place(level, POS);
        install(compressor, ModItems.TIER_1_QUANTUM_CORE.get(), ModItems.HEAT_DISPERSAL_UPGRADE.get(), ModItems.HEAT_DISPERSAL_UPGRADE.get());
        charge(compressor, 200_000);
        // After one tick the heat reads 1; the two dispersal upgrades do not take it to 0.
        level.tick();
        assertEquals(1, data(compressor, HEAT));
        // setStackInSlot swaps in a Tier 4 core without the insert rules. Two ticks later heat is
        // 21.
        compressor.getUpgradeHandler().setStackInSlot(0, new ItemStack(ModItems.TIER_4_QUANTUM_CORE.get()));
        level.tick();
        level.tick();
        assertEquals(21, data(compressor, HEAT));
        // With 1000 mB of water, the next tick adds only 2 heat (21 to 23) and uses 25 mB (1000 to
        // 975).
        compressor.fillWater(1000);
        level.tick();
        assertEquals(List.of(23, 975), List.of(data(compressor, HEAT), data(compressor, WATER)));
        CryoStabilizerBlockEntity[] stabilizers = new CryoStabilizerBlockEntity[2];
        BlockPos[] at = {new BlockPos(2, 0, 0), new BlockPos(2, 1, 0)};
        for (int i = 0; i < 2; i++) {
            level.setBlock(at[i], ModBlocks.CRYO_STABILIZER.get().m_49966_());
            stabilizers[i] = (CryoStabilizerBlockEntity) level.m_7702_(at[i]);
            stabilizers[i].fillCryoGel(1000);
        }
        // With the stabilizers in place, one tick takes heat from 23 to 13. Only the stabilizer at
        // (2, 0, 0) spends gel, 8 of it, so its data 0 reads 992 while the other stays at 1000.
        level.tick();
        assertEquals(13, data(compressor, HEAT));
        assertEquals(List.of(992, 1000), List.of(stabilizers[0].getData().m_6413_(0), stabilizers[1].getData().m_6413_(0)));
    }

    /** Tier 4 with eight speed upgrades and a generator beside it: 68 heat a tick and no water. */
    private static QuantumParticleCompressorBlockEntity overheated(Level level) {
        level.setBlock(POS.m_121945_(Direction.NORTH), ModBlocks.CREATIVE_QUANTUM_GENERATOR.get().m_49966_());
        QuantumParticleCompressorBlockEntity compressor = place(level, POS);
        install(compressor, ModItems.TIER_4_QUANTUM_CORE.get());
        // Eight speed upgrades go straight into slot 1 in a single insert.
        compressor.getUpgradeHandler().insertItem(1, new ItemStack(ModItems.SPEED_UPGRADE.get(), 8), false);
        // Heat climbs by 68 a tick with the flag at 0, reaching 952 after tick 14.
        for (int tick = 1; tick <= 14; tick++) {
            level.tick();
            assertEquals(List.of(tick * 68, 0), List.of(data(compressor, HEAT), data(compressor, OVERHEATED)));
        }
        // Tick 15 would reach 952 + 68 = 1020, but heat reads exactly 1000 and the flag turns to
        // 1.
        level.tick();
        assertEquals(List.of(1000, 1), List.of(data(compressor, HEAT), data(compressor, OVERHEATED)));
        return compressor;
    }

    @Test
    void overheatStopsTheMachineUntilItCoolsToTheResumeThreshold() {
        Level level = TestHost.level();
        QuantumParticleCompressorBlockEntity compressor = overheated(level);
        int progress = data(compressor, PROGRESS);
        int energy = compressor.getEnergyStoredForDebug();
        for (int tick = 1; tick < 1200; tick++) {
            level.tick();
            // Heat falls 5 for every 20 ticks under integer division. At tick 1199 that is 1000 -
            // 59 * 5 = 705.
            assertEquals(List.of(1000 - tick / 20 * 5, 1), List.of(data(compressor, HEAT), data(compressor, OVERHEATED)));
        }
        // Meanwhile progress sinks one per tick down to 0, and energy rises 100,000 per tick up to
        // 50,000,000.
        assertEquals(Math.max(0, progress - 1199), data(compressor, PROGRESS));
        assertEquals(Math.min(50_000_000, energy + 1199 * 100_000), compressor.getEnergyStoredForDebug());
        // Tick 1200 makes 60 steps of 5, which lands heat at 700, and at that value the flag
        // clears.
        level.tick();
        assertEquals(List.of(700, 0), List.of(data(compressor, HEAT), data(compressor, OVERHEATED)));
        // On the next tick the machine works again: heat goes to 700 + 68 = 768 and progress reads
        // 16.
        level.tick();
        assertEquals(List.of(768, 16), List.of(data(compressor, HEAT), data(compressor, PROGRESS)));
    }

    @Test
    void savingAndLoadingKeepsTheWholeMachineState() {
        QuantumParticleCompressorBlockEntity compressor = overheated(TestHost.level());
        // One more tick after overheating makes the saved CooldownTickCounter read 1.
        compressor.m_58904_().tick();
        compressor.fillWater(500);
        compressor.getItemHandler().setStackInSlot(8, new ItemStack(Items.DIRT, 5));
        CompoundTag saved = compressor.saveWithoutMetadata();
        QuantumParticleCompressorBlockEntity loaded = new QuantumParticleCompressorBlockEntity(POS, compressor.getBlockState());
        loaded.m_142466_(saved);
        // A fresh entity loaded from the tag saves an equal tag, so nothing written is dropped on
        // load.
        assertEquals(saved, loaded.saveWithoutMetadata());
        // Upgrades holds 2 entries, the core and the speed stack, and the water Amount is 500.
        assertEquals(List.of(1, 1, 2, 500), List.of(saved.m_128451_("CooldownTickCounter"), saved.m_128451_("Overheated"),
                saved.m_128469_("Upgrades").getList("Items").size(), saved.m_128469_("WaterTank").m_128451_("Amount")));
        assertTrue(saved.m_128451_("Progress") > 0 && saved.m_128451_("Energy") > 0);
        assertEquals("5 minecraft:dirt", loaded.getItemHandler().getStackInSlot(8).toString());
        for (int index : new int[] {PROGRESS, ENERGY_SCALED, HEAT, WATER, OVERHEATED}) {
            assertEquals(data(compressor, index), data(loaded, index));
        }
    }

    @Test
    void removingTheBlockDropsOutputsAndUpgradesButTurningItDoesNot() {
        Level level = TestHost.level();
        QuantumParticleCompressorBlockEntity compressor = place(level, POS);
        install(compressor, ModItems.TIER_2_QUANTUM_CORE.get(), ModItems.SPEED_UPGRADE.get());
        compressor.getItemHandler().setStackInSlot(4, new ItemStack(Items.GOLD_ORE, 7));
        BlockState state = level.m_8055_(POS);
        // Rotating by 180 keeps the same block. Nothing drops, and the same entity object stays at
        // POS.
        level.setBlock(POS, state.m_60717_(Rotation.CLOCKWISE_180));
        assertTrue(level.droppedItems.isEmpty());
        assertSame(compressor, level.m_7702_(POS));
        // Air replaces the block. The ore from slot 4 drops first, followed by the core and then
        // the upgrade.
        level.setBlock(POS, Blocks.AIR.m_49966_());
        assertEquals(List.of("7 minecraft:gold_ore", "1 quantum_particle_compressor:tier_2_quantum_core",
                "1 quantum_particle_compressor:speed_upgrade"),
                level.droppedItems.stream().map(drop -> drop.stack().toString()).toList());
        assertNull(level.m_7702_(POS));
        // Once removed, the energy capability is absent even for a null side.
        assertFalse(compressor.getCapability(ForgeCapabilities.ENERGY, null).isPresent());
    }
}
