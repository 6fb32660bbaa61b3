/*
 * Declares the mod's common settings as one ForgeConfigSpec. A static builder is filled inside one
 * static block, and each setting becomes a public IntValue, BooleanValue or list ConfigValue
 * field. The finished SPEC is then handed to Forge for loading. Push and pop group the settings
 * into nested tables under options: compressor energy, heat, water and cryo cooling, the cryo
 * infuser, the stabilizer block, per-tier rates, upgrades and ore selection. Other code reads the
 * current values through each field's get once the file has loaded.
 */
package com.zenrilio.quantumparticlecompressor;

import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

public class Config {
    /**
     * This must be declared above the static block. Static initializers run in source order, so
     * the block would otherwise see a null builder. It is private and is only used while the class
     * initializes.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    /**
     * Each field is final and is assigned once in the static block. The field is a handle, and the
     * value behind it comes from the loaded file.
     */
    public static final ForgeConfigSpec.IntValue ENERGY_CAPACITY;
    public static final ForgeConfigSpec.IntValue ENERGY_TRANSFER;
    public static final ForgeConfigSpec.IntValue ENERGY_DISPLAY_DIVISOR;
    public static final ForgeConfigSpec.IntValue MAX_SPEED_UPGRADES;
    public static final ForgeConfigSpec.IntValue MAX_EFFICIENCY_UPGRADES;
    public static final ForgeConfigSpec.IntValue MAX_HEAT_DISPERSAL_UPGRADES;

    /**
     * Declared here, but defined in the machine table together with the energy settings.
     */
    public static final ForgeConfigSpec.IntValue MAX_PROGRESS;

    public static final ForgeConfigSpec.IntValue MAX_HEAT;
    public static final ForgeConfigSpec.IntValue OVERHEAT_THRESHOLD;
    public static final ForgeConfigSpec.IntValue RESUME_HEAT_THRESHOLD;
    public static final ForgeConfigSpec.IntValue PASSIVE_COOLING_INTERVAL_TICKS;
    public static final ForgeConfigSpec.IntValue PASSIVE_COOLING_AMOUNT;
    public static final ForgeConfigSpec.IntValue CRYO_STABILIZER_RANGE;
    public static final ForgeConfigSpec.IntValue CRYO_STABILIZER_MAX_COUNT;
    public static final ForgeConfigSpec.IntValue CRYO_STABILIZER_COOLING_PER_TICK;
    public static final ForgeConfigSpec.IntValue CRYO_STABILIZER_GEL_CONSUMED_PER_TICK;

    public static final ForgeConfigSpec.IntValue CRYO_INFUSER_ENERGY_CAPACITY;
    public static final ForgeConfigSpec.IntValue CRYO_INFUSER_ENERGY_TRANSFER;
    public static final ForgeConfigSpec.IntValue CRYO_INFUSER_ENERGY_PER_TICK;
    public static final ForgeConfigSpec.IntValue CRYO_INFUSER_MAX_PROGRESS;
    public static final ForgeConfigSpec.IntValue CRYO_INFUSER_WATER_CAPACITY;
    public static final ForgeConfigSpec.IntValue CRYO_INFUSER_CRYO_GEL_CAPACITY;
    public static final ForgeConfigSpec.IntValue CRYO_INFUSER_WATER_PER_OPERATION;
    public static final ForgeConfigSpec.IntValue CRYO_INFUSER_CRYO_GEL_PER_OPERATION;

    public static final ForgeConfigSpec.IntValue CRYO_STABILIZER_CRYO_GEL_CAPACITY;
    public static final ForgeConfigSpec.BooleanValue CRYO_STABILIZER_FROST_ENABLED;
    public static final ForgeConfigSpec.IntValue CRYO_STABILIZER_FROST_INTERVAL_TICKS;
    public static final ForgeConfigSpec.IntValue CRYO_STABILIZER_FROST_RADIUS;
    public static final ForgeConfigSpec.IntValue CRYO_STABILIZER_FROST_ATTEMPTS;

