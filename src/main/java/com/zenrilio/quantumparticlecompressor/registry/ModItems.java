/*
 * Registers every item of the mod in one deferred item register: block items for the machines,
 * tier cores, upgrades, the core housing, the cryo activator and the cryo gel bucket. Suppliers
 * that call ModBlocks entries through get() need the block register filled before this one. The
 * bucket instead holds the fluid's RegistryObject and resolves it later. Most entries take their
 * tooltip text as constructor arguments, and ModFluids refers back to CRYO_GEL_BUCKET for its
 * bucket.
 */
package com.zenrilio.quantumparticlecompressor.registry;

import com.zenrilio.quantumparticlecompressor.item.CryoActivatorItem;
import com.zenrilio.quantumparticlecompressor.item.QuantumCoreItem;
import com.zenrilio.quantumparticlecompressor.item.TooltipBlockItem;
import com.zenrilio.quantumparticlecompressor.item.TooltipBucketItem;
import com.zenrilio.quantumparticlecompressor.item.TooltipItem;
import com.zenrilio.quantumparticlecompressor.item.UpgradeItem;

import net.minecraft.ChatFormatting;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "quantum_particle_compressor");

    /**
     * The registry name matches the block's, so the item and the block share one id. The colour
     * and the four strings go to TooltipBlockItem.
     */
    public static final RegistryObject<Item> QUANTUM_PARTICLE_COMPRESSOR = ITEMS.register(
        "quantum_particle_compressor",
        () -> new TooltipBlockItem(
            ModBlocks.QUANTUM_PARTICLE_COMPRESSOR.get(),
            new Item.Properties(),
            ChatFormatting.LIGHT_PURPLE,
            "Compresses quantum particles into ore.",
            "Requires FE, Water cooling, and a Tier Core.",
            "Automatically discovers vanilla and modded ores.",
            "Higher tiers and Speed Upgrades may require Cryo Stabilizers."
        )
    );

    /**
     * The two creative blocks use a plain BlockItem, so unlike the other machine items they carry
     * no tooltip text.
     */
    public static final RegistryObject<Item> CREATIVE_QUANTUM_GENERATOR = ITEMS.register(
            "creative_quantum_generator",
            () -> new BlockItem(ModBlocks.CREATIVE_QUANTUM_GENERATOR.get(), new Item.Properties())
    );

    public static final RegistryObject<Item> CREATIVE_QUANTUM_WATER_PUMP = ITEMS.register(
            "creative_quantum_water_pump",
            () -> new BlockItem(ModBlocks.CREATIVE_QUANTUM_WATER_PUMP.get(), new Item.Properties())
    );

    /**
     * Each core gets its tier number and three strings. The FE/t figures grow fourfold per tier
     * (250, 1,000, 4,000 and 16,000), but here they are passed only as strings.
     */
    public static final RegistryObject<Item> TIER_1_QUANTUM_CORE = ITEMS.register(
            "tier_1_quantum_core",
            () -> new QuantumCoreItem(new Item.Properties(), 1, "Slow", "250 FE/t", "Low")
    );

    public static final RegistryObject<Item> TIER_2_QUANTUM_CORE = ITEMS.register(
            "tier_2_quantum_core",
            () -> new QuantumCoreItem(new Item.Properties(), 2, "Medium", "1,000 FE/t", "Moderate")
    );

    public static final RegistryObject<Item> TIER_3_QUANTUM_CORE = ITEMS.register(
            "tier_3_quantum_core",
            () -> new QuantumCoreItem(new Item.Properties(), 3, "Fast", "4,000 FE/t", "High")
    );

    public static final RegistryObject<Item> TIER_4_QUANTUM_CORE = ITEMS.register(
            "tier_4_quantum_core",
            () -> new QuantumCoreItem(new Item.Properties(), 4, "Very Fast", "16,000 FE/t", "Extreme")
    );

    /**
     * The three upgrades share UpgradeItem and differ only in display name, two lines of text and
     * a colour; nothing in this file sets what an upgrade changes.
     */
    public static final RegistryObject<Item> SPEED_UPGRADE = ITEMS.register(
            "speed_upgrade",
            () -> new UpgradeItem(
                    new Item.Properties(),
                    "Speed Upgrade",
                    "Increases compression speed.",
                    "Also increases FE usage and heat generation. Install limit is Configurable.",
                    ChatFormatting.GREEN
            )
    );

    public static final RegistryObject<Item> EFFICIENCY_UPGRADE = ITEMS.register(
            "efficiency_upgrade",
            () -> new UpgradeItem(
                    new Item.Properties(),
                    "Efficiency Upgrade",
                    "Reduces FE usage by 20%.",
                    "Stacks multiplicatively. Install limit is configurable.",
                    ChatFormatting.AQUA
            )
    );

    public static final RegistryObject<Item> HEAT_DISPERSAL_UPGRADE = ITEMS.register(
            "heat_dispersal_upgrade",
            () -> new UpgradeItem(
                    new Item.Properties(),
                    "Heat Dispersal Upgrade",
                    "Reduces heat generated per tick.",
                    "Helpful, but high-tier torque may still need Cryo Stabilizers. install limit is configurable.",
                    ChatFormatting.GOLD
            )
    );

    /**
     * Registered after the upgrades but listed second in the creative tab, because tab order comes
     * from the calls in ModCreativeModeTabs, not from this file.
     */
    public static final RegistryObject<Item> QUANTUM_ASSEMBLY_STATION = ITEMS.register(
        "quantum_assembly_station",
        () -> new TooltipBlockItem(
            ModBlocks.QUANTUM_ASSEMBLY_STATION.get(),
            new Item.Properties(),
            ChatFormatting.AQUA,
            "Advanced 5x5 crafting station.",
            "Used to assemble late-game quantum machines.",
            "Required for the Compressor, Cryo Infuser, and Cryo Stabilizer."
        )
    );

    public static final RegistryObject<Item> EMPTY_QUANTUM_CORE_HOUSING = ITEMS.register(
        "empty_quantum_core_housing",
        () -> new TooltipItem(
            new Item.Properties(),
            ChatFormatting.GRAY,
            "Stabilised core housing.",
            "Used as the control cradle for advanced quantum machines.",
            "Not a usable Tier Core by itself."
        )
    );

    /**
     * m_41503_ is given 64 on this item only; no other entry in this file sets it.
     */
    public static final RegistryObject<Item> CRYO_ACTIVATOR = ITEMS.register(
            "cryo_activator",
            () -> new CryoActivatorItem(new Item.Properties().m_41503_(64))
    );

    /**
     * Takes ModFluids.CRYO_GEL_SOURCE as a RegistryObject rather than a resolved fluid, because
     * ModFluids in turn names this bucket in its properties, and neither side can call get() while
     * classes initialise.
     */
    public static final RegistryObject<Item> CRYO_GEL_BUCKET = ITEMS.register(
        "cryo_gel_bucket",
        () -> new TooltipBucketItem(
            ModFluids.CRYO_GEL_SOURCE,
            new Item.Properties().m_41495_(Items.f_42446_).m_41487_(1),
            ChatFormatting.AQUA,
            "Extremely cold coolant gel.",
            "Produced in a Cryo Infuser.",
            "Used by Cryo Stabilizers to cool nearby Compressors.",
            "Standing in it causes freezing."
        )
    );

    /**
     * The infuser and stabilizer block items follow the same TooltipBlockItem pattern, and each
     * needs its ModBlocks entry filled before this supplier runs.
     */
    public static final RegistryObject<Item> CRYO_INFUSER = ITEMS.register(
        "cryo_infuser",
        () -> new TooltipBlockItem(
            ModBlocks.CRYO_INFUSER.get(),
            new Item.Properties(),
            ChatFormatting.AQUA,
            "Produces Cryo Gel.",
            "Consumes FE, Water, and Cryo Activator durability.",
            "Cryo Gel can be piped or bucketed into Cryo Stabilizers."
        )
    );

    public static final RegistryObject<Item> CRYO_STABILIZER = ITEMS.register(
        "cryo_stabilizer",
        () -> new TooltipBlockItem(
            ModBlocks.CRYO_STABILIZER.get(),
            new Item.Properties(),
            ChatFormatting.BLUE,
            "External compressor cooling block.",
            "Fill with Cryo Gel and place within 2 blocks of a Compressor.",
            "Consumes Cryo Gel to reduce heat while the Compressor runs.",
            "Active stabilizers may frost nearby blocks."
        )
    );
}
