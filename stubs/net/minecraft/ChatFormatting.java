// Stand-in for Minecraft's ChatFormatting: the text colours the mod uses, with their RGB values.
package net.minecraft;

public enum ChatFormatting {
    DARK_AQUA(0x00AAAA), GRAY(0xAAAAAA), DARK_GRAY(0x555555), BLUE(0x5555FF), GREEN(0x55FF55),
    AQUA(0x55FFFF), RED(0xFF5555), LIGHT_PURPLE(0xFF55FF), GOLD(0xFFAA00);

    private final int color;

    ChatFormatting(int color) {
        this.color = color;
    }

    public Integer getColor() {
        return color;
    }
}
