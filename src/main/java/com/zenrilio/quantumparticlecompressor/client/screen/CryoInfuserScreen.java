/*
 * Client screen for the cryo infuser menu, drawn entirely from solid colour rectangles with no
 * texture. m_7286_ draws a nested frame, three vertical gauges and a horizontal progress bar, each
 * filled by the pixel size that the menu's getScaled methods return. It also draws a framed slot
 * box. m_280003_ prints the title, a status line read from the menu and the f_169604_ text. After
 * the normal render, a hover check shows the exact numbers for whichever gauge is under the
 * cursor.
 */
package com.zenrilio.quantumparticlecompressor.client.screen;

import com.zenrilio.quantumparticlecompressor.menu.CryoInfuserMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class CryoInfuserScreen extends AbstractContainerScreen<CryoInfuserMenu> {

    public CryoInfuserScreen(CryoInfuserMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        // Panel is 190 by 186, and 92 is the y offset used for the f_169604_ text in m_280003_.
        this.f_97726_ = 190;
        this.f_97727_ = 186;
        this.f_97731_ = 92;
    }

    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        // Every later coordinate is an offset from this origin, which is also the corner of the
        // outer rectangle.
        int x = this.f_97735_;
        int y = this.f_97736_;

        guiGraphics.m_280509_(x, y,
                x + this.f_97726_,
                y + this.f_97727_,
                0xFF202020);
        // Inset by 4 on every side over the darker first rectangle, which leaves a 4-pixel border.
        guiGraphics.m_280509_(x + 4, y + 4,
                x + this.f_97726_ - 4,
                y + this.f_97727_ - 4,
                0xFF303030);

        guiGraphics.m_280509_(x + 7, y + 20, x + 169, y + 88, 0xFF151515);

        int energyHeight = 50;
        // Each gauge asks the menu for a fill height out of 50. The hit boxes in
        // renderCustomTooltips repeat these positions and sizes, so change both together.
        drawVerticalBar(guiGraphics, x + 14, y + 28, 10, energyHeight, f_97732_.getScaledEnergy(energyHeight), 0xFFFF3333);

        int waterHeight = 50;
        drawVerticalBar(guiGraphics, x + 44, y + 28, 10, waterHeight, f_97732_.getScaledWater(waterHeight), 0xFF3377FF);

        int gelHeight = 50;
        drawVerticalBar(guiGraphics, x + 138, y + 28, 10, gelHeight, f_97732_.getScaledCryoGel(gelHeight), 0xFF7FEFFF);

        guiGraphics.m_280509_(x + 79, y + 35, x + 97, y + 53, 0xFF557777);
        guiGraphics.m_280509_(x + 80, y + 36, x + 96, y + 52, 0xFF112222);

        int arrowX = x + 72;
        int arrowY = y + 60;
        int arrowWidth = 34;
        int arrowHeight = 8;
        guiGraphics.m_280509_(arrowX - 1, arrowY - 1, arrowX + arrowWidth + 1, arrowY + arrowHeight + 1, 0xFF666666);
        guiGraphics.m_280509_(arrowX, arrowY, arrowX + arrowWidth, arrowY + arrowHeight, 0xFF101010);
        // Fill width is out of the 34-pixel bar. For example, a result of 17 colours x+72 to x+89,
        // the left half.
        int arrowFill = f_97732_.getScaledProgress(arrowWidth);
        guiGraphics.m_280509_(arrowX, arrowY, arrowX + arrowFill, arrowY + arrowHeight, 0xFF7FEFFF);

        guiGraphics.m_280509_(x + 7, y + 103, x + 169, y + 181, 0xFF151515);
    }

    // Framed bar that fills upwards from the bottom edge
    private void drawVerticalBar(GuiGraphics guiGraphics, int x, int y, int width, int height, int fillHeight, int color) {
        // The outer frame is drawn first, then the dark well over it. The fill spans from y +
        // height - fillHeight down to the bottom. For example, height 50 and fillHeight 20 colour
        // rows y+30 to y+50.
        guiGraphics.m_280509_(x - 1, y - 1, x + width + 1, y + height + 1, 0xFF666666);
        guiGraphics.m_280509_(x, y, x + width, y + height, 0xFF101010);
        guiGraphics.m_280509_(x, y + height - fillHeight, x + width, y + height, color);
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // The custom tooltips are drawn last, after the other calls.
        this.m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        this.m_280072_(guiGraphics, mouseX, mouseY);
        renderCustomTooltips(guiGraphics, mouseX, mouseY);
    }

    @Override
    protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        guiGraphics.m_280614_(this.f_96547_, this.f_96539_, 8, 8, 0xFFFFFF, false);
        // Read from the menu every frame, so the text follows whatever the menu holds at render
        // time.
        String status = "Status: " + f_97732_.getMachineStatus();
        guiGraphics.m_280056_(this.f_96547_, status, 8, 82, 0xFFFFFF, false);
        guiGraphics.m_280614_(this.f_96547_, this.f_169604_, 8, this.f_97731_, 0xFFFFFF, false);
    }

    /**
     * Boxes are tested in order and the method returns after the first match, so at most one
     * tooltip shows per frame.
     */
    private void renderCustomTooltips(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        int x = this.f_97735_;
        int y = this.f_97736_;

        if (isMouseOver(mouseX, mouseY, x + 14, y + 28, 10, 50)) {
            guiGraphics.m_280557_(this.f_96547_, Component.m_237113_("Energy: " + f_97732_.getEnergyStored() + " / " + f_97732_.getMaxEnergyStored() + " kFE"), mouseX, mouseY);
            return;
        }
        if (isMouseOver(mouseX, mouseY, x + 44, y + 28, 10, 50)) {
            guiGraphics.m_280557_(this.f_96547_, Component.m_237113_("Water: " + f_97732_.getWater() + " / " + f_97732_.getMaxWater() + " mB"), mouseX, mouseY);
            return;
        }
        if (isMouseOver(mouseX, mouseY, x + 138, y + 28, 10, 50)) {
            guiGraphics.m_280557_(this.f_96547_, Component.m_237113_("Cryo Gel: " + f_97732_.getCryoGel() + " / " + f_97732_.getMaxCryoGel() + " mB"), mouseX, mouseY);
            return;
        }
        if (isMouseOver(mouseX, mouseY, x + 72, y + 60, 34, 8)) {
            // Same 34 by 8 box as the progress bar drawn in m_7286_.
            guiGraphics.m_280557_(this.f_96547_, Component.m_237113_("Progress: " + f_97732_.getProgress() + " / " + f_97732_.getMaxProgress()), mouseX, mouseY);
        }
    }

    private boolean isMouseOver(int mouseX, int mouseY, int x, int y, int width, int height) {
        // Half-open test: the left and top edges count as inside, the right and bottom edges do
        // not. For example, x 14 with width 10 accepts 14 to 23.
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }
}
