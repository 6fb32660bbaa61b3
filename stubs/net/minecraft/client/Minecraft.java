// Stand-in for the Minecraft client: its font, its level, the open screen, and rendering that screen to a PNG.
package net.minecraft.client;

import java.io.IOException;
import java.nio.file.Path;
import javax.imageio.ImageIO;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public static final int GUI_WIDTH = 427;
    public static final int GUI_HEIGHT = 240;

    public final Font f_91062_ = new Font();
    public Level f_91073_;
    public Screen screen;
    public AbstractContainerMenu containerMenu;

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(this, GUI_WIDTH, GUI_HEIGHT);
        }
    }

    /** Draws the open screen with the mouse at the given place; writes it as a PNG when a file is given. */
    public GuiGraphics render(int mouseX, int mouseY, Path png) throws IOException {
        GuiGraphics graphics = new GuiGraphics(GUI_WIDTH, GUI_HEIGHT);
        screen.m_88315_(graphics, mouseX, mouseY, 0.0F);
        if (png != null) {
            ImageIO.write(graphics.image(), "png", png.toFile());
        }
        return graphics;
    }
}
