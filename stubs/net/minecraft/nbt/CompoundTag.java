// Stand-in for Minecraft's CompoundTag: named tags; getters give 0, false, "" or an empty tag when absent.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public Tag m_128365_(String key, Tag tag) {
        return tags.put(key, tag);
    }

    public void m_128405_(String key, int value) {
        tags.put(key, new IntTag(value));
    }

    public void m_128379_(String key, boolean value) {
        tags.put(key, new IntTag(value ? 1 : 0));
    }

    public void putString(String key, String value) {
        tags.put(key, new StringTag(value));
    }

    public boolean m_128441_(String key) {
        return tags.containsKey(key);
    }

    public int m_128451_(String key) {
        return tags.get(key) instanceof IntTag tag ? tag.value() : 0;
    }

    public boolean m_128471_(String key) {
        return m_128451_(key) != 0;
    }

    public String getString(String key) {
        return tags.get(key) instanceof StringTag tag ? tag.value() : "";
    }

    public CompoundTag m_128469_(String key) {
        return tags.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    /**
     * getList here takes no element type; the game's getList(key, type) also returns an empty list
     * when a non-empty stored list holds another type.
     */
    public ListTag getList(String key) {
        return tags.get(key) instanceof ListTag tag ? tag : new ListTag();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CompoundTag tag && tag.tags.equals(tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    @Override
    public String toString() {
        return tags.toString();
    }
}
