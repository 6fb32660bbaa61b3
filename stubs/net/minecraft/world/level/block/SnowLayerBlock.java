// Stand-in for Minecraft's SnowLayerBlock: 1 to 8 layers, standing only on a sturdy top face.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class SnowLayerBlock extends Block {
    public static final IntegerProperty f_56581_ = new IntegerProperty("layers", 1, 8);

    public SnowLayerBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_56581_);
    }

    @Override
    public boolean isFaceSturdy(BlockState state, Direction face) {
        return state.m_61143_(f_56581_) == 8;
    }

    @Override
    public boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        BlockPos below = pos.m_121945_(Direction.DOWN);
        // Only a sturdy top face counts, so snow can stand on barrier or blue ice here, unlike
        // Minecraft, which bars those by tag.
        return level.m_8055_(below).m_60783_(level, below, Direction.UP);
    }
}
