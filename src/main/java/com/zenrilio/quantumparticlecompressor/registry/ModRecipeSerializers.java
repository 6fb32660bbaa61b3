/*
 * Queues the quantum assembly recipe serializer under the mod's namespace; nothing reaches the
 * Forge registry until register attaches the deferred register to the event bus.
 */
package com.zenrilio.quantumparticlecompressor.registry;

import com.zenrilio.quantumparticlecompressor.recipe.QuantumAssemblyRecipe;

import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModRecipeSerializers {

    public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS =
            DeferredRegister.create(
                    ForgeRegistries.RECIPE_SERIALIZERS, "quantum_particle_compressor");

    /**
     * The constructor reference is a supplier, so the Serializer is built only when Forge fires
     * registration.
     */
    public static final RegistryObject<RecipeSerializer<QuantumAssemblyRecipe>> QUANTUM_ASSEMBLY =
            RECIPE_SERIALIZERS.register("quantum_assembly", QuantumAssemblyRecipe.Serializer::new);

    /**
     * Must run before registry events fire, or the serializer is never added.
     */
    public static void register(IEventBus eventBus) {
        RECIPE_SERIALIZERS.register(eventBus);
    }
}
