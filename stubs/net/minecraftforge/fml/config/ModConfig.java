// Stand-in for Forge's ModConfig: a config spec registered under a file name.
package net.minecraftforge.fml.config;

import net.minecraftforge.common.ForgeConfigSpec;

public record ModConfig(Type getType, ForgeConfigSpec getSpec, String getModId, String getFileName) {
    public enum Type {
        COMMON
    }
}
