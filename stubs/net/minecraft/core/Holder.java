// Stand-in for Minecraft's Holder: a registry entry with the tags bound to it.
package net.minecraft.core;

import java.util.HashSet;
import java.util.Set;
import java.util.stream.Stream;
import net.minecraft.tags.TagKey;

public interface Holder<T> {
    Stream<TagKey<T>> m_203616_();

    class Reference<T> implements Holder<T> {
        private final Set<TagKey<T>> tags = new HashSet<>();

        public void bindTag(TagKey<T> tag) {
            tags.add(tag);
        }

        public boolean is(TagKey<T> tag) {
            return tags.contains(tag);
        }

        @Override
        public Stream<TagKey<T>> m_203616_() {
            return tags.stream();
        }
    }
}
