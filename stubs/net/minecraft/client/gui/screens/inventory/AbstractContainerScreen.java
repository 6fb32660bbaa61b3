// Stand-in for Minecraft's AbstractContainerScreen: a centred panel with the menu's slots, labels and
// the hovered slot's tooltip.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected int f_97726_ = 176;
    protected int f_97727_ = 166;
    protected int f_97731_;
    protected final T f_97732_;
    protected final Component f_169604_;
    protected int f_97735_;
    protected int f_97736_;
    protected Slot hoveredSlot;

    public AbstractContainerScreen(T menu, Inventory inventory, Component title) {
        super(title);
        this.f_97732_ = menu;
        this.f_169604_ = Component.m_237115_("container.inventory");
        this.f_97731_ = f_97727_ - 94;
    }

    @Override
    protected void init() {
        this.f_97735_ = (width - f_97726_) / 2;
        this.f_97736_ = (height - f_97727_) / 2;
    }

    protected abstract void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY);

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        m_7286_(guiGraphics, partialTick, mouseX, mouseY);
        hoveredSlot = null;
        for (Slot slot : f_97732_.f_38839_) {
            int x = f_97735_ + slot.x;
            int y = f_97736_ + slot.y;
            guiGraphics.renderItem(f_96547_, slot.m_7993_(), x, y);
            // Exactly the 16x16 square counts as hovered here, where the game's hover test reaches
            // one pixel past it on every side.
            if (mouseX >= x && mouseX < x + 16 && mouseY >= y && mouseY < y + 16) {
                hoveredSlot = slot;
                guiGraphics.m_280509_(x, y, x + 16, y + 16, 0x80FFFFFF);
            }
        }
        guiGraphics.translate(f_97735_, f_97736_);
        m_280003_(guiGraphics, mouseX, mouseY);
        guiGraphics.translate(-f_97735_, -f_97736_);
    }

    protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        guiGraphics.m_280614_(f_96547_, f_96539_, 8, 6, 0x404040, false);
        guiGraphics.m_280614_(f_96547_, f_169604_, 8, f_97731_, 0x404040, false);
    }

    /** The tooltip of the hovered slot's item. */
    protected void m_280072_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        // Only the hover name is shown, and a carried item does not hide it; the game draws the
        // item's full tooltip and only while the cursor holds nothing.
        if (hoveredSlot != null && hoveredSlot.m_6657_()) {
            guiGraphics.m_280557_(f_96547_, hoveredSlot.m_7993_().getHoverName(), mouseX, mouseY);
        }
    }
}
