/*
 * Loads the mod's JEI integration through JeiHost and checks what its plugin registers: one
 * category with its uid, title, size and icon, the quantum assembly recipes taken from the test
 * level, the station item as catalyst and one transfer handler for the station menu. The second
 * test lays out the first recipe and checks the 5x5 input grid, the single output slot and the
 * text drawn with them. Each test builds its own level and JeiHost from TestHost, so neither
 * relies on state left by the other.
 */
package com.zenrilio.quantumparticlecompressor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenrilio.quantumparticlecompressor.integration.jei.QPCJeiPlugin;
import com.zenrilio.quantumparticlecompressor.integration.jei.QuantumAssemblyRecipeCategory;
import com.zenrilio.quantumparticlecompressor.menu.QuantumAssemblyStationMenu;
import com.zenrilio.quantumparticlecompressor.recipe.QuantumAssemblyRecipe;
import com.zenrilio.quantumparticlecompressor.registry.ModItems;
import com.zenrilio.quantumparticlecompressor.registry.ModMenuTypes;
import com.zenrilio.quantumparticlecompressor.registry.ModRecipeTypes;

import java.util.List;

import mezz.jei.JeiHost;
import mezz.jei.api.recipe.RecipeIngredientRole;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

class JeiPluginTest {
    /**
     * The category uid the plugin must use; the recipe, catalyst and transfer lookups below are
     * all keyed by the recipe type carrying this uid.
     */
    private static final ResourceLocation CATEGORY = new ResourceLocation("quantum_particle_compressor", "quantum_assembly");

    @Test
    void pluginRegistersTheCategoryRecipesCatalystAndTransferHandler() {
        Level level = TestHost.level();
        JeiHost jei = JeiHost.load(TestHost.loader());
        // Exactly one plugin may be discovered, so a second plugin class would fail here before
        // any category check runs.
        assertEquals(1, jei.plugins.size());
        assertTrue(jei.plugins.get(0) instanceof QPCJeiPlugin);

        assertEquals(1, jei.categories.size());
        QuantumAssemblyRecipeCategory category = (QuantumAssemblyRecipeCategory) jei.categories.get(0);
        assertEquals(CATEGORY, category.getRecipeType().getUid());
        assertEquals("Quantum Assembly Station", category.getTitle().getString());
        // Width and height are compared as one list so a failure reports both values together.
        assertEquals(List.of(160, 110), List.of(category.getWidth(), category.getHeight()));
        // The icon is cast to JeiHost.ItemDrawable, so an icon of any other drawable kind fails
        // with a ClassCastException rather than an assertion message.
        assertTrue(((JeiHost.ItemDrawable) category.getIcon()).stack().m_150930_(ModItems.QUANTUM_ASSEMBLY_STATION.get()));

        // The registered recipe list must equal, in order, what the test level holds for
        // ModRecipeTypes.QUANTUM_ASSEMBLY, and the test data holds three of them.
        assertEquals(level.m_7465_().m_44013_(ModRecipeTypes.QUANTUM_ASSEMBLY.get()), jei.recipes.get(category.getRecipeType()));
        assertEquals(3, jei.recipes.get(category.getRecipeType()).size());
        List<ItemStack> catalysts = jei.catalysts.get(category.getRecipeType());
        assertEquals(1, catalysts.size());
        assertTrue(catalysts.get(0).m_150930_(ModItems.QUANTUM_ASSEMBLY_STATION.get()));
        // The transfer handler ties the station menu class and menu type to the recipe type; its
        // numbers follow the station menu layout, where grid slots start at 0 and player inventory
        // slot 9 is menu slot 26.
        assertEquals(List.of(new JeiHost.TransferHandler(QuantumAssemblyStationMenu.class, ModMenuTypes.QUANTUM_ASSEMBLY_STATION_MENU.get(),
                category.getRecipeType(), 0, 25, 26, 36)), jei.transferHandlers);
    }

    @Test
    void recipeLayoutPutsTheGridOfIngredientsLeftAndTheResultRight() {
        Level level = TestHost.level();
        JeiHost jei = JeiHost.load(TestHost.loader());
        QuantumAssemblyRecipeCategory category = (QuantumAssemblyRecipeCategory) jei.categories.get(0);
        QuantumAssemblyRecipe recipe = (QuantumAssemblyRecipe) jei.recipes.get(category.getRecipeType()).get(0);
        // The graphics object is sized to the category and records each string drawn, which is
        // what the last assertion reads.
        GuiGraphics graphics = new GuiGraphics(category.getWidth(), category.getHeight());

        List<JeiHost.LayoutSlot> slots = jei.layout(category, recipe, graphics);
        assertEquals(26, slots.size());
        for (int i = 0; i < 25; i++) {
            JeiHost.LayoutSlot slot = slots.get(i);
            // Input i sits in column i % 5 and row i / 5 on an 18-pixel pitch from (4, 4); for
            // example i = 7 gives column 2, row 1, so (40, 22), and i = 24 gives (76, 76).
            assertEquals(List.of(RecipeIngredientRole.INPUT, 4 + i % 5 * 18, 4 + i / 5 * 18), List.of(slot.role(), slot.x(), slot.y()));
            assertEquals(1, slot.contents().size());
            // assertSame requires the recipe's own ingredient object at index i, so the grid order
            // follows the recipe's ingredient list exactly.
            assertSame(recipe.m_7527_().get(i), slot.contents().get(0));
        }
        JeiHost.LayoutSlot output = slots.get(25);
        // The result sits right of the grid at x 132 and at y 40, the same y as the grid's middle
        // row.
        assertEquals(List.of(RecipeIngredientRole.OUTPUT, 132, 40), List.of(output.role(), output.x(), output.y()));
        // The result is compared by content with ItemStack.matches, so a fresh copy of the recipe
        // result passes.
        assertTrue(ItemStack.matches(recipe.m_8043_(level.m_9598_()), (ItemStack) output.contents().get(0)));
        // The category draws only the ">" text between grid and result, and nothing else as a
        // string.
        assertEquals(List.of(">"), graphics.strings);
    }
}
