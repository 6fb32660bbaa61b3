/*
 * Exercises the 5×5 quantum assembly recipes end to end. It checks the shipped recipes, crafting
 * through the station's menu with real player clicks, and saving, loading and dropping the
 * station's grid. It also checks the JSON serializer's validation, matching against the grid's
 * exact size, and the network round trip. Recipes are looked up by id path in a fresh test level,
 * and grid slots 0–24 hold inputs in row order while slot 25 is the result.
 */
package com.zenrilio.quantumparticlecompressor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenrilio.quantumparticlecompressor.block.entity.QuantumAssemblyStationBlockEntity;
import com.zenrilio.quantumparticlecompressor.menu.QuantumAssemblyStationMenu;
import com.zenrilio.quantumparticlecompressor.recipe.QuantumAssemblyRecipe;
import com.zenrilio.quantumparticlecompressor.registry.ModBlocks;
import com.zenrilio.quantumparticlecompressor.registry.ModItems;
import com.zenrilio.quantumparticlecompressor.registry.ModRecipeSerializers;
import com.zenrilio.quantumparticlecompressor.registry.ModRecipeTypes;

import java.util.Arrays;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class QuantumAssemblyTest {
    private static final BlockPos STATION = new BlockPos(0, 1, 0);

    /**
     * Matches on the path of the recipe id only, so "cryo_stabilizer" finds it whatever the
     * namespace. An unknown path throws NoSuchElementException.
     */
    private static QuantumAssemblyRecipe recipe(Level level, String path) {
        return level.m_7465_().m_44013_(ModRecipeTypes.QUANTUM_ASSEMBLY.get()).stream()
                .filter(recipe -> recipe.m_6423_().m_135815_().equals(path)).findFirst().orElseThrow();
    }

    /**
     * Uses the first item the ingredient lists for that grid cell, copied with the wanted count.
     * An ingredient that lists no items would throw here.
     */
    private static ItemStack input(QuantumAssemblyRecipe recipe, int slot, int count) {
        return recipe.m_7527_().get(slot).getItems()[0].copyWithCount(count);
    }

    private static List<Item> items(Ingredient ingredient) {
        return Arrays.stream(ingredient.getItems()).map(ItemStack::getItem).toList();
    }

    /** Places the station from the player's hand and uses it, as a player would. */
    private static QuantumAssemblyStationMenu open(Level level, ServerPlayer player) {
        // The first use places the station on the top face of the block below STATION, at STATION
        // itself. The second use opens it, and the cast expects that menu to be the one now open.
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.QUANTUM_ASSEMBLY_STATION.get()));
        level.useItemOn(player, InteractionHand.MAIN_HAND, STATION.m_121945_(Direction.DOWN), Direction.UP);
        level.useItemOn(player, InteractionHand.MAIN_HAND, STATION, Direction.UP);
        return (QuantumAssemblyStationMenu) player.containerMenu;
    }

    /** Puts count of each of the recipe's inputs into grid slots from..to-1 with the player's clicks. */
    private static void fill(QuantumAssemblyStationMenu menu, ServerPlayer player, QuantumAssemblyRecipe recipe, int from, int to, int count) {
        for (int slot = from; slot < to; slot++) {
            // A plain left click with a carried stack puts the whole stack into the slot.
            menu.setCarried(input(recipe, slot, count));
            menu.clicked(slot, false, player);
        }
    }

    private static int countInInventory(ServerPlayer player, Item item) {
        return player.m_150109_().items.stream().filter(stack -> stack.m_150930_(item)).mapToInt(ItemStack::m_41613_).sum();
    }

    @Test
    void shippedRecipeShowsItsResultAndTakingItUsesOneOfEachInput() {
        Level level = TestHost.level();
        ServerPlayer player = TestHost.player(level);
        List<QuantumAssemblyRecipe> recipes = level.m_7465_().m_44013_(ModRecipeTypes.QUANTUM_ASSEMBLY.get());
        assertEquals(List.of(ModItems.CRYO_INFUSER.get(), ModItems.CRYO_STABILIZER.get(), ModItems.QUANTUM_PARTICLE_COMPRESSOR.get()),
                recipes.stream().map(recipe -> recipe.m_8043_(level.m_9598_()).getItem()).toList());
        // Index 12 is the grid centre, 2 × 5 + 2, and every shipped recipe needs exactly the empty
        // core housing there.
        recipes.forEach(recipe -> assertEquals(List.of(ModItems.EMPTY_QUANTUM_CORE_HOUSING.get()), items(recipe.m_7527_().get(12))));

        QuantumAssemblyStationMenu menu = open(level, player);
        QuantumAssemblyRecipe compressor = recipe(level, "quantum_particle_compressor");
        // Slot 0 is left empty, so the grid cannot match yet.
        fill(menu, player, compressor, 1, 25, 3);
        assertTrue(menu.f_38839_.get(25).m_7993_().m_41619_(), "an incomplete grid shows no result");
        fill(menu, player, compressor, 0, 1, 3);
        assertTrue(menu.f_38839_.get(25).m_7993_().m_150930_(ModItems.QUANTUM_PARTICLE_COMPRESSOR.get()));

        // Taking the result uses one of each input, so every cell drops from 3 to 2. The preview
        // comes back because the grid still matches.
        menu.clicked(25, false, player);
        assertTrue(menu.getCarried().m_150930_(ModItems.QUANTUM_PARTICLE_COMPRESSOR.get()));
        for (int slot = 0; slot < 25; slot++) {
            assertEquals(2, menu.f_38839_.get(slot).m_7993_().m_41613_());
        }
        assertTrue(menu.f_38839_.get(25).m_7993_().m_150930_(ModItems.QUANTUM_PARTICLE_COMPRESSOR.get()), "preview after a click");

        // A shift-click crafts while the grid still matches: the two sets left make two more.
        menu.clicked(25, true, player);
        assertEquals(2, countInInventory(player, ModItems.QUANTUM_PARTICLE_COMPRESSOR.get()));
        for (int slot = 0; slot < 26; slot++) {
            assertTrue(menu.f_38839_.get(slot).m_7993_().m_41619_(), "slot " + slot);
        }
    }

    @Test
    void gridIsSavedAndLoadedAndOnlyTheInputsDropWhenTheStationIsRemoved() {
        Level level = TestHost.level();
        QuantumAssemblyRecipe stabilizer = recipe(level, "cryo_stabilizer");
        // The block is set directly rather than placed by a player, so no menu is involved.
        level.setBlock(STATION, ModBlocks.QUANTUM_ASSEMBLY_STATION.get().m_49966_());
        QuantumAssemblyStationBlockEntity station = (QuantumAssemblyStationBlockEntity) level.m_7702_(STATION);
        for (int slot = 0; slot < 25; slot++) {
            // Slot 7 gets 5 so the save test also covers counts above one.
            station.getItemHandler().setStackInSlot(slot, input(stabilizer, slot, slot == 7 ? 5 : 1));
        }

        // The loaded entity is separate from the level; it only reads the tag the original wrote.
        // All 26 slots, the result slot included, must come back equal.
        QuantumAssemblyStationBlockEntity loaded = new QuantumAssemblyStationBlockEntity(STATION.m_7494_(), station.getBlockState());
        loaded.m_142466_(station.saveWithoutMetadata());
        for (int slot = 0; slot < 26; slot++) {
            assertTrue(ItemStack.matches(station.getItemHandler().getStackInSlot(slot), loaded.getItemHandler().getStackInSlot(slot)));
        }
        assertEquals(5, loaded.getItemHandler().getStackInSlot(7).m_41613_());

        level.setBlock(STATION, Blocks.AIR.m_49966_());
        // 29 is 24 cells × 1 plus the 5 in slot 7. A dropped result would add to this and show up
        // in the next check.
        assertEquals(29, level.droppedItems.stream().mapToInt(drop -> drop.stack().m_41613_()).sum());
        assertTrue(level.droppedItems.stream().noneMatch(drop -> drop.stack().m_150930_(ModItems.CRYO_STABILIZER.get())),
                "the previewed result is no content of the station");
    }

    /**
     * Wraps the given pattern rows and key entries in a full recipe JSON with a diamond result and
     * parses it as the serializer would from a data pack.
     */
    private static QuantumAssemblyRecipe parse(String pattern, String key) {
        JsonObject json = JsonParser.parseString("{\"type\":\"quantum_particle_compressor:quantum_assembly\",\"pattern\":[" + pattern
                + "],\"key\":{" + key + "},\"result\":{\"item\":\"minecraft:diamond\"}}").getAsJsonObject();
        return ModRecipeSerializers.QUANTUM_ASSEMBLY.get().m_6729_(new ResourceLocation("test", "parsed"), json);
    }

    private static void assertRejected(String message, String pattern, String key) {
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> parse(pattern, key));
        assertTrue(e.getMessage().contains(message), e.getMessage());
    }

    @Test
    void serializerRejectsBadPatternsAndKeysAndReadsSpacesAsEmpty() {
        TestHost.loader();
        // Four full rows fail the row count, a short fifth row fails the width, and a
        // two-character key is rejected. A space cannot be used as a key, and D used without a key
        // entry is undefined.
        String row = "\"IIIII\"";
        String rows = String.join(",", row, row, row, row);
        String iron = "\"I\":{\"item\":\"minecraft:iron_ingot\"}";
        assertRejected("exactly 5 pattern rows", rows, iron);
        assertRejected("exactly 5 characters", rows + ",\"IIII\"", iron);
        assertRejected("Invalid key entry: II", rows + "," + row, iron + ",\"II\":{\"item\":\"minecraft:diamond\"}");
        assertRejected("Space character", rows + ",\"IIII \"", iron + ",\" \":{\"item\":\"minecraft:diamond\"}");
        assertRejected("undefined symbol: D", rows + ",\"IIIID\"", iron);

        // A space is an empty cell, and a key the pattern never uses is ignored.
        Ingredient space = parse(rows + ",\"IIII \"", iron + ",\"D\":{\"item\":\"minecraft:diamond\"}").m_7527_().get(24);
        assertTrue(space.test(ItemStack.f_41583_));
        assertFalse(space.test(new ItemStack(ModItems.EMPTY_QUANTUM_CORE_HOUSING.get())));
    }

    @Test
    void recipeThatIsNot5x5NeverMatches() {
        Level level = TestHost.level();
        QuantumAssemblyRecipe infuser = recipe(level, "cryo_infuser");
        SimpleContainer grid = new SimpleContainer(25);
        for (int slot = 0; slot < 25; slot++) {
            grid.m_6836_(slot, input(infuser, slot, 1));
        }
        assertTrue(infuser.m_5818_(grid, level));
        ItemStack result = infuser.m_8043_(level.m_9598_());
        // Same 25 ingredients and result, but with a dimension of 4 instead of 5. A grid the 5×5
        // recipe accepts must be refused.
        assertFalse(new QuantumAssemblyRecipe(infuser.m_6423_(), 5, 4, infuser.m_7527_(), result).m_5818_(grid, level));
        assertFalse(new QuantumAssemblyRecipe(infuser.m_6423_(), 4, 5, infuser.m_7527_(), result).m_5818_(grid, level));
    }

    @Test
    void networkRoundTripGivesBackAnEqualRecipe() {
        QuantumAssemblyRecipe sent = recipe(TestHost.level(), "cryo_stabilizer");
        RecipeSerializer<QuantumAssemblyRecipe> serializer = ModRecipeSerializers.QUANTUM_ASSEMBLY.get();
        // Writes the recipe to a buffer and reads it back with the same serializer, as a server
        // sends recipes to a client.
        FriendlyByteBuf buffer = FriendlyByteBuf.create();
        serializer.m_6178_(buffer, sent);
        QuantumAssemblyRecipe received = serializer.m_8005_(sent.m_6423_(), buffer);

        assertEquals(sent.m_6423_(), received.m_6423_());
        assertEquals(25, received.m_7527_().size());
        for (int i = 0; i < 25; i++) {
            assertEquals(items(sent.m_7527_().get(i)), items(received.m_7527_().get(i)), "ingredient " + i);
        }
        // The result is read with a null registry access, so this only works while getting the
        // result needs none.
        assertTrue(ItemStack.matches(sent.m_8043_(null), received.m_8043_(null)));
    }
}
