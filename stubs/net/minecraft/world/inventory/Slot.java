// Stand-in for Minecraft's Slot: one container slot at a place in a menu.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
    private final int slot;
    public final Container container;
    public final int x;
    public final int y;

    public Slot(Container container, int slot, int x, int y) {
        this.container = container;
        this.slot = slot;
        this.x = x;
        this.y = y;
    }

    public ItemStack m_7993_() {
        return container.m_8020_(slot);
    }

    public boolean m_6657_() {
        return !m_7993_().m_41619_();
    }

    public void m_5852_(ItemStack stack) {
        container.m_6836_(slot, stack);
        m_6654_();
    }

    public void m_6654_() {
        container.setChanged();
    }

    public boolean m_5857_(ItemStack stack) {
        return true;
    }

    public int m_6641_() {
        // The limit is fixed at 64 here, while the game asks the container for its own limit.
        return 64;
    }

    public int m_5866_(ItemStack stack) {
        return Math.min(m_6641_(), stack.getMaxStackSize());
    }

    /** Takes up to amount items out of the slot. */
    public ItemStack remove(int amount) {
        ItemStack stack = m_7993_();
        ItemStack taken = stack.copyWithCount(Math.min(amount, stack.m_41613_()));
        stack.m_41774_(taken.m_41613_());
        m_5852_(stack.m_41619_() ? ItemStack.f_41583_ : stack);
        return taken;
    }

    public void m_142406_(Player player, ItemStack stack) {
        m_6654_();
    }

    /**
     * This hook is empty here, while the game calls its quick-craft hook with the count gained.
     */
    public void m_40234_(ItemStack newStack, ItemStack oldStack) {
    }
}
