/*
 * Loads the mod through TestHost and checks what loading produces: every block, item, fluid, block
 * entity, menu, recipe and creative tab id is present under the mod id, and the cryo gel fluid
 * gets its client tint and texture. It then checks that the config file is written with defaults
 * and comments, that an edited value is read back and that a rejected value is reset and written
 * back to the file. The last two tests check the creative tab's title, icon and item order, and
 * the tooltip lines that each item class writes. Each test calls TestHost.loader() first, so the
 * registries are filled before they are read.
 */
package com.zenrilio.quantumparticlecompressor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenrilio.quantumparticlecompressor.registry.ModCreativeModeTabs;
import com.zenrilio.quantumparticlecompressor.registry.ModFluids;
import com.zenrilio.quantumparticlecompressor.registry.ModItems;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraftforge.client.extensions.common.IClientFluidTypeExtensions;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

import org.junit.jupiter.api.Test;

class LoadingTest {
    /**
     * Every id below is built in this namespace, so a registration under another namespace counts
     * as missing.
     */
    private static final String MOD_ID = QuantumParticleCompressor.MOD_ID;

    /**
     * Checks each path in turn and passes the path as the failure message, so a failure names the
     * first missing id; with no paths it passes without checking anything.
     */
    private static void assertRegistered(IForgeRegistry<?> registry, String... paths) {
        for (String path : paths) {
            assertTrue(registry.containsKey(new ResourceLocation(MOD_ID, path)), path);
        }
    }

    @Test
    void loadingRegistersEveryEntryUnderItsId() {
        // Loading must yield a mod container for the id before any registry is read.
        assertNotNull(TestHost.loader().getMod(MOD_ID));
        assertRegistered(ForgeRegistries.BLOCKS, "quantum_particle_compressor", "creative_quantum_generator",
                "creative_quantum_water_pump", "quantum_assembly_station", "cryo_gel_block", "cryo_infuser", "cryo_stabilizer");
        assertRegistered(ForgeRegistries.ITEMS, "quantum_particle_compressor", "creative_quantum_generator",
                "creative_quantum_water_pump", "tier_1_quantum_core", "tier_2_quantum_core", "tier_3_quantum_core",
                "tier_4_quantum_core", "speed_upgrade", "efficiency_upgrade", "heat_dispersal_upgrade",
                "quantum_assembly_station", "empty_quantum_core_housing", "cryo_activator", "cryo_gel_bucket",
                "cryo_infuser", "cryo_stabilizer");
        assertRegistered(ForgeRegistries.FLUID_TYPES, "cryo_gel");
        assertRegistered(ForgeRegistries.FLUIDS, "cryo_gel", "flowing_cryo_gel");
        assertRegistered(ForgeRegistries.BLOCK_ENTITY_TYPES, "quantum_particle_compressor_be", "creative_quantum_generator_be",
                "creative_quantum_water_pump_be", "quantum_assembly_station_be", "cryo_infuser_be", "cryo_stabilizer_be");
        assertRegistered(ForgeRegistries.MENU_TYPES, "quantum_particle_compressor_menu", "quantum_assembly_station_menu",
                "cryo_infuser_menu", "cryo_stabilizer_menu");
        assertRegistered(ForgeRegistries.RECIPE_TYPES, "quantum_assembly");
        assertRegistered(ForgeRegistries.RECIPE_SERIALIZERS, "quantum_assembly");
        assertRegistered(ForgeRegistries.CREATIVE_MODE_TABS, "quantum_particle_compressor_tab");

        // The client extension for the cryo gel fluid type must give the fixed tint below and
        // reuse the vanilla still water texture.
        IClientFluidTypeExtensions gel = IClientFluidTypeExtensions.of(ModFluids.CRYO_GEL_FLUID_TYPE.get());
        assertEquals(0xFF7FEFFF, gel.getTintColor());
        assertEquals(new ResourceLocation("minecraft", "block/water_still"), gel.getStillTexture());
    }

