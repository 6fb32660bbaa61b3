// Stand-in for Minecraft's MutableComponent: text with an optional colour.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text;
    private final boolean translatable;
    private ChatFormatting color;

    MutableComponent(String text, boolean translatable) {
        this.text = text;
        this.translatable = translatable;
    }

    /**
     * Stores any format as the colour; the game's withStyle merges it into the style.
     */
    public MutableComponent m_130940_(ChatFormatting format) {
        this.color = format;
        return this;
    }

    @Override
    public String getString() {
        return translatable ? Language.getOrDefault(text) : text;
    }

    @Override
    public ChatFormatting getColor() {
        return color;
    }

    @Override
    public String toString() {
        return getString();
    }
}
