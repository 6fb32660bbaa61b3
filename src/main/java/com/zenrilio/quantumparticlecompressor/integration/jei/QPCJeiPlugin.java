/*
 * Registers the quantum assembly recipes with JEI: a category, the recipe list, the station block
 * as catalyst, and a transfer handler for the station menu. Each step returns without registering
 * when the block, recipe type or menu type it needs is absent. All of them key on
 * QuantumAssemblyRecipeCategory.TYPE, which links the parts together.
 */
package com.zenrilio.quantumparticlecompressor.integration.jei;

import com.zenrilio.quantumparticlecompressor.menu.QuantumAssemblyStationMenu;
import com.zenrilio.quantumparticlecompressor.recipe.QuantumAssemblyRecipe;
import com.zenrilio.quantumparticlecompressor.registry.ModBlocks;
import com.zenrilio.quantumparticlecompressor.registry.ModMenuTypes;
import com.zenrilio.quantumparticlecompressor.registry.ModRecipeTypes;

import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import mezz.jei.api.registration.IRecipeTransferRegistration;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

@JeiPlugin
public class QPCJeiPlugin implements IModPlugin {
    /**
     * JEI uses this fixed id to tell this plugin apart from others.
     */
    private static final ResourceLocation PLUGIN_ID = new ResourceLocation("quantum_particle_compressor", "jei_plugin");

    @Override
    public ResourceLocation getPluginUid() {
        return PLUGIN_ID;
    }

    @Override
    public void registerCategories(IRecipeCategoryRegistration registration) {
        if (!ModBlocks.QUANTUM_ASSEMBLY_STATION.isPresent()) {
            return;
        }

        registration.addRecipeCategories(new QuantumAssemblyRecipeCategory(registration.getJeiHelpers().getGuiHelper()));
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        // Recipes are read through f_91073_, so nothing is registered if it is null when JEI calls
        // this method.
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91073_ == null) {
            return;
        }

        if (!ModRecipeTypes.QUANTUM_ASSEMBLY.isPresent()) {
            return;
        }

        List<QuantumAssemblyRecipe> recipes = minecraft.f_91073_.m_7465_().m_44013_(ModRecipeTypes.QUANTUM_ASSEMBLY.get());
        registration.addRecipes(QuantumAssemblyRecipeCategory.TYPE, recipes);
    }

    @Override
    public void registerRecipeCatalysts(IRecipeCatalystRegistration registration) {
        if (!ModBlocks.QUANTUM_ASSEMBLY_STATION.isPresent()) {
            return;
        }

        registration.addRecipeCatalyst(new ItemStack(ModBlocks.QUANTUM_ASSEMBLY_STATION.get()), QuantumAssemblyRecipeCategory.TYPE);
    }

    @Override
    public void registerRecipeTransferHandlers(IRecipeTransferRegistration registration) {
        if (!ModMenuTypes.QUANTUM_ASSEMBLY_STATION_MENU.isPresent()) {
            return;
        }

        // In JEI's argument order, menu slots 0 to 24 (25 slots, the 5x5 grid the category lays
        // out) receive ingredients and slots 26 to 61 (36 slots) are searched for them. Index 25
        // belongs to neither range.
        registration.addRecipeTransferHandler(
                QuantumAssemblyStationMenu.class,
                ModMenuTypes.QUANTUM_ASSEMBLY_STATION_MENU.get(),
                QuantumAssemblyRecipeCategory.TYPE,
                0,
                25,
                26,
                36
        );
    }
}