    @Test
    void configIsWrittenWithDefaultsReadBackAndCorrected() throws Throwable {
        TestHost.loader();
        // Loading alone must have written the config file at TestHost.CONFIG, holding the default
        // value and its comment line.
        String written = Files.readString(TestHost.CONFIG);
        assertTrue(written.contains("max_progress = 200"), written);
        assertTrue(written.contains("#Progress required to complete one compression operation."));
        // withConfig rewrites the file text before running the body: max_progress 40 is accepted,
        // while max_heat 0 is rejected, read as the default 1000 and written back into the file.
        TestHost.withConfig(text -> text.replace("max_progress = 200", "max_progress = 40")
                .replace("max_heat = 1000", "max_heat = 0"), () -> {
            assertEquals(40, Config.MAX_PROGRESS.get());
            assertEquals(1000, Config.MAX_HEAT.get());
            assertTrue(Files.readString(TestHost.CONFIG).contains("max_heat = 1000"));
        });
    }

    @Test
    void creativeTabListsItsItemsInOrderWithTheCompressorIcon() {
        TestHost.loader();
        CreativeModeTab tab = ModCreativeModeTabs.QUANTUM_PARTICLE_COMPRESSOR_TAB.get();
        assertEquals("Quantum Particle Compressor", tab.getDisplayName().getString());
        assertTrue(tab.getIconItem().m_150930_(ModItems.QUANTUM_PARTICLE_COMPRESSOR.get()));
        // Each display stack is mapped to the path of its item's registry key; List equality then
        // checks both the set of items and their order in the tab.
        List<String> ids = tab.getDisplayItems().stream()
                .map(stack -> ForgeRegistries.ITEMS.getKey(stack.getItem()).m_135815_()).toList();
        assertEquals(List.of("quantum_particle_compressor", "quantum_assembly_station", "cryo_infuser", "cryo_stabilizer",
                "creative_quantum_generator", "creative_quantum_water_pump", "empty_quantum_core_housing",
                "tier_1_quantum_core", "tier_2_quantum_core", "tier_3_quantum_core", "tier_4_quantum_core",
                "speed_upgrade", "efficiency_upgrade", "heat_dispersal_upgrade", "cryo_activator", "cryo_gel_bucket"), ids);
    }

    /**
     * Collects an item's tooltip lines as plain strings, calling the item's tooltip method with a
     * null level and TooltipFlag.NORMAL.
     */
    private static List<String> tooltip(ItemStack stack) {
        List<Component> lines = new ArrayList<>();
        stack.getItem().m_7373_(stack, null, lines, TooltipFlag.NORMAL);
        return lines.stream().map(Component::getString).toList();
    }

    @Test
    void eachItemClassWritesItsTooltipLines() {
        TestHost.loader();
        // The station writes three fixed lines and nothing more, since the whole list is compared.
        assertEquals(List.of("Advanced 5x5 crafting station.", "Used to assemble late-game quantum machines.",
                "Required for the Compressor, Cryo Infuser, and Cryo Stabilizer."),
                tooltip(new ItemStack(ModItems.QUANTUM_ASSEMBLY_STATION.get())));
        assertEquals(List.of("Stabilised core housing.", "Used as the control cradle for advanced quantum machines.",
                "Not a usable Tier Core by itself."), tooltip(new ItemStack(ModItems.EMPTY_QUANTUM_CORE_HOUSING.get())));
        // Only the bucket's first line is checked, so any further lines it adds are not
        // constrained.
        assertEquals("Extremely cold coolant gel.", tooltip(new ItemStack(ModItems.CRYO_GEL_BUCKET.get())).get(0));
        // The tier 2 core writes six lines; the energy figure uses a grouping comma, as in 1,000
        // FE/t.
        assertEquals(List.of("Tier 2 Quantum Core", "Install in a Quantum Particle Compressor to operate it.",
                "Speed: Medium", "Energy Use: 1,000 FE/t", "Heat Output: Moderate",
                "Higher tiers run faster but demand more cooling."), tooltip(new ItemStack(ModItems.TIER_2_QUANTUM_CORE.get())));
        assertEquals(List.of("Speed Upgrade", "Increases compression speed.",
                "Also increases FE usage and heat generation. Install limit is Configurable.",
                "Install inside a Quantum Particle Compressor."), tooltip(new ItemStack(ModItems.SPEED_UPGRADE.get())));
        // The activator is checked only for its count of four lines, not their text.
        assertEquals(4, tooltip(new ItemStack(ModItems.CRYO_ACTIVATOR.get())).size());
        // The creative generator adds no tooltip lines at all.
        assertTrue(tooltip(new ItemStack(ModItems.CREATIVE_QUANTUM_GENERATOR.get())).isEmpty());
    }
}
