// Stand-in for Minecraft's LiquidBlock: the block form of a flowing fluid's source.
package net.minecraft.world.level.block;

import java.util.function.Supplier;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FlowingFluid;

public class LiquidBlock extends Block {
    public LiquidBlock(Supplier<? extends FlowingFluid> fluid, Properties properties) {
        super(properties);
    }

    @Override
    public boolean isFaceSturdy(BlockState state, Direction face) {
        return false;
    }
}
