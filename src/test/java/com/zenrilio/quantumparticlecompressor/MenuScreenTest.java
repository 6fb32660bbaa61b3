/*
 * Places each machine block at the origin, uses it with an empty hand and then drives the opened
 * menus: the server menu is clicked and given carried stacks, while the client menu, a separate
 * object, and the open screen show whether changes reach the client. The fields level and player,
 * set by open, are shared by every helper, so each test must call open before using them. Tests
 * check slot routing on shift-click and click, slot limits, status text and scaled gauge values
 * derived from loaded block entity data, energy formatting, menu validity by distance, and screen
 * output as strings, tooltips at mouse positions and pixels of a written PNG.
 */
package com.zenrilio.quantumparticlecompressor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenrilio.quantumparticlecompressor.block.entity.CryoInfuserBlockEntity;
import com.zenrilio.quantumparticlecompressor.block.entity.CryoStabilizerBlockEntity;
import com.zenrilio.quantumparticlecompressor.block.entity.QuantumParticleCompressorBlockEntity;
import com.zenrilio.quantumparticlecompressor.client.screen.CryoInfuserScreen;
import com.zenrilio.quantumparticlecompressor.client.screen.CryoStabilizerScreen;
import com.zenrilio.quantumparticlecompressor.client.screen.QuantumAssemblyStationScreen;
import com.zenrilio.quantumparticlecompressor.client.screen.QuantumParticleCompressorScreen;
import com.zenrilio.quantumparticlecompressor.menu.CryoInfuserMenu;
import com.zenrilio.quantumparticlecompressor.menu.CryoStabilizerMenu;
import com.zenrilio.quantumparticlecompressor.menu.QuantumParticleCompressorMenu;
import com.zenrilio.quantumparticlecompressor.registry.ModBlocks;
import com.zenrilio.quantumparticlecompressor.registry.ModFluids;
import com.zenrilio.quantumparticlecompressor.registry.ModItems;

import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.util.List;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.Test;

class MenuScreenTest {
    /**
     * Every machine is placed at the origin, and blockEntity() and the validity checks read this
     * same position.
     */
    private static final BlockPos POS = new BlockPos(0, 0, 0);

    /**
     * Reassigned by each call to open, so a second open in one test replaces the level and player
     * that the helpers use.
     */
    private Level level;
    private ServerPlayer player;

    /** Places the block, right-clicks it with an empty hand and returns the screen that opened. */
    private Screen open(RegistryObject<Block> block) {
        TestHost.loader();
        level = TestHost.level();
        player = TestHost.player(level);
        level.setBlock(POS, block.get().m_49966_());
        level.useItemOn(player, InteractionHand.MAIN_HAND, POS, Direction.UP);
        // The client menu must be a distinct object from the server menu, so assertions made
        // against client() prove that data was synced rather than shared.
        assertNotSame(server(), client());
        return Minecraft.m_91087_().screen;
    }

    private AbstractContainerMenu server() {
        return player.containerMenu;
    }

    private AbstractContainerMenu client() {
        return Minecraft.m_91087_().containerMenu;
    }

    private BlockEntity blockEntity() {
        // Reads the block entity at POS from the level set by the latest open.
        return level.m_7702_(POS);
    }

    /** Puts a stack in player inventory slot 9, the first one after the hotbar. */
    private void give(Item item, int count) {
        player.m_150109_().m_6836_(9, new ItemStack(item, count));
    }

    private ItemStack inv(int slot) {
        return player.m_150109_().m_8020_(slot);
    }

    private ItemStack menuSlot(int index) {
        // Reads the server menu's slot, so it reflects moves at once, without waiting for a sync.
        return server().f_38839_.get(index).m_7993_();
    }

    /**
     * A count of 0 skips the item check, so an empty stack passes whatever item is named; the
     * stack's text is the failure message.
     */
    private static void assertStack(Item item, int count, ItemStack stack) {
        assertEquals(count, stack.m_41613_(), String.valueOf(stack));
        assertTrue(count == 0 || stack.m_150930_(item), String.valueOf(stack));
    }

