/*
 * Client screen for the quantum assembly station menu, built from solid colour rectangles, with no
 * gauges or tooltips. m_7286_ draws a nested frame and a 5 by 5 grid of slot backgrounds inside a
 * dark area. It also draws a framed box to the right, a ">" between them and a dark area below.
 * m_280003_ prints only the title and the f_169604_ text.
 */
package com.zenrilio.quantumparticlecompressor.client.screen;

import com.zenrilio.quantumparticlecompressor.menu.QuantumAssemblyStationMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class QuantumAssemblyStationScreen extends AbstractContainerScreen<QuantumAssemblyStationMenu> {

    public QuantumAssemblyStationScreen(QuantumAssemblyStationMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        // Panel is 190 by 206, taller than the cryo screens, and 112 is the y of the f_169604_
        // text.
        this.f_97726_ = 190;
        this.f_97727_ = 206;
        this.f_97731_ = 112;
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

        guiGraphics.m_280509_(x + 29, y + 12, x + 131, y + 114, 0xFF151515);
        guiGraphics.m_280509_(x + 146, y + 44, x + 178, y + 76, 0xFF151515);

        // 5x5 crafting grid slot backgrounds
        for (int row = 0; row < 5; row++)
        {
            for (int col = 0; col < 5; col++)
            {
                // Slots sit 18 pixels apart starting at offset (35, 18). The last column starts at
                // 35 + 4*18 = 107 and its frame ends at 124, inside the dark area spanning 29 to
                // 131.
                int slotX = x + 35 + col * 18;
                int slotY = y + 18 + row * 18;
                // Each slot gets a 1-pixel frame around an inner 16 by 16 square.
                guiGraphics.m_280509_(slotX - 1, slotY - 1, slotX + 17, slotY + 17, 0xFF555555);
                guiGraphics.m_280509_(slotX, slotY, slotX + 16, slotY + 16, 0xFF222222);
            }
        }

        // Framed 16 by 16 box placed inside the 146 to 178 by 44 to 76 dark area drawn above.
        guiGraphics.m_280509_(x + 153, y + 53, x + 171, y + 71, 0xFF775555);
        guiGraphics.m_280509_(x + 154, y + 54, x + 170, y + 70, 0xFF221111);

        guiGraphics.m_280056_(this.f_96547_, ">", x + 136, y + 57, 0xFFFFFF, false);

        guiGraphics.m_280509_(x + 7, y + 123, x + 169, y + 201, 0xFF151515);
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Unlike the cryo screens, this screen adds no custom tooltip step.
        this.m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        this.m_280072_(guiGraphics, mouseX, mouseY);
    }

    @Override
    protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        guiGraphics.m_280614_(this.f_96547_, this.f_96539_, 8, 6, 0xFFFFFF, false);
        guiGraphics.m_280614_(this.f_96547_, this.f_169604_, 8, this.f_97731_, 0xFFFFFF, false);
    }
}
