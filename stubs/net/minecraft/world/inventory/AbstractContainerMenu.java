// Stand-in for Minecraft's AbstractContainerMenu: slots, synced data, stack moving and the host's clicks.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> f_38839_ = NonNullList.create();
    private final MenuType<?> menuType;
    private ItemStack carried = ItemStack.f_41583_;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
    }

    public MenuType<?> getType() {
        return menuType;
    }

    protected Slot m_38897_(Slot slot) {
        f_38839_.add(slot);
        return slot;
    }

    /** Menus here read their data directly, on both sides, so there is nothing to sync. */
    protected void m_38884_(ContainerData data) {
    }

    public abstract ItemStack m_7648_(Player player, int index);

    public abstract boolean m_6875_(Player player);

    /** The block is still at the position and the player stands within 8 blocks of it. */
    protected static boolean m_38889_(ContainerLevelAccess access, Player player, Block block) {
        return access.evaluate((level, pos) -> level.m_8055_(pos).m_60713_(block)
                && player.blockPosition().m_123331_(pos) <= 64.0, true);
    }

    /** Merges into matching stacks first, then fills empty slots; true when anything moved. */
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2; pass++) {
            for (int i = reverse ? end - 1 : start; !stack.m_41619_() && i >= start && i < end; i += reverse ? -1 : 1) {
                Slot slot = f_38839_.get(i);
                ItemStack existing = slot.m_7993_();
                int limit = slot.m_5866_(stack);
                if (pass == 0 && stack.isStackable() && !existing.m_41619_() && ItemStack.m_41656_(stack, existing)) {
                    int amount = Math.min(stack.m_41613_(), Math.min(limit, stack.getMaxStackSize()) - existing.m_41613_());
                    if (amount > 0) {
                        existing.m_41769_(amount);
                        stack.m_41774_(amount);
                        slot.m_6654_();
                        moved = true;
                    }
                } else if (pass == 1 && existing.m_41619_() && slot.m_5857_(stack) && limit > 0) {
                    int amount = Math.min(stack.m_41613_(), limit);
                    slot.m_5852_(stack.copyWithCount(amount));
                    stack.m_41774_(amount);
                    moved = true;
                }
            }
        }
        return moved;
    }

    public ItemStack getCarried() {
        return carried;
    }

    public void setCarried(ItemStack carried) {
        this.carried = carried;
    }

    /**
     * The host's click on a slot. A shift-click calls quickMoveStack until it returns empty or the
     * slot holds another item; a plain click picks the slot's stack up, or puts the carried one down.
     */
    public void clicked(int slotId, boolean shift, Player player) {
        Slot slot = f_38839_.get(slotId);
        if (shift) {
            ItemStack moved = m_7648_(player, slotId);
            while (!moved.m_41619_() && ItemStack.m_41656_(slot.m_7993_(), moved)) {
                moved = m_7648_(player, slotId);
            }
            return;
        }
        ItemStack inSlot = slot.m_7993_();
        if (carried.m_41619_()) {
            if (!inSlot.m_41619_()) {
                ItemStack taken = slot.remove(inSlot.m_41613_());
                carried = taken;
                slot.m_142406_(player, taken);
            }
        } else if (slot.m_5857_(carried)) {
            if (inSlot.m_41619_() || ItemStack.m_41656_(inSlot, carried)) {
                int room = slot.m_5866_(carried) - inSlot.m_41613_();
                int amount = Math.min(carried.m_41613_(), room);
                if (amount > 0) {
                    slot.m_5852_(carried.copyWithCount(inSlot.m_41613_() + amount));
                    carried.m_41774_(amount);
                }
            } else if (carried.m_41613_() <= slot.m_5866_(carried)) {
                slot.m_5852_(carried);
                carried = inSlot;
            }
        }
        if (carried.m_41619_()) {
            carried = ItemStack.f_41583_;
        }
    }
}