    /** Loads int, boolean and tag values into the block entity, as a saved world does. */
    private void load(Object... keysAndValues) {
        // Arguments come in key and value pairs: an Integer becomes an int entry, a Boolean a
        // boolean entry and anything else is cast to Tag, so other value types throw
        // ClassCastException and an odd argument count runs past the array's end.
        CompoundTag tag = new CompoundTag();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            String key = (String) keysAndValues[i];
            if (keysAndValues[i + 1] instanceof Integer value) {
                tag.m_128405_(key, value);
            } else if (keysAndValues[i + 1] instanceof Boolean value) {
                tag.m_128379_(key, value);
            } else {
                tag.m_128365_(key, (Tag) keysAndValues[i + 1]);
            }
        }
        // Keys that are not passed are simply absent from the tag, so each load replaces the block
        // entity state from this tag alone.
        blockEntity().m_142466_(tag);
    }

    private static GuiGraphics render(int mouseX, int mouseY) throws Exception {
        // With a null path only the returned GuiGraphics is used; the screen test passes a file
        // path instead, to read pixels back from the written PNG.
        return Minecraft.m_91087_().render(mouseX, mouseY, null);
    }

    /**
     * Renders with the mouse at the given point and returns only the tooltip lines drawn there.
     */
    private static List<String> tooltips(int mouseX, int mouseY) throws Exception {
        return render(mouseX, mouseY).tooltips;
    }

    @Test
    void compressorMenuOpensOnBothSidesAndShiftClickSortsCoresAndUpgrades() {
        Screen screen = open(ModBlocks.QUANTUM_PARTICLE_COMPRESSOR);
        assertInstanceOf(QuantumParticleCompressorScreen.class, screen);
        assertEquals("Quantum Particle Compressor", screen.getTitle().getString());
        QuantumParticleCompressorMenu client = (QuantumParticleCompressorMenu) client();
        assertEquals("No Core", client.getMachineStatus());

        // Player inventory slot 9 is menu slot 13. The core slot takes one core, and the client
        // menu sees it.
        give(ModItems.TIER_2_QUANTUM_CORE.get(), 2);
        // The shift-click offers two tier 2 cores, but the core slot takes one, leaving one behind
        // in the player's slot 9.
        server().clicked(13, true, player);
        assertStack(ModItems.TIER_2_QUANTUM_CORE.get(), 1, menuSlot(0));
        assertStack(ModItems.TIER_2_QUANTUM_CORE.get(), 1, inv(9));
        // With a core fitted the status moves from No Core on to the next missing need, energy.
        assertEquals("No Energy", client.getMachineStatus());

        // A click puts 5 speed upgrades down; shift-click tops that slot up to the limit of 8.
        server().setCarried(new ItemStack(ModItems.SPEED_UPGRADE.get(), 5));
        server().clicked(1, false, player);
        give(ModItems.SPEED_UPGRADE.get(), 16);
        // Slot 1 already holds 5, so the shift-click moves only 3 of the 16 to reach 8, and 13
        // stay with the player.
        server().clicked(13, true, player);
        assertStack(ModItems.SPEED_UPGRADE.get(), 8, menuSlot(1));
        assertStack(ModItems.SPEED_UPGRADE.get(), 13, inv(9));
        // Speed upgrades never start a second slot, even by click.
        server().setCarried(new ItemStack(ModItems.SPEED_UPGRADE.get(), 1));
        server().clicked(2, false, player);
        assertTrue(menuSlot(2).m_41619_());

        // Another upgrade kind starts the next empty upgrade slot.
        give(ModItems.HEAT_DISPERSAL_UPGRADE.get(), 12);
        // Shift-click routes a new upgrade kind past the full speed slot into slot 2; 8 of the 12
        // fit and 4 remain.
        server().clicked(13, true, player);
        assertStack(ModItems.HEAT_DISPERSAL_UPGRADE.get(), 8, menuSlot(2));
        assertStack(ModItems.HEAT_DISPERSAL_UPGRADE.get(), 4, inv(9));

        // Other items are refused, by shift-click and by click.
        give(Items.f_41834_, 5);
        server().clicked(13, true, player);
        assertStack(Items.f_41834_, 5, inv(9));
        server().setCarried(new ItemStack(Items.f_41834_, 1));
        server().clicked(3, false, player);
        assertTrue(menuSlot(3).m_41619_());

        // Machine slots go to the player, merging into a matching stack first.
        ((QuantumParticleCompressorBlockEntity) blockEntity()).getItemHandler().setStackInSlot(0, new ItemStack(Items.f_41834_, 3));
        server().clicked(4, true, player);
        assertStack(Items.f_41834_, 8, inv(9));
        assertTrue(menuSlot(4).m_41619_());
    }

    @Test
    void infuserMenuTakesOneActivatorAndNothingElse() throws Exception {
        assertInstanceOf(CryoInfuserScreen.class, open(ModBlocks.CRYO_INFUSER));
        CryoInfuserMenu client = (CryoInfuserMenu) client();
        assertEquals(100, client.getMaxEnergyStored());
        // Player inventory slots 9 and 10 are menu slots 1 and 2.
        give(ModItems.CRYO_ACTIVATOR.get(), 1);
        player.m_150109_().m_6836_(10, new ItemStack(ModItems.CRYO_ACTIVATOR.get()));
        // Both activators are shift-clicked, yet the machine slot ends with only one, and the
        // second stays in player slot 10.
        server().clicked(1, true, player);
        server().clicked(2, true, player);
        assertStack(ModItems.CRYO_ACTIVATOR.get(), 1, client.f_38839_.get(0).m_7993_());
        assertStack(ModItems.CRYO_ACTIVATOR.get(), 1, inv(10));
        give(Items.f_42446_, 1);
        // The other item is refused, so it stays in player slot 9.
        server().clicked(1, true, player);
        assertStack(Items.f_42446_, 1, inv(9));
        // Back to the player: not stackable, so into the last empty hotbar slot.
        server().clicked(0, true, player);
        assertStack(ModItems.CRYO_ACTIVATOR.get(), 1, inv(8));

        GuiGraphics drawn = render(-1, -1);
        assertEquals(List.of("Cryo Infuser", "Status: No Energy", "Inventory"), drawn.strings);
        // The energy gauge sits at panel (14, 28); the panel's corner is at (118, 27).
        assertEquals(List.of("Energy: 0 / 100 kFE"), tooltips(118 + 15, 27 + 30));
    }

    @Test
    void stabilizerMenuMovesNothingAndMenusStayValidOnlyNearTheirBlock() throws Exception {
        assertInstanceOf(CryoStabilizerScreen.class, open(ModBlocks.CRYO_STABILIZER));
        ((CryoStabilizerBlockEntity) blockEntity()).fillCryoGel(3000);
        // 3000 of 10000 mB scaled to 50 pixels gives 3000 * 50 / 10000 = 15.
        assertEquals(15, ((CryoStabilizerMenu) client()).getScaledCryoGel(50));
        give(Items.f_41834_, 4);
        // The stabilizer menu moves nothing on a shift-click of its slot 0, so the player's four
        // items stay put.
        server().clicked(0, true, player);
        assertStack(Items.f_41834_, 4, inv(9));
        // The gel gauge sits at panel (82, 24); the panel's corner is at (125, 37).
        assertEquals(List.of("Cryo Gel: 3000 / 10000 mB"), tooltips(125 + 83, 37 + 25));
        assertTrue(render(-1, -1).strings.contains("Status: Idle"));

        // The check holds at z = 8 and fails at z = 9, so the allowed reach ends between those
        // distances; once the block is replaced by air it fails even within range.
        assertTrue(server().m_6875_(player));
        player.setPos(new BlockPos(0, 0, 9));
        assertFalse(server().m_6875_(player));
        player.setPos(new BlockPos(0, 0, 8));
        assertTrue(server().m_6875_(player));
        level.setBlock(POS, Blocks.AIR.m_49966_());
        assertFalse(server().m_6875_(player));
    }

    @Test
    void stationMenuMovesPlayerItemsToTheGridAndBack() throws Exception {
        assertInstanceOf(QuantumAssemblyStationScreen.class, open(ModBlocks.QUANTUM_ASSEMBLY_STATION));
        // Player inventory slot 9 is menu slot 26; the grid fills from its first slot.
        give(Items.f_41834_, 4);
        // The first shift-click puts all 4 items into grid slot 0, and the client menu already
        // shows them.
        server().clicked(26, true, player);
        assertStack(Items.f_41834_, 4, client().f_38839_.get(0).m_7993_());
        give(Items.f_41834_, 62);
        // The 62 more items top slot 0 up to 64 and spill the remaining 2 (4 + 62 = 66) into slot
        // 1.
        server().clicked(26, true, player);
        assertStack(Items.f_41834_, 64, menuSlot(0));
        assertStack(Items.f_41834_, 2, menuSlot(1));
        // Shifting the full grid stack back lands all 64 in hotbar slot 8.
        server().clicked(0, true, player);
        assertStack(Items.f_41834_, 64, inv(8));
        // Besides the arrow, title and inventory label, the screen draws the stack counts of the
        // two filled grid slots as strings.
        assertEquals(List.of(">", "2", "64", "Quantum Assembly Station", "Inventory"), render(-1, -1).strings);
    }

    @Test
    void statusTextsAndScaledValuesFollowTheSyncedData() {
        open(ModBlocks.QUANTUM_PARTICLE_COMPRESSOR);
        QuantumParticleCompressorMenu compressor = (QuantumParticleCompressorMenu) client();
        // Overheated shows even though no core is fitted, so it takes precedence over No Core.
        load("Overheated", true, "Heat", 1000);
        assertEquals("Overheated", compressor.getMachineStatus());
        ((QuantumParticleCompressorBlockEntity) blockEntity()).getUpgradeHandler()
                .setStackInSlot(0, new ItemStack(ModItems.TIER_1_QUANTUM_CORE.get()));
        load("Energy", 25_000_000, "Heat", 250);
        assertEquals("Idle", compressor.getMachineStatus());
        // 25,000,000 of the 50,000,000 maximum scales to 27 of 54; heat 250 of 1000 gives 13.5,
        // cut down to 13.
        assertEquals(27, compressor.getScaledEnergy(54));
        assertEquals(13, compressor.getScaledHeat(54));
        assertEquals(0, compressor.getScaledProgress(16));
        load("Progress", 150);
        // This tag has no Energy key, and the status becomes No Energy even though progress is
        // nonzero.
        assertEquals("No Energy", compressor.getMachineStatus());
        load("Energy", 1000, "Progress", 150);
        assertEquals("Running", compressor.getMachineStatus());
        // Progress 150 of the default 200 scales to 150 * 16 / 200 = 12.
        assertEquals(12, compressor.getScaledProgress(16));

        open(ModBlocks.CRYO_INFUSER);
        CryoInfuserMenu infuser = (CryoInfuserMenu) client();
        load("Energy", 50_000, "Progress", 30);
        assertEquals("No Water", infuser.getMachineStatus());
        // 50,000 FE is half of the infuser's 100 kFE maximum, so 25 of 50; progress 30 scales to
        // 10 of 34.
        assertEquals(25, infuser.getScaledEnergy(50));
        assertEquals(10, infuser.getScaledProgress(34));
        ((CryoInfuserBlockEntity) blockEntity()).fillWater(999);
        // 999 mB of water still reads No Water, while one more mB, 1000 in all, lets infusing
        // start.
        assertEquals("No Water", infuser.getMachineStatus());
        ((CryoInfuserBlockEntity) blockEntity()).fillWater(1);
        assertEquals("Infusing", infuser.getMachineStatus());
        load("Progress", 0);
        assertEquals("Idle", infuser.getMachineStatus());
        // A full 10,000 mB gel tank blocks output, so the status becomes Output Full.
        load("CryoGelTank", new FluidStack(ModFluids.CRYO_GEL_SOURCE.get(), 10_000).writeToNBT(new CompoundTag()));
        assertEquals("Output Full", infuser.getMachineStatus());
    }

    @Test
    void energyIsFormattedInFeKfeMfeAndGfe() throws Throwable {
        open(ModBlocks.QUANTUM_PARTICLE_COMPRESSOR);
        QuantumParticleCompressorMenu menu = (QuantumParticleCompressorMenu) client();
        assertEquals("999 FE", menu.formatEnergy(999));
        assertEquals("1.00 kFE", menu.formatEnergy(1000));
        assertEquals("1.50 MFE", menu.formatEnergy(1_500_000));
        // Integer.MAX_VALUE, 2,147,483,647, becomes 2.15 GFE after rounding to two decimals.
        assertEquals("2.15 GFE", menu.formatEnergy(2_147_483_647));
        // With nothing stored, the tooltip pairs 0 FE with the 50.00 MFE capacity.
        assertEquals("0 FE / 50.00 MFE", menu.getEnergyTooltipText());

        // The tooltip multiplies the synced values back by the configured divisor.
        TestHost.withConfig(text -> text.replace("energy_display_divisor = 1000", "energy_display_divisor = 100"), () -> {
            load("Energy", 2_500_000);
            // Under a divisor of 100 the loaded 2,500,000 FE still reads 2.50 MFE, so formatting
            // does not depend on the divisor.
            assertEquals("2.50 MFE / 50.00 MFE", menu.getEnergyTooltipText());
        });
    }

    @Test
    void compressorScreenDrawsGaugesLabelsAndTooltips() throws Exception {
        open(ModBlocks.QUANTUM_PARTICLE_COMPRESSOR);
        load("Energy", 25_000_000, "Heat", 500, "Progress", 100);
        ((QuantumParticleCompressorBlockEntity) blockEntity()).fillWater(5000);
        // The 240x205 panel is centred on the 427x240 screen, so its corner is at (93, 17).
        int x = 93;
        // The corner is ((427 - 240) / 2, (240 - 205) / 2) = (93.5, 17.5), with both halves
        // dropped.
        int y = 17;
        Path png = Path.of("target", "compressor-screen.png");
        // The mouse is placed on the energy gauge, so this render also draws the energy tooltip
        // and writes the PNG read below.
        GuiGraphics drawn = Minecraft.m_91087_().render(x + 12, y + 40, png);
        BufferedImage image = ImageIO.read(png.toFile());
        // The energy gauge (panel x 10..20, y 32..86) is filled over its lower 27 rows.
        assertEquals(0xFFFF3333, image.getRGB(x + 12, y + 59));
        assertEquals(0xFFFF3333, image.getRGB(x + 12, y + 85));
        assertEquals(0xFF101010, image.getRGB(x + 12, y + 58));
        // The progress bar (panel x 89..105) is half filled.
        assertEquals(0xFF55AAFF, image.getRGB(x + 96, y + 58));
        assertEquals(0xFF101010, image.getRGB(x + 97, y + 58));
        // The tooltip text is also recorded among the drawn strings; the status reads No Core
        // because no core is fitted.
        assertEquals(List.of("Quantum Particle Compressor", "Status: No Core", "Inventory", "Energy: 25.00 MFE / 50.00 MFE"),
                drawn.strings);
        assertEquals(List.of("Energy: 25.00 MFE / 50.00 MFE"), drawn.tooltips);

        // Heat, water and progress tooltips each appear at their own gauge position and show raw
        // values against their maximums.
        assertEquals(List.of("Heat: 500 / 1000"), tooltips(x + 180, y + 40));
        assertEquals(List.of("Water: 5000 / 10000 mB"), tooltips(x + 196, y + 40));
        assertEquals(List.of("Progress: 100 / 200"), tooltips(x + 90, y + 56));
        assertEquals(List.of("Tier Core Slot"), tooltips(x + 50, y + 40));
        assertEquals(List.of("Upgrade Slot"), tooltips(x + 70, y + 70));
        // A point over no gauge or slot yields no tooltip at all.
        assertEquals(List.of(), tooltips(x + 150, y + 150));
        // A filled slot shows its item's own tooltip instead.
        ((QuantumParticleCompressorBlockEntity) blockEntity()).getUpgradeHandler()
                .setStackInSlot(0, new ItemStack(ModItems.TIER_3_QUANTUM_CORE.get()));
        // Once the core slot is filled, the hover shows only the core's name in place of the slot
        // label.
        assertEquals(List.of("Tier 3 Quantum Core"), tooltips(x + 50, y + 40));
    }
}
