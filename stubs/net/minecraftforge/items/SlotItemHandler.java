// Stand-in for Forge's SlotItemHandler: a menu slot backed by an item handler slot.
package net.minecraftforge.items;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class SlotItemHandler extends Slot {
    private final IItemHandler itemHandler;
    private final int index;

    public SlotItemHandler(IItemHandler itemHandler, int index, int x, int y) {
        super(new SimpleContainer(0), index, x, y);
        this.itemHandler = itemHandler;
        this.index = index;
    }

    @Override
    public boolean m_5857_(ItemStack stack) {
        return !stack.m_41619_() && itemHandler.isItemValid(index, stack);
    }

    @Override
    public ItemStack m_7993_() {
        return itemHandler.getStackInSlot(index);
    }

    @Override
    public void m_5852_(ItemStack stack) {
        ((IItemHandlerModifiable) itemHandler).setStackInSlot(index, stack);
    }

    /** Writes the (changed) stack back, so the handler's change callback runs. */
    @Override
    public void m_6654_() {
        if (itemHandler instanceof IItemHandlerModifiable modifiable) {
            modifiable.setStackInSlot(index, m_7993_());
        }
    }

    @Override
    public int m_6641_() {
        return itemHandler.getSlotLimit(index);
    }

    /** How many of this stack the slot could hold, found by a simulated insert. */
    @Override
    public int m_5866_(ItemStack stack) {
        ItemStack full = stack.copyWithCount(stack.getMaxStackSize());
        ItemStack current = m_7993_();
        ItemStack remainder = itemHandler.insertItem(index, full, true);
        return current.m_41613_() + full.m_41613_() - remainder.m_41613_();
    }

    @Override
    public ItemStack remove(int amount) {
        return itemHandler.extractItem(index, amount, false);
    }
}
