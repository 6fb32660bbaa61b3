/*
 * Client screen for the cryo stabilizer menu, built from solid colour rectangles. m_7286_ draws a
 * nested frame, one framed vertical gauge whose fill height comes from the menu's
 * getScaledCryoGel, and a dark area below it. m_280003_ prints the title, a fixed "Status: Idle"
 * line and the f_169604_ text. After the regular render, a hover check over the gauge shows the
 * exact cryo gel amounts.
 */
package com.zenrilio.quantumparticlecompressor.client.screen;

import com.zenrilio.quantumparticlecompressor.menu.CryoStabilizerMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class CryoStabilizerScreen extends AbstractContainerScreen<CryoStabilizerMenu> {

    public CryoStabilizerScreen(CryoStabilizerMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        // Panel is 176 by 166, and 72 is the y used for the f_169604_ text.
        this.f_97726_ = 176;
        this.f_97727_ = 166;
        this.f_97731_ = 72;
    }

    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        int x = this.f_97735_;
        int y = this.f_97736_;

        guiGraphics.m_280509_(x, y,
                x + this.f_97726_,
                y + this.f_97727_,
                0xFF202020);
        guiGraphics.m_280509_(x + 4, y + 4,
                x + this.f_97726_ - 4,
                y + this.f_97727_ - 4,
                0xFF303030);

        guiGraphics.m_280509_(x + 7, y + 18, x + 169, y + 64, 0xFF151515);

        int gelHeight = 34;
        int barX = x + 82;
        int barY = y + 24;
        int barWidth = 12;

        // Same layout as drawVerticalBar in the infuser screen, written inline: a 1-pixel frame
        // around a 12 by 34 well.
        guiGraphics.m_280509_(barX - 1, barY - 1, barX + barWidth + 1, barY + gelHeight + 1, 0xFF666666);
        guiGraphics.m_280509_(barX, barY, barX + barWidth, barY + gelHeight, 0xFF101010);
        int gelFill = f_97732_.getScaledCryoGel(gelHeight);
        // Fill grows up from the bottom. For example, a scaled value of 17 covers barY+17 to
        // barY+34, the lower half.
        guiGraphics.m_280509_(barX, barY + gelHeight - gelFill, barX + barWidth, barY + gelHeight, 0xFF7FEFFF);

        guiGraphics.m_280509_(x + 7, y + 83, x + 169, y + 161, 0xFF151515);
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        this.m_280072_(guiGraphics, mouseX, mouseY);
        renderCustomTooltips(guiGraphics, mouseX, mouseY);
    }

    @Override
    protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        guiGraphics.m_280614_(this.f_96547_, this.f_96539_, 8, 6, 0xFFFFFF, false);
        // Unlike the infuser screen, this status text is a constant and never reads the menu.
        guiGraphics.m_280056_(this.f_96547_, "Status: Idle", 8, 62, 0xFFFFFF, false);
        guiGraphics.m_280614_(this.f_96547_, this.f_169604_, 8, this.f_97731_, 0xFFFFFF, false);
    }

    private void renderCustomTooltips(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        int x = this.f_97735_;
        int y = this.f_97736_;

        // Same 12 by 34 box as the gauge drawn in m_7286_, so change both together.
        if (isMouseOver(mouseX, mouseY, x + 82, y + 24, 12, 34)) {
            guiGraphics.m_280557_(this.f_96547_, Component.m_237113_("Cryo Gel: " + f_97732_.getCryoGel() + " / " + f_97732_.getMaxCryoGel() + " mB"), mouseX, mouseY);
        }
    }

    private boolean isMouseOver(int mouseX, int mouseY, int x, int y, int width, int height) {
        // Half-open bounds: x 82 with width 12 accepts 82 to 93.
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }
}
