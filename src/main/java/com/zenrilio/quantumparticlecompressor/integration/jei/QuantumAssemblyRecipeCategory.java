/*
 * Defines how JEI shows a quantum assembly recipe in a 160 by 110 area. Up to 25 ingredient slots
 * form a 5x5 grid, one output slot sits to the right, and a '>' is drawn between them. TYPE is the
 * key QPCJeiPlugin uses to register recipes, catalyst and transfer handler for this category.
 */
package com.zenrilio.quantumparticlecompressor.integration.jei;

import com.zenrilio.quantumparticlecompressor.recipe.QuantumAssemblyRecipe;
import com.zenrilio.quantumparticlecompressor.registry.ModBlocks;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class QuantumAssemblyRecipeCategory implements IRecipeCategory<QuantumAssemblyRecipe> {
    /**
     * Changing the namespace or path here changes the type for every registration that refers to
     * TYPE.
     */
    public static final RecipeType<QuantumAssemblyRecipe> TYPE =
            RecipeType.create("quantum_particle_compressor", "quantum_assembly", QuantumAssemblyRecipe.class);

    private final IDrawable icon;

    public QuantumAssemblyRecipeCategory(IGuiHelper guiHelper) {
        // When the station block is absent, Items.f_42127_ is used as the icon instead, so the
        // category can still be built.
        ItemStack iconStack = ModBlocks.QUANTUM_ASSEMBLY_STATION.isPresent()
                ? new ItemStack(ModBlocks.QUANTUM_ASSEMBLY_STATION.get())
                : new ItemStack(Items.f_42127_);
        this.icon = guiHelper.createDrawableItemStack(iconStack);
    }

    @Override
    public RecipeType<QuantumAssemblyRecipe> getRecipeType() {
        return TYPE;
    }

    @Override
    public Component getTitle() {
        return Component.m_237115_("container.quantum_particle_compressor.quantum_assembly_station");
    }

    @Override
    public IDrawable getIcon() {
        return this.icon;
    }

    @Override
    public int getWidth() {
        return 160;
    }

    @Override
    public int getHeight() {
        return 110;
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, QuantumAssemblyRecipe recipe, IFocusGroup focuses) {
        for (int row = 0; row < 5; row++) {
            for (int col = 0; col < 5; col++) {
                // Slots are filled row by row and only for ingredients that exist. For example, 9
                // ingredients fill all 5 cells of row 0 and 4 of row 1, and entries past index 24
                // are never shown.
                int index = col + row * 5;
                if (index < recipe.m_7527_().size()) {
                    // Cells are 18 pixels apart after a 4-pixel margin, so the grid spans 4 to 92
                    // on both axes, inside the 160 by 110 area.
                    builder.addSlot(RecipeIngredientRole.INPUT, 4 + col * 18, 4 + row * 18)
                            .addIngredients(recipe.m_7527_().get(index));
                }
            }
        }

        // The output sits at x 132, clear of the grid's right edge at 92, and its stack comes from
        // m_8043_ called with RegistryAccess.f_243945_.
        builder.addSlot(RecipeIngredientRole.OUTPUT, 132, 40)
                .addItemStack(recipe.m_8043_(RegistryAccess.f_243945_));
    }

    @Override
    public void draw(QuantumAssemblyRecipe recipe, IRecipeSlotsView recipeSlotsView, GuiGraphics guiGraphics, double mouseX, double mouseY) {
        // The '>' at x 104 falls in the gap between the grid's right edge at 92 and the output
        // slot at 132.
        guiGraphics.m_280056_(Minecraft.m_91087_().f_91062_, ">", 104, 44, 0xFFFFFF, false);
    }
}
