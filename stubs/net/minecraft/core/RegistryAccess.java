// Stand-in for Minecraft's RegistryAccess; the mod only passes EMPTY along.
package net.minecraft.core;

public class RegistryAccess {
    public static final RegistryAccess f_243945_ = new RegistryAccess();
}
