/*
 * Defines a shaped 5 by 5 assembly recipe. A flat list of 25 ingredients in row-major order is
 * tested slot by slot against a container, and a match yields the stored result stack. The nested
 * serializer builds that list from a JSON pattern and key. It moves width, height, ingredients and
 * result over the network in one fixed order that reading must mirror.
 */
package com.zenrilio.quantumparticlecompressor.recipe;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenrilio.quantumparticlecompressor.registry.ModRecipeSerializers;
import com.zenrilio.quantumparticlecompressor.registry.ModRecipeTypes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.level.Level;

public class QuantumAssemblyRecipe implements Recipe<SimpleContainer> {

    private final ResourceLocation id;
    private final NonNullList<Ingredient> ingredients;
    private final ItemStack result;
    /**
     * Width and height are always 5 from JSON but come straight from the buffer on the network
     * path; any other size makes matching fail.
     */
    private final int width;
    private final int height;

    public QuantumAssemblyRecipe(
            ResourceLocation id,
            int width,
            int height,
            NonNullList<Ingredient> ingredients,
            ItemStack result
    ) {
        this.id = id;
        this.width = width;
        this.height = height;
        this.ingredients = ingredients;
        this.result = result;
    }

    /**
     * Each grid cell maps to index col + row * 5 in both the ingredient list and the container,
     * e.g. row 2, column 3 is index 13. Every cell must pass, blanks included.
     */
    @Override
    public boolean m_5818_(SimpleContainer container, Level level) {
        if (this.width != 5 || this.height != 5) {
            return false;
        }

        for (int row = 0; row < 5; row++) {
            for (int col = 0; col < 5; col++) {
                Ingredient ingredient = this.ingredients.get(col + row * 5);
                ItemStack stack = container.m_8020_(col + row * 5);

                if (!ingredient.test(stack)) {
                    return false;
                }
            }
        }

        return true;
    }

    @Override
    public ItemStack m_5874_(SimpleContainer container, RegistryAccess registryAccess) {
        return this.result.m_41777_();
    }

    /**
     * Accepts any grid at least 5 wide and 5 tall.
     */
    public boolean m_8004_(int width, int height) {
        return width >= 5 && height >= 5;
    }

    public ItemStack m_8043_(RegistryAccess registryAccess) {
        return this.result.m_41777_();
    }

    public ResourceLocation m_6423_() {
        return this.id;
    }

    /**
     * Returns the stored list itself, so edits made by a caller change this recipe.
     */
    public NonNullList<Ingredient> m_7527_() {
        return this.ingredients;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return ModRecipeSerializers.QUANTUM_ASSEMBLY.get();
    }

    @Override
    public RecipeType<?> m_6671_() {
        return ModRecipeTypes.QUANTUM_ASSEMBLY.get();
    }

    public static class Serializer implements RecipeSerializer<QuantumAssemblyRecipe> {

        @Override
        public QuantumAssemblyRecipe m_6729_(ResourceLocation recipeId, JsonObject json) {
            // The pattern must be exactly 5 strings of exactly 5 characters; anything else fails
            // the load with an exception.
            JsonArray patternArray = GsonHelper.m_13933_(json, "pattern");

            if (patternArray.size() != 5) {
                throw new IllegalArgumentException("Quantum assembly recipe must have exactly 5 pattern rows.");
            }

            String[] pattern = new String[5];

            for (int i = 0; i < 5; i++) {
                pattern[i] = GsonHelper.m_13805_(patternArray.get(i), "pattern[" + i + "]");

                if (pattern[i].length() != 5) {
                    throw new IllegalArgumentException("Each quantum assembly recipe row must be exactly 5 characters long.");
                }
            }

            JsonObject keyObject = GsonHelper.m_13930_(json, "key");
            Map<Character, Ingredient> key = new HashMap<>();

            // Each key entry must be a single character other than a space, and it maps that
            // symbol to an ingredient parsed from its JSON value.
            for (String keyEntry : keyObject.keySet()) {
                if (keyEntry.length() != 1) {
                    throw new IllegalArgumentException("Invalid key entry: " + keyEntry);
                }

                char symbol = keyEntry.charAt(0);

                if (symbol == ' ') {
                    throw new IllegalArgumentException("Space character is reserved and cannot be defined as a key.");
                }

                key.put(symbol, Ingredient.m_43917_(keyObject.get(keyEntry)));
            }

            // Added after the loop so a pattern may use spaces without declaring them; spaces map
            // to the same ingredient used to prefill the list.
            key.put(' ', Ingredient.f_43901_);

            NonNullList<Ingredient> ingredients = NonNullList.m_122780_(25, Ingredient.f_43901_);

            for (int row = 0; row < 5; row++) {
                for (int col = 0; col < 5; col++) {
                    char symbol = pattern[row].charAt(col);
                    Ingredient ingredient = key.get(symbol);

                    // Any pattern character that the key does not define aborts the load.
                    if (ingredient == null) {
                        throw new IllegalArgumentException("Pattern references undefined symbol: " + symbol);
                    }

                    ingredients.set(col + row * 5, ingredient);
                }
            }

            // The result is parsed from the result object with the shaped-recipe helper.
            ItemStack result = ShapedRecipe.m_151274_(GsonHelper.m_13930_(json, "result"));

            return new QuantumAssemblyRecipe(recipeId, 5, 5, ingredients, result);
        }

        @Override
        public QuantumAssemblyRecipe m_8005_(ResourceLocation recipeId, FriendlyByteBuf buffer) {
            int width = buffer.readInt();
            int height = buffer.readInt();

            // The ingredient count comes from the sent width times height, so read order must
            // match write order exactly: width, height, each ingredient, then the result.
            NonNullList<Ingredient> ingredients = NonNullList.m_122780_(width * height, Ingredient.f_43901_);

            for (int i = 0; i < ingredients.size(); i++) {
                ingredients.set(i, Ingredient.m_43940_(buffer));
            }

            ItemStack result = buffer.m_130267_();

            return new QuantumAssemblyRecipe(recipeId, width, height, ingredients, result);
        }

        @Override
        public void m_6178_(FriendlyByteBuf buffer, QuantumAssemblyRecipe recipe) {
            // Writes in the order the reader expects; changing one side without the other breaks
            // decoding.
            buffer.writeInt(recipe.width);
            buffer.writeInt(recipe.height);

            for (Ingredient ingredient : recipe.ingredients) {
                ingredient.m_43923_(buffer);
            }

            buffer.m_130055_(recipe.result);
        }
    }
}
