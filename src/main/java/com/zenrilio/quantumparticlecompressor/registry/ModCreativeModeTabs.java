/*
 * Registers one creative tab whose icon and contents come from ModItems entries, each guarded by
 * an isPresent check. The icon supplier and the contents callback run when the tab is built, not
 * when the class loads, so they see whatever the item registry holds at that time. A missing entry
 * is left out of the list, and the icon falls back to another item, instead of get() throwing on
 * an unbound entry.
 */
package com.zenrilio.quantumparticlecompressor.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModCreativeModeTabs {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.f_279569_, "quantum_particle_compressor");

    public static final RegistryObject<CreativeModeTab> QUANTUM_PARTICLE_COMPRESSOR_TAB = CREATIVE_MODE_TABS.register(
            "quantum_particle_compressor_tab",
            () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("creativetab.quantum_particle_compressor"))
                    .m_257737_(() -> safeStack(ModItems.QUANTUM_PARTICLE_COMPRESSOR))
                    .m_257501_((parameters, output) -> {
                        // Items appear in the tab in this call order: machines first, then cores,
                        // upgrades and the cryo items. A new item needs a line here to show up at
                        // all.
                        safeAccept(output, ModItems.QUANTUM_PARTICLE_COMPRESSOR);
                        safeAccept(output, ModItems.QUANTUM_ASSEMBLY_STATION);
                        safeAccept(output, ModItems.CRYO_INFUSER);
                        safeAccept(output, ModItems.CRYO_STABILIZER);
                        safeAccept(output, ModItems.CREATIVE_QUANTUM_GENERATOR);
                        safeAccept(output, ModItems.CREATIVE_QUANTUM_WATER_PUMP);
                        safeAccept(output, ModItems.EMPTY_QUANTUM_CORE_HOUSING);
                        safeAccept(output, ModItems.TIER_1_QUANTUM_CORE);
                        safeAccept(output, ModItems.TIER_2_QUANTUM_CORE);
                        safeAccept(output, ModItems.TIER_3_QUANTUM_CORE);
                        safeAccept(output, ModItems.TIER_4_QUANTUM_CORE);
                        safeAccept(output, ModItems.SPEED_UPGRADE);
                        safeAccept(output, ModItems.EFFICIENCY_UPGRADE);
                        safeAccept(output, ModItems.HEAT_DISPERSAL_UPGRADE);
                        safeAccept(output, ModItems.CRYO_ACTIVATOR);
                        safeAccept(output, ModItems.CRYO_GEL_BUCKET);
                    })
                    .m_257652_());

    /**
     * Returns a stack of the entry when it is bound, and a stack of Items.f_42127_ otherwise, so
     * the icon supplier never calls get() on an unbound entry.
     */
    private static ItemStack safeStack(RegistryObject<? extends Item> item) {
        return item.isPresent() ? new ItemStack(item.get()) : new ItemStack(Items.f_42127_);
    }

    /**
     * Adds nothing when the entry is unbound, so one missing item leaves the rest of the list
     * intact.
     */
    private static void safeAccept(CreativeModeTab.Output output, RegistryObject<? extends Item> item) {
        if (item.isPresent()) {
            output.m_246326_(item.get());
        }
    }

    public static void addCreative(BuildCreativeModeTabContentsEvent event) {
        // Items are added explicitly in the Quantum Particle Compressor tab above.
    }
}
