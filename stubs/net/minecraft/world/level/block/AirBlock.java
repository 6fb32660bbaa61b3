// Stand-in for Minecraft's AirBlock: empty space.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;

public class AirBlock extends Block {
    public AirBlock(Properties properties) {
        super(properties);
    }

    @Override
    public boolean isFaceSturdy(BlockState state, Direction face) {
        // A fixed false here; Minecraft derives this from air's empty shape.
        return false;
    }
}
