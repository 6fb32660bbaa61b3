// Stand-in for Minecraft's Fluid: knows the block that stands for its source.
package net.minecraft.world.level.material;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class Fluid {
    public BlockState getLegacyBlock() {
        return Blocks.AIR.m_49966_();
    }

    @Override
    public String toString() {
        return String.valueOf(ForgeRegistries.FLUIDS.getKey(this));
    }
}
