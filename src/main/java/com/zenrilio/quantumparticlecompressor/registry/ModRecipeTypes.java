/*
 * Declares the quantum assembly recipe type through a deferred register in the mod's namespace.
 * The type enters the Forge registry only after register hooks the deferred register onto the
 * event bus.
 */
package com.zenrilio.quantumparticlecompressor.registry;

import com.zenrilio.quantumparticlecompressor.recipe.QuantumAssemblyRecipe;

import net.minecraft.world.item.crafting.RecipeType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModRecipeTypes {

    public static final DeferredRegister<RecipeType<?>> RECIPE_TYPES =
            DeferredRegister.create(
                    ForgeRegistries.RECIPE_TYPES,
                    "quantum_particle_compressor");

    /**
     * The anonymous RecipeType adds no behaviour; the registered instance itself serves as the
     * type's identity.
     */
    public static final RegistryObject<RecipeType<QuantumAssemblyRecipe>> QUANTUM_ASSEMBLY =
            RECIPE_TYPES.register(
                    "quantum_assembly",
                    () ->
                            new RecipeType<>() {
                                // Returns the full namespaced id so the type reads as a name
                                // rather than the default object string.
                                @Override
                                public String toString() {
                                    return "quantum_particle_compressor:quantum_assembly";
                                }
                            });

    /**
     * Like the serializer registration, this must run before registry events fire.
     */
    public static void register(IEventBus eventBus) {
        RECIPE_TYPES.register(eventBus);
    }
}
