// Stand-in for Minecraft's player Inventory: 36 slots (0-8 the hotbar), the selected slot and the off hand.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final Player f_35978_;
    public final NonNullList<ItemStack> items = NonNullList.m_122780_(36, ItemStack.f_41583_);
    public ItemStack offhand = ItemStack.f_41583_;
    public int selected;

    public Inventory(Player player) {
        this.f_35978_ = player;
    }

    @Override
    public ItemStack m_8020_(int slot) {
        // Only the 36 main slots are reachable here, while the game's inventory also indexes armor
        // and the off hand past them.
        return items.get(slot);
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        items.set(slot, stack);
    }

    public ItemStack getSelected() {
        return items.get(selected);
    }

    /** Merges into matching stacks, then empty slots; shrinks the stack by what fits, true when all of it fit. */
    public boolean m_36054_(ItemStack stack) {
        // Slots are scanned from 0 here and the off hand is skipped, while the game first tops up
        // the selected slot and the off hand.
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
            for (int i = 0; i < items.size() && !stack.m_41619_(); i++) {
                ItemStack existing = items.get(i);
                if (pass == 0 && !existing.m_41619_() && existing.isStackable() && ItemStack.m_41656_(existing, stack)) {
                    int moved = Math.min(stack.m_41613_(), existing.getMaxStackSize() - existing.m_41613_());
                    existing.m_41769_(moved);
                    stack.m_41774_(moved);
                } else if (pass == 1 && existing.m_41619_()) {
                    int moved = Math.min(stack.m_41613_(), stack.getMaxStackSize());
                    items.set(i, stack.copyWithCount(moved));
                    stack.m_41774_(moved);
                }
            }
        }
        return stack.m_41619_();
    }
}
