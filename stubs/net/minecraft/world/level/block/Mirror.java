// Stand-in for Minecraft's Mirror: which rotation mirrors a given facing.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Mirror {
    NONE, LEFT_RIGHT, FRONT_BACK;

    /** LEFT_RIGHT flips north and south, FRONT_BACK flips west and east. */
    public Rotation m_54846_(Direction facing) {
        boolean northSouth = facing == Direction.NORTH || facing == Direction.SOUTH;
        boolean westEast = facing == Direction.WEST || facing == Direction.EAST;
        if (this == LEFT_RIGHT && northSouth || this == FRONT_BACK && westEast) {
            return Rotation.CLOCKWISE_180;
        }
        return Rotation.NONE;
    }
}