    public static final ForgeConfigSpec.IntValue WATER_CAPACITY;
    public static final ForgeConfigSpec.IntValue WATER_COOLING_PER_TICK;
    public static final ForgeConfigSpec.IntValue WATER_CONSUMED_PER_TICK;

    public static final ForgeConfigSpec.IntValue TIER_1_PROGRESS_PER_TICK;
    public static final ForgeConfigSpec.IntValue TIER_2_PROGRESS_PER_TICK;
    public static final ForgeConfigSpec.IntValue TIER_3_PROGRESS_PER_TICK;
    public static final ForgeConfigSpec.IntValue TIER_4_PROGRESS_PER_TICK;

    public static final ForgeConfigSpec.IntValue TIER_1_ENERGY_PER_TICK;
    public static final ForgeConfigSpec.IntValue TIER_2_ENERGY_PER_TICK;
    public static final ForgeConfigSpec.IntValue TIER_3_ENERGY_PER_TICK;
    public static final ForgeConfigSpec.IntValue TIER_4_ENERGY_PER_TICK;

    public static final ForgeConfigSpec.IntValue TIER_1_HEAT_PER_TICK;
    public static final ForgeConfigSpec.IntValue TIER_2_HEAT_PER_TICK;
    public static final ForgeConfigSpec.IntValue TIER_3_HEAT_PER_TICK;
    public static final ForgeConfigSpec.IntValue TIER_4_HEAT_PER_TICK;

    public static final ForgeConfigSpec.IntValue SPEED_UPGRADE_PROGRESS_BONUS;
    public static final ForgeConfigSpec.IntValue SPEED_UPGRADE_ENERGY_INCREASE_PERCENT;
    public static final ForgeConfigSpec.IntValue SPEED_UPGRADE_HEAT_BONUS;
    public static final ForgeConfigSpec.IntValue EFFICIENCY_UPGRADE_REDUCTION_PERCENT;
    public static final ForgeConfigSpec.IntValue HEAT_DISPERSAL_UPGRADE_REDUCTION;

    public static final ForgeConfigSpec.IntValue ORE_WEIGHT_COMMON;
    public static final ForgeConfigSpec.IntValue ORE_WEIGHT_UNCOMMON;
    public static final ForgeConfigSpec.IntValue ORE_WEIGHT_RARE;
    public static final ForgeConfigSpec.IntValue ORE_WEIGHT_LEGENDARY;
    /**
     * The wildcard element type matches what defineListAllowEmpty returns. Entries are ore block
     * ID strings like those in the blacklist example.
     */
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> ORE_BLACKLIST;
    public static final ForgeConfigSpec.BooleanValue LOG_DISCOVERED_ORES;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> ORE_OVERRIDE_COMMON;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> ORE_OVERRIDE_UNCOMMON;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> ORE_OVERRIDE_RARE;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> ORE_OVERRIDE_LEGENDARY;

    /**
     * Built at the end of the static block, so it holds every setting defined above.
     * QuantumParticleCompressor registers it as the COMMON config.
     */
    public static final ForgeConfigSpec SPEC;

