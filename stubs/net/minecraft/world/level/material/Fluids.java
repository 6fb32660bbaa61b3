// Stand-in for Minecraft's Fluids: empty and water.
package net.minecraft.world.level.material;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Holds only empty and water; Minecraft's Fluids also has flowing water and both lava fluids.
 */
public class Fluids {
    public static final Fluid EMPTY = register("empty", new Fluid() {
    });

    public static final FlowingFluid f_76193_ = register("water", new FlowingFluid() {
        @Override
        public BlockState getLegacyBlock() {
            return Blocks.f_49990_.m_49966_();
        }
    });

    private static <T extends Fluid> T register(String name, T fluid) {
        ForgeRegistries.FLUIDS.register(new ResourceLocation("minecraft", name), fluid);
        return fluid;
    }
}
