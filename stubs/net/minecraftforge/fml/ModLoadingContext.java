// Stand-in for Forge's ModLoadingContext: what the mod being constructed registers with the loader.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.List;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.eventbus.api.IEventBus;

public class ModLoadingContext {
    private static ModLoadingContext current;

    private final String modId;
    private final IEventBus modEventBus = IEventBus.create();
    private final List<ModConfig> configs = new ArrayList<>();

    public ModLoadingContext(String modId) {
        this.modId = modId;
    }

    /**
     * Gives null outside a mod constructor in this stub, unlike Forge, where each thread always
     * has a context.
     */
    public static ModLoadingContext get() {
        return current;
    }

    static void setCurrent(ModLoadingContext context) {
        current = context;
    }

    public String getModId() {
        return modId;
    }

    public IEventBus getModEventBus() {
        return modEventBus;
    }

    public List<ModConfig> getConfigs() {
        return configs;
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec, String fileName) {
        configs.add(new ModConfig(type, spec, modId, fileName));
    }
}
