/*
 * Draws a machine screen from solid rectangles, then adds text and hover tooltips on top. m_7286_
 * paints the panel, the slot frames, a horizontal progress bar and three gauges that fill from the
 * bottom, with fill sizes taken from scaling calls on f_97732_. m_280003_ writes the title, a
 * status line and a second label. m_88315_ runs the base rendering and then renderCustomTooltips.
 * The tooltip method repeats the geometry from m_7286_, so the two must change together.
 */
package com.zenrilio.quantumparticlecompressor.client.screen;

import com.zenrilio.quantumparticlecompressor.menu.QuantumParticleCompressorMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class QuantumParticleCompressorScreen extends AbstractContainerScreen<QuantumParticleCompressorMenu> {

    /**
     * The 240 and 205 set here are the outer panel size used in m_7286_. The 110 becomes the y of
     * the label drawn with f_169604_ in m_280003_, just above the dark area that starts at y +
     * 121.
     */
    public QuantumParticleCompressorScreen(QuantumParticleCompressorMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.f_97726_ = 240;
        this.f_97727_ = 205;
        this.f_97731_ = 110;
    }

    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        // All drawing below is offset from this origin, and each rectangle call takes left, top,
        // right and bottom edges followed by an ARGB colour.
        int x = this.f_97735_;
        int y = this.f_97736_;

        // Paint the machine panel with layered rectangles.
        guiGraphics.m_280509_(x, y, x + this.f_97726_, y + this.f_97727_, 0xFF202020);
        guiGraphics.m_280509_(x + 4, y + 4, x + this.f_97726_ - 4, y + this.f_97727_ - 4, 0xFF303030);
        guiGraphics.m_280509_(x + 6, y + 22, x + 86, y + 105, 0xFF151515);
        guiGraphics.m_280509_(x + 108, y + 22, x + 172, y + 92, 0xFF151515);
        guiGraphics.m_280509_(x + 172, y + 22, x + 212, y + 92, 0xFF151515);
        guiGraphics.m_280509_(x + 7, y + 121, x + 169, y + 199, 0xFF151515);

        // The core slot has an 18-pixel frame at x + 45..63 and a 16-pixel inner square one pixel
        // in, which matches the core tooltip area at x + 46, y + 34.
        guiGraphics.m_280509_(x + 45, y + 33, x + 63, y + 51, 0xFF775555);
        guiGraphics.m_280509_(x + 46, y + 34, x + 62, y + 50, 0xFF221111);

        // Three upgrade slots sit 18 pixels apart, at x + 28, x + 46 and x + 64 on row y + 68, and
        // each frame reaches one pixel past its 16-pixel inner square.
        for (int i = 0; i < 3; i++) {
            int slotX = x + 28 + (i * 18);
            int slotY = y + 68;
            guiGraphics.m_280509_(slotX - 1, slotY - 1, slotX + 17, slotY + 17, 0xFF557755);
            guiGraphics.m_280509_(slotX, slotY, slotX + 16, slotY + 16, 0xFF112211);
        }

        // The 3x3 grid starts at x + 112, y + 34, and its last cell ends at x + 164, inside the
        // dark backdrop that runs to x + 172.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                int slotX = x + 112 + (col * 18);
                int slotY = y + 34 + (row * 18);
                guiGraphics.m_280509_(slotX - 1, slotY - 1, slotX + 17, slotY + 17, 0xFF555555);
                guiGraphics.m_280509_(slotX, slotY, slotX + 16, slotY + 16, 0xFF222222);
            }
        }

        // Progress bar.
        int progressBarX = x + 89;
        int progressBarY = y + 54;
        int progressBarWidth = 16;
        int progressBarHeight = 10;

        // Border, then dark track, then fill are drawn in this order, so each later rectangle
        // paints over the earlier one.
        guiGraphics.m_280509_(progressBarX - 1, progressBarY - 1, progressBarX + progressBarWidth + 1, progressBarY + progressBarHeight + 1, 0xFF666666);
        guiGraphics.m_280509_(progressBarX, progressBarY, progressBarX + progressBarWidth, progressBarY + progressBarHeight, 0xFF101010);

        // The fill grows left to right, so a scaled value of 8 out of 16 covers x + 89 to x + 97.
        int scaledProgress = this.f_97732_.getScaledProgress(progressBarWidth);
        guiGraphics.m_280509_(progressBarX, progressBarY, progressBarX + scaledProgress, progressBarY + progressBarHeight, 0xFF55AAFF);

        // Vertical resource gauges.
        int energyBarX = x + 10;
        int energyBarY = y + 32;
        int energyBarWidth = 10;
        int energyBarHeight = 54;

        guiGraphics.m_280509_(energyBarX - 1, energyBarY - 1, energyBarX + energyBarWidth + 1, energyBarY + energyBarHeight + 1, 0xFF666666);
        guiGraphics.m_280509_(energyBarX, energyBarY, energyBarX + energyBarWidth, energyBarY + energyBarHeight, 0xFF101010);

        int scaledEnergy = this.f_97732_.getScaledEnergy(energyBarHeight);
        // Gauges fill from the bottom because the top edge is the bar bottom minus the scaled
        // amount, so 27 out of 54 fills y + 59 to y + 86.
        guiGraphics.m_280509_(energyBarX, energyBarY + energyBarHeight - scaledEnergy, energyBarX + energyBarWidth, energyBarY + energyBarHeight, 0xFFFF3333);

        // The heat and water gauges repeat the energy layout and differ only in position, scaling
        // call and colour.
        int heatBarX = x + 178;
        int heatBarY = y + 32;
        int heatBarWidth = 10;
        int heatBarHeight = 54;

        guiGraphics.m_280509_(heatBarX - 1, heatBarY - 1, heatBarX + heatBarWidth + 1, heatBarY + heatBarHeight + 1, 0xFF666666);
        guiGraphics.m_280509_(heatBarX, heatBarY, heatBarX + heatBarWidth, heatBarY + heatBarHeight, 0xFF101010);

        int scaledHeat = this.f_97732_.getScaledHeat(heatBarHeight);
        guiGraphics.m_280509_(heatBarX, heatBarY + heatBarHeight - scaledHeat, heatBarX + heatBarWidth, heatBarY + heatBarHeight, 0xFFFF7700);

        int waterBarX = x + 194;
        int waterBarY = y + 32;
        int waterBarWidth = 10;
        int waterBarHeight = 54;

        guiGraphics.m_280509_(waterBarX - 1, waterBarY - 1, waterBarX + waterBarWidth + 1, waterBarY + waterBarHeight + 1, 0xFF666666);
        guiGraphics.m_280509_(waterBarX, waterBarY, waterBarX + waterBarWidth, waterBarY + waterBarHeight, 0xFF101010);

        int scaledWater = this.f_97732_.getScaledWater(waterBarHeight);
        guiGraphics.m_280509_(waterBarX, waterBarY + waterBarHeight - scaledWater, waterBarX + waterBarWidth, waterBarY + waterBarHeight, 0xFF3377FF);
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // m_280273_ runs before the base rendering and the custom tooltips run last, so they are
        // painted after everything the super call draws.
        this.m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        this.m_280072_(guiGraphics, mouseX, mouseY);
        renderCustomTooltips(guiGraphics, mouseX, mouseY);
    }

    @Override
    protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        // Coordinates in this method are given without the f_97735_ and f_97736_ offsets that
        // m_7286_ adds.
        guiGraphics.m_280614_(this.f_96547_, this.f_96539_, 8, 8, 0xFFFFFF, false);

        // The status line turns red while isOverheated reports true and stays white otherwise; it
        // sits at y 96, below the core and upgrade slots.
        int statusColor = this.f_97732_.isOverheated() ? 0xFF5555 : 0xFFFFFF;
        guiGraphics.m_280056_(this.f_96547_, "Status: " + this.f_97732_.getMachineStatus(), 8, 96, statusColor, false);
        guiGraphics.m_280614_(this.f_96547_, this.f_169604_, 8, this.f_97731_, 0xFFFFFF, false);
    }

    /**
     * Hit areas here must match the rectangles drawn in m_7286_, or tooltips will show over the
     * wrong spot. Checks run in order and the first hit returns, so at most one tooltip is drawn
     * per frame.
     */
    private void renderCustomTooltips(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        int x = this.f_97735_;
        int y = this.f_97736_;

        int energyBarX = x + 10;
        int energyBarY = y + 32;
        int energyBarWidth = 10;
        int energyBarHeight = 54;

        int progressBarX = x + 89;
        int progressBarY = y + 54;
        int progressBarWidth = 16;
        int progressBarHeight = 10;

        int heatBarX = x + 178;
        int heatBarY = y + 32;
        int heatBarWidth = 10;
        int heatBarHeight = 54;

        int waterBarX = x + 194;
        int waterBarY = y + 32;
        int waterBarWidth = 10;
        int waterBarHeight = 54;

        int coreSlotX = x + 46;
        int coreSlotY = y + 34;
        int slotSize = 16;

        int upgradeStartX = x + 28;
        int upgradeY = y + 68;

        if (isMouseOver(mouseX, mouseY, energyBarX, energyBarY, energyBarWidth, energyBarHeight)) {
            guiGraphics.m_280557_(this.f_96547_, Component.m_237113_("Energy: " + this.f_97732_.getEnergyTooltipText()), mouseX, mouseY);
            return;
        }

        if (isMouseOver(mouseX, mouseY, progressBarX, progressBarY, progressBarWidth, progressBarHeight)) {
            guiGraphics.m_280557_(this.f_96547_, Component.m_237113_("Progress: " + this.f_97732_.getProgress() + " / " + this.f_97732_.getMaxProgress()), mouseX, mouseY);
            return;
        }

        if (isMouseOver(mouseX, mouseY, heatBarX, heatBarY, heatBarWidth, heatBarHeight)) {
            guiGraphics.m_280557_(this.f_96547_, Component.m_237113_("Heat: " + this.f_97732_.getHeat() + " / " + this.f_97732_.getMaxHeat()), mouseX, mouseY);
            return;
        }

        if (isMouseOver(mouseX, mouseY, waterBarX, waterBarY, waterBarWidth, waterBarHeight)) {
            guiGraphics.m_280557_(this.f_96547_, Component.m_237113_("Water: " + this.f_97732_.getWater() + " / " + this.f_97732_.getMaxWater() + " mB"), mouseX, mouseY);
            return;
        }

        // A slot tooltip shows only when the hover test passes and the m_7993_().m_41619_() check
        // on the f_38839_ entry also passes; entry 0 is the core slot.
        if (isMouseOver(mouseX, mouseY, coreSlotX, coreSlotY, slotSize, slotSize) && this.f_97732_.f_38839_.get(0).m_7993_().m_41619_()) {
            guiGraphics.m_280557_(this.f_96547_, Component.m_237113_("Tier Core Slot"), mouseX, mouseY);
            return;
        }

        for (int i = 0; i < 3; i++) {
            int upgradeSlotX = upgradeStartX + (i * 18);
            // Upgrade slots follow the core in f_38839_, so i = 2 reads entry 3 at x + 64.
            int menuSlotIndex = 1 + i;
            if (isMouseOver(mouseX, mouseY, upgradeSlotX, upgradeY, slotSize, slotSize) && this.f_97732_.f_38839_.get(menuSlotIndex).m_7993_().m_41619_()) {
                guiGraphics.m_280557_(this.f_96547_, Component.m_237113_("Upgrade Slot"), mouseX, mouseY);
                return;
            }
        }
    }

    /**
     * Bounds are half-open: the left and top edges count, but the right and bottom edges do not.
     * For the 10-wide energy bar at x + 10, mouse x values from x + 10 to x + 19 hit and x + 20
     * misses.
     */
    private boolean isMouseOver(int mouseX, int mouseY, int x, int y, int width, int height) {
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }
}
