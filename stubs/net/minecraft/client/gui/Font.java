// Stand-in for Minecraft's Font: a plain font in which every character is a 5x7 cell on a 6-pixel advance.
package net.minecraft.client.gui;

public class Font {
    public int width(String text) {
        return text.length() * 6;
    }
}