    static {
        // Each push opens a TOML table, so a key's full path reads like
        // options.machine.energy_capacity. Every inner push is paired with a pop, but options
        // stays open up to build, so every section sits inside it.
        BUILDER.push("options");

        BUILDER.push("machine");
        // The allowed range is 1_000 up to the int limit. An out-of-range value in the file is
        // corrected when the config loads, not kept as written.
        ENERGY_CAPACITY = BUILDER
                .comment("Maximum internal Forge Energy storage.")
                .defineInRange("energy_capacity", 50_000_000, 1_000, Integer.MAX_VALUE);
        ENERGY_TRANSFER = BUILDER
                .comment("Maximum FE/t the machine can receive.")
                .defineInRange("energy_transfer", 250_000, 1, Integer.MAX_VALUE);
        // With the default of 1000, the default capacity of 50_000_000 FE shows as 50_000. The
        // minimum of 1 rules out zero, so nothing dividing by this value can divide by zero.
        ENERGY_DISPLAY_DIVISOR = BUILDER
                .comment("Divides displayed FE in the GUI. 1000 means GUI displays kFE.")
                .defineInRange("energy_display_divisor", 1000, 1, Integer.MAX_VALUE);
        // At tier 1's default of 1 progress per tick, 200 progress takes 200 ticks (10 s). At tier
        // 4's default of 8 per tick, it takes 25 ticks.
        MAX_PROGRESS = BUILDER
                .comment("Progress required to complete one compression operation.")
                .defineInRange("max_progress", 200, 1, Integer.MAX_VALUE);
        BUILDER.pop();

        BUILDER.push("heat");
        MAX_HEAT = BUILDER
                .comment("Maximum heat value.")
                .defineInRange("max_heat", 1000, 1, Integer.MAX_VALUE);
        // The default equals max_heat, and resume_heat_threshold defaults to 300 below it. The
        // spec bounds each value on its own and never compares them, so a file may set the resume
        // point above the overheat point.
        OVERHEAT_THRESHOLD = BUILDER
                .comment("Heat value at which the machine overheats and shuts down.")
                .defineInRange("overheat_threshold", 1000, 1, Integer.MAX_VALUE);
        RESUME_HEAT_THRESHOLD = BUILDER
                .comment("Heat value the machine must cool down to before resuming.")
                .defineInRange("resume_heat_threshold", 700, 0, Integer.MAX_VALUE);
        // With the defaults, passive cooling removes 5 heat per 20 ticks. Falling from 1000 to the
        // 700 resume point therefore takes 60 intervals, or 1200 ticks (60 s).
        PASSIVE_COOLING_INTERVAL_TICKS = BUILDER
                .comment("How often passive cooling happens while idle/overheated. 20 ticks = 1 second.")
                .defineInRange("passive_cooling_interval_ticks", 20, 1, Integer.MAX_VALUE);
        PASSIVE_COOLING_AMOUNT = BUILDER
                .comment("Heat removed each passive cooling interval.")
                .defineInRange("passive_cooling_amount", 5, 0, Integer.MAX_VALUE);
        BUILDER.pop();

        BUILDER.push("water");
        // At the default 25 mB per tick, a full 10_000 mB tank lasts 400 ticks (20 s) of water
        // cooling. At 8 heat per tick, that removes 3200 heat in total.
        WATER_CAPACITY = BUILDER
                .comment("Internal water tank capacity in mB.")
                .defineInRange("water_capacity", 10_000, 1, Integer.MAX_VALUE);
        WATER_COOLING_PER_TICK = BUILDER
                .comment("Heat removed per tick when water is available.")
                .defineInRange("water_cooling_per_tick", 8, 0, Integer.MAX_VALUE);
        WATER_CONSUMED_PER_TICK = BUILDER
                .comment("Water consumed per tick while cooling, in mB.")
                .defineInRange("water_consumed_per_tick", 25, 0, Integer.MAX_VALUE);
        BUILDER.pop();

        BUILDER.push("cryo_stabilizers");
        // Range is held to 1–8 and max_count to 0–64. With the defaults, four stabilizers at 12
        // each remove 48 heat per tick and together use 32 mB of gel per tick.
        CRYO_STABILIZER_RANGE = BUILDER
                .comment("Range in blocks that Cryo Stabilizers can affect a Quantum Particle Compressor.")
                .defineInRange("range", 2, 1, 8);
        CRYO_STABILIZER_MAX_COUNT = BUILDER
                .comment("Maximum number of nearby Cryo Stabilizers that can cool one compressor.")
                .defineInRange("max_count", 4, 0, 64);
        CRYO_STABILIZER_COOLING_PER_TICK = BUILDER
                .comment("Heat removed per tick by each active Cryo Stabilizer.")
                .defineInRange("cooling_per_tick", 12, 0, Integer.MAX_VALUE);
        CRYO_STABILIZER_GEL_CONSUMED_PER_TICK = BUILDER
                .comment("Cryo Gel consumed per tick by each active Cryo Stabilizer, in mB.")
                .defineInRange("gel_consumed_per_tick", 8, 0, Integer.MAX_VALUE);
        BUILDER.pop();

        // Several keys reuse names from the machine and water tables, such as energy_capacity,
        // energy_transfer, max_progress and water_capacity. They do not clash because each key
        // lives in its own table.
        BUILDER.push("cryo_infuser");
        CRYO_INFUSER_ENERGY_CAPACITY = BUILDER
                .comment("Maximum internal FE storage for the Cryo Infuser.")
                .defineInRange("energy_capacity", 100_000, 1_000, Integer.MAX_VALUE);
        CRYO_INFUSER_ENERGY_TRANSFER = BUILDER
                .comment("Maximum FE/t the Cryo Infuser can receive.")
                .defineInRange("energy_transfer", 5_000, 1, Integer.MAX_VALUE);
        // With the defaults, one operation runs 100 ticks at 100 FE per tick, 10_000 FE in all. It
        // turns 1000 mB of water into 1000 mB of gel, so a full 10_000 mB water tank feeds ten
        // operations.
        CRYO_INFUSER_ENERGY_PER_TICK = BUILDER
                .comment("FE consumed per tick while producing Cryo Gel.")
                .defineInRange("energy_per_tick", 100, 0, Integer.MAX_VALUE);
        CRYO_INFUSER_MAX_PROGRESS = BUILDER
                .comment("Ticks required to complete one Cryo Gel operation.")
                .defineInRange("max_progress", 100, 1, Integer.MAX_VALUE);
        CRYO_INFUSER_WATER_CAPACITY = BUILDER
                .comment("Cryo Infuser water tank capacity in mB.")
                .defineInRange("water_capacity", 10_000, 1, Integer.MAX_VALUE);
        CRYO_INFUSER_CRYO_GEL_CAPACITY = BUILDER
                .comment("Cryo Infuser Cryo Gel output tank capacity in mB.")
                .defineInRange("cryo_gel_capacity", 10_000, 1, Integer.MAX_VALUE);
        CRYO_INFUSER_WATER_PER_OPERATION = BUILDER
                .comment("Water consumed per completed Cryo Gel operation, in mB.")
                .defineInRange("water_per_operation", 1_000, 1, Integer.MAX_VALUE);
        CRYO_INFUSER_CRYO_GEL_PER_OPERATION = BUILDER
                .comment("Cryo Gel produced per completed operation, in mB.")
                .defineInRange("cryo_gel_per_operation", 1_000, 1, Integer.MAX_VALUE);
        BUILDER.pop();

        BUILDER.push("cryo_stabilizer_block");
        // This table is separate from cryo_stabilizers. It holds the stabilizer block's own gel
        // tank and frost settings, while the other table holds its effect on a compressor.
        CRYO_STABILIZER_CRYO_GEL_CAPACITY = BUILDER
                .comment("Cryo Stabilizer internal Cryo Gel tank capacity in mB.")
                .defineInRange("cryo_gel_capacity", 10_000, 1, Integer.MAX_VALUE);
        // A plain boolean with no range. Frost_interval_ticks defaults to 60, one round every 3
        // seconds, and frost_attempts may be 0.
        CRYO_STABILIZER_FROST_ENABLED = BUILDER
                .comment("Whether active Cryo Stabilizers place decorative snow/frost nearby.")
                .define("frost_enabled", true);
        CRYO_STABILIZER_FROST_INTERVAL_TICKS = BUILDER
                .comment("How often active Cryo Stabilizers attempt to spread frost. 20 ticks = 1 second.")
                .defineInRange("frost_interval_ticks", 60, 1, Integer.MAX_VALUE);
        CRYO_STABILIZER_FROST_RADIUS = BUILDER
                .comment("Radius in blocks for decorative frost placement around active Cryo Stabilizers.")
                .defineInRange("frost_radius", 2, 1, 8);
        CRYO_STABILIZER_FROST_ATTEMPTS = BUILDER
                .comment("Number of random frost placement attempts each interval.")
                .defineInRange("frost_attempts", 3, 0, 64);
        BUILDER.pop();

        // The tier keys carry no comment in the written file. By default, progress doubles per
        // tier (1, 2, 4, 8) while energy quadruples (250, 1000, 4000, 16000). Energy per unit of
        // progress therefore doubles each tier: 250, 500, 1000, 2000.
        BUILDER.push("tiers");

        TIER_1_PROGRESS_PER_TICK = BUILDER.defineInRange("tier_1_progress_per_tick", 1, 0, Integer.MAX_VALUE);
        TIER_2_PROGRESS_PER_TICK = BUILDER.defineInRange("tier_2_progress_per_tick", 2, 0, Integer.MAX_VALUE);
        TIER_3_PROGRESS_PER_TICK = BUILDER.defineInRange("tier_3_progress_per_tick", 4, 0, Integer.MAX_VALUE);
        TIER_4_PROGRESS_PER_TICK = BUILDER.defineInRange("tier_4_progress_per_tick", 8, 0, Integer.MAX_VALUE);

        TIER_1_ENERGY_PER_TICK = BUILDER.defineInRange("tier_1_energy_per_tick", 250, 0, Integer.MAX_VALUE);
        TIER_2_ENERGY_PER_TICK = BUILDER.defineInRange("tier_2_energy_per_tick", 1_000, 0, Integer.MAX_VALUE);
        TIER_3_ENERGY_PER_TICK = BUILDER.defineInRange("tier_3_energy_per_tick", 4_000, 0, Integer.MAX_VALUE);
        TIER_4_ENERGY_PER_TICK = BUILDER.defineInRange("tier_4_energy_per_tick", 16_000, 0, Integer.MAX_VALUE);

        // Heat defaults are 2, 5, 10 and 20. The lower bound of 0 lets a tier produce no heat.
        TIER_1_HEAT_PER_TICK = BUILDER.defineInRange("tier_1_heat_per_tick", 2, 0, Integer.MAX_VALUE);
        TIER_2_HEAT_PER_TICK = BUILDER.defineInRange("tier_2_heat_per_tick", 5, 0, Integer.MAX_VALUE);
        TIER_3_HEAT_PER_TICK = BUILDER.defineInRange("tier_3_heat_per_tick", 10, 0, Integer.MAX_VALUE);
        TIER_4_HEAT_PER_TICK = BUILDER.defineInRange("tier_4_heat_per_tick", 20, 0, Integer.MAX_VALUE);
        BUILDER.pop();

        BUILDER.push("upgrades");
        SPEED_UPGRADE_PROGRESS_BONUS = BUILDER
                .comment("Extra progress per tick per speed upgrade.")
                .defineInRange("speed_upgrade_progress_bonus", 1, 0, Integer.MAX_VALUE);
        // Taking its own description, tier 2's base of 1000 FE at the default 50 percent makes
        // each speed upgrade add 500 FE per tick. The percentage is capped at 1000.
        SPEED_UPGRADE_ENERGY_INCREASE_PERCENT = BUILDER
                .comment("Additional FE/t per speed upgrade as a percentage of base tier cost.")
                .defineInRange("speed_upgrade_energy_increase_percent", 50, 0, 1000);
        SPEED_UPGRADE_HEAT_BONUS = BUILDER
                .comment("Extra heat per tick per speed upgrade.")
                .defineInRange("speed_upgrade_heat_bonus", 6, 0, Integer.MAX_VALUE);
        // The cap of 99 keeps one upgrade from removing the whole cost. Applied multiplicatively
        // as described, two upgrades at 20 percent leave 0.8 × 0.8 = 0.64 of the cost.
        EFFICIENCY_UPGRADE_REDUCTION_PERCENT = BUILDER
                .comment("FE/t reduction per efficiency upgrade. Applied multiplicatively.")
                .defineInRange("efficiency_upgrade_reduction_percent", 20, 0, 99);
        HEAT_DISPERSAL_UPGRADE_REDUCTION = BUILDER
                .comment("Heat reduction per tick per heat dispersal upgrade.")
                .defineInRange("heat_dispersal_upgrade_reduction", 5, 0, Integer.MAX_VALUE);
        // Each of the three upgrade caps accepts 0 to 64.
        MAX_SPEED_UPGRADES = BUILDER
                .comment("Maximum number of Speed Upgrades allowed in one Quantum Particle Compressor.")
                .defineInRange("max_speed_upgrades", 8, 0, 64);
        MAX_EFFICIENCY_UPGRADES = BUILDER
                .comment("Maximum number of Efficiency Upgrades allowed in one Quantum Particle Compressor.")
                .defineInRange("max_efficiency_upgrades", 8, 0, 64);
        MAX_HEAT_DISPERSAL_UPGRADES = BUILDER
                .comment("Maximum number of Heat Dispersal Upgrades allowed in one Quantum Particle Compressor.")
                .defineInRange("max_heat_dispersal_upgrades", 8, 0, 64);
        BUILDER.pop();

        BUILDER.push("ore_weights");
        // Read as relative weights, the defaults sum to 151, so common is 100 in 151 and legendary
        // 1 in 151. A weight of 0 is accepted.
        ORE_WEIGHT_COMMON = BUILDER.defineInRange("common", 100, 0, Integer.MAX_VALUE);
        ORE_WEIGHT_UNCOMMON = BUILDER.defineInRange("uncommon", 40, 0, Integer.MAX_VALUE);
        ORE_WEIGHT_RARE = BUILDER.defineInRange("rare", 10, 0, Integer.MAX_VALUE);
        ORE_WEIGHT_LEGENDARY = BUILDER.defineInRange("legendary", 1, 0, Integer.MAX_VALUE);
        BUILDER.pop();

        BUILDER.push("ore_discovery");
        // The path is a one-element list relative to the ore_discovery table. An empty list is
        // accepted, but any entry that is not a String fails the validator. The default holds a
        // single ore ID.
        ORE_BLACKLIST = BUILDER
                .comment(
                        "Ore block IDs that should never be generated by the compressor.",
                        "Example: [\"minecraft:ancient_debris\", \"some_mod:debug_ore\"]"
                )
                .defineListAllowEmpty(
                        List.of("blacklist"),
                        List.of("industrialforegoing:ore_laser_base"),
                        entry -> entry instanceof String
                );
        LOG_DISCOVERED_ORES = BUILDER
                .comment(
                        "***If true, logs every ore block detected by the compressor scanner.",
                        "Useful for modpack debugging and finding false positives.",
                        "Warning: large modpacks may print a lot of lines.***"
                )
                .define("log_discovered_ores", false);
        BUILDER.pop();

        BUILDER.push("ore_rarity_overrides");
        // All four override lists default to empty and use the same String-only check as the
        // blacklist.
        ORE_OVERRIDE_COMMON = BUILDER
                .comment("Ore block IDs forced to common rarity.")
                .defineListAllowEmpty(List.of("common"), List.of(), entry -> entry instanceof String);
        ORE_OVERRIDE_UNCOMMON = BUILDER
                .comment("Ore block IDs forced to uncommon rarity.")
                .defineListAllowEmpty(List.of("uncommon"), List.of(), entry -> entry instanceof String);
        ORE_OVERRIDE_RARE = BUILDER
                .comment("Ore block IDs forced to rare rarity.")
                .defineListAllowEmpty(List.of("rare"), List.of(), entry -> entry instanceof String);
        ORE_OVERRIDE_LEGENDARY = BUILDER
                .comment("Ore block IDs forced to legendary rarity.")
                .defineListAllowEmpty(List.of("legendary"), List.of(), entry -> entry instanceof String);
        BUILDER.pop();

        // Any define placed after this call would not be part of SPEC.
        SPEC = BUILDER.build();
    }
}
