// Stand-in for Minecraft's Player: an inventory whose selected slot is the main hand, abilities and a facing.
package net.minecraft.world.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private Direction facing = Direction.NORTH;
    public AbstractContainerMenu containerMenu;

    public Player(Level level, BlockPos pos) {
        super(level);
        setPos(pos);
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public Abilities m_150110_() {
        return abilities;
    }

    /**
     * The facing is set directly here, while the game derives it from the player's rotation.
     */
    public Direction getDirection() {
        return facing;
    }

    public void setDirection(Direction facing) {
        this.facing = facing;
    }

    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : inventory.offhand;
    }

    public void m_21008_(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) {
            inventory.items.set(inventory.selected, stack);
        } else {
            inventory.offhand = stack;
        }
    }

    /** Throws the stack into the level at the player's feet. */
    public void m_36176_(ItemStack stack, boolean includeThrowerName) {
        BlockPos pos = blockPosition();
        // The stack lands at the block position with no motion here, while the game spawns it at
        // eye level with a throw.
        m_9236_().dropItem(pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), stack);
    }
}
