// The README's example: does the host's part and no more. It loads the mod through the stand-in
// host (stubs/) from ./run, prints what was loaded, then runs one compression in a level.

import com.zenrilio.quantumparticlecompressor.block.entity.QuantumParticleCompressorBlockEntity;
import com.zenrilio.quantumparticlecompressor.registry.ModBlocks;
import com.zenrilio.quantumparticlecompressor.registry.ModItems;
import java.nio.file.Path;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

public class RunExample {
    public static void main(String[] args) {
        // Path.of("run") is relative to the working directory, so the example has to be started
        // from the folder that holds run; the loader returned here serves every lookup and the
        // level below.
        ModLoader loader = ModLoader.load(Path.of("run"));
        System.out.println("Loaded mod: " + loader.getMod("quantum_particle_compressor").getClass().getName());
        // Each registry line passes its whole key set through modIds, so entries from other
        // namespaces are left out of the printout.
        System.out.println("Blocks:  " + modIds(ForgeRegistries.BLOCKS.getKeys()));
        System.out.println("Items:   " + modIds(ForgeRegistries.ITEMS.getKeys()));
        System.out.println("Menus:   " + modIds(ForgeRegistries.MENU_TYPES.getKeys()));
        System.out.println("Tabs:    " + modIds(ForgeRegistries.CREATIVE_MODE_TABS.getKeys()));

        // A compressor with a generator to its west and a water pump on top, and a Tier 1 core.
        Level level = loader.createLevel(1L);
        BlockPos pos = new BlockPos(0, 64, 0);
        level.setBlock(pos.m_121945_(Direction.WEST), ModBlocks.CREATIVE_QUANTUM_GENERATOR.get().m_49966_());
        level.setBlock(pos.m_7494_(), ModBlocks.CREATIVE_QUANTUM_WATER_PUMP.get().m_49966_());
        level.setBlock(pos, ModBlocks.QUANTUM_PARTICLE_COMPRESSOR.get().m_49966_());
        // The cast relies on setBlock having made the compressor's block entity at pos; a
        // different block entity there makes the cast throw.
        QuantumParticleCompressorBlockEntity compressor = (QuantumParticleCompressorBlockEntity) level.m_7702_(pos);
        // The false argument makes the insert real rather than simulated, and the core goes into
        // upgrade slot 0.
        compressor.getUpgradeHandler().insertItem(0, new ItemStack(ModItems.TIER_1_QUANTUM_CORE.get()), false);
        int ticks = 0;
        // The loop has no tick limit: it stops only once slot 0 of the item handler is no longer
        // empty, and ticks counts how many level ticks that took.
        while (compressor.getItemHandler().getStackInSlot(0).m_41619_()) {
            level.tick();
            ticks++;
        }
        System.out.println("After " + ticks + " ticks the compressor made: " + compressor.getItemHandler().getStackInSlot(0));
        // The data indices read here match the printed labels: 0 and 1 are progress and its total,
        // 4 is heat and 6 is water.
        System.out.println("Progress " + compressor.getData().m_6413_(0) + "/" + compressor.getData().m_6413_(1)
                + ", energy " + compressor.getEnergyStoredForDebug() + " FE, heat " + compressor.getData().m_6413_(4)
                + ", water " + compressor.getData().m_6413_(6) + " mB");
    }

    /**
     * Keeps the ids whose m_135827_ equals the mod id and lists their m_135815_ values in the
     * set's iteration order.
     */
    private static String modIds(Set<ResourceLocation> ids) {
        return ids.stream().filter(id -> id.m_135827_().equals("quantum_particle_compressor"))
                .map(id -> id.m_135815_()).toList().toString();
    }
}
