// The README's example: does the host's part and no more. It loads the mod through the stand-in
// host (stubs/) from ./run, and prints what was loaded.

import java.nio.file.Path;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

public class RunExample {
    public static void main(String[] args) {
        ModLoader loader = ModLoader.load(Path.of("run"));
        System.out.println("Loaded mod: " + loader.getMod("quantum_particle_compressor").getClass().getName());
        System.out.println("Blocks:  " + modIds(ForgeRegistries.BLOCKS.getKeys()));
        System.out.println("Items:   " + modIds(ForgeRegistries.ITEMS.getKeys()));
        System.out.println("Menus:   " + modIds(ForgeRegistries.MENU_TYPES.getKeys()));
        System.out.println("Tabs:    " + modIds(ForgeRegistries.CREATIVE_MODE_TABS.getKeys()));
    }

    private static String modIds(java.util.Set<net.minecraft.resources.ResourceLocation> ids) {
        return ids.stream().filter(id -> id.m_135827_().equals("quantum_particle_compressor"))
                .map(id -> id.m_135815_()).toList().toString();
    }
}
