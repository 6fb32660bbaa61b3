// Stand-in for Minecraft's GuiGraphics: draws into an image. Rectangles blend, each non-space
// character is a filled 5x7 cell of the plain font, items are squares in a colour of their id with
// their count; every string and tooltip drawn is also recorded for the host to read.
package net.minecraft.client.gui;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class GuiGraphics {
    private final BufferedImage image;
    private int offsetX;
    private int offsetY;
    public final List<String> strings = new ArrayList<>();
    public final List<String> tooltips = new ArrayList<>();

    public GuiGraphics(int width, int height) {
        this.image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    }

    public BufferedImage image() {
        return image;
    }

    /** Moves the origin of later drawing, as the pose stack's translate does. */
    public void translate(int dx, int dy) {
        offsetX += dx;
        offsetY += dy;
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
        int left = Math.min(x1, x2) + offsetX;
        int right = Math.max(x1, x2) + offsetX;
        int top = Math.min(y1, y2) + offsetY;
        int bottom = Math.max(y1, y2) + offsetY;
        for (int y = Math.max(0, top); y < Math.min(image.getHeight(), bottom); y++) {
            for (int x = Math.max(0, left); x < Math.min(image.getWidth(), right); x++) {
                image.setRGB(x, y, blend(image.getRGB(x, y), argb));
            }
        }
    }

    private static int blend(int below, int above) {
        int alpha = above >>> 24;
        int result = 0xFF000000;
        for (int shift = 0; shift < 24; shift += 8) {
            int channel = ((above >> shift & 0xFF) * alpha + (below >> shift & 0xFF) * (255 - alpha)) / 255;
            result |= channel << shift;
        }
        return result;
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        strings.add(text);
        int argb = (color & 0xFC000000) == 0 ? color | 0xFF000000 : color;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) != ' ') {
                m_280509_(x + i * 6, y, x + i * 6 + 5, y + 7, argb);
            }
        }
        return x + font.width(text);
    }

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        Integer formatColor = text.getColor() == null ? null : text.getColor().getColor();
        return m_280056_(font, text.getString(), x, y, formatColor == null ? color : formatColor, shadow);
    }

    /** A dark box to the upper right of the mouse with the text in it. */
    public void m_280557_(Font font, Component text, int mouseX, int mouseY) {
        tooltips.add(text.getString());
        int x = mouseX + 12;
        int y = mouseY - 12;
        m_280509_(x - 3, y - 3, x + font.width(text.getString()) + 3, y + 8 + 3, 0xF0100010);
        m_280614_(font, text, x, y, 0xFFFFFF, false);
    }

    public void renderItem(Font font, ItemStack stack, int x, int y) {
        if (stack.m_41619_()) {
            return;
        }
        int color = String.valueOf(ForgeRegistries.ITEMS.getKey(stack.getItem())).hashCode() | 0xFF000000;
        m_280509_(x, y, x + 16, y + 16, color);
        if (stack.m_41613_() > 1) {
            String count = String.valueOf(stack.m_41613_());
            m_280056_(font, count, x + 17 - font.width(count), y + 9, 0xFFFFFF, true);
        }
    }
}
