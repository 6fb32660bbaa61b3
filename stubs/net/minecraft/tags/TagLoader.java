// Part of the stand-in host: binds block and item tags from data/*/tags/blocks and data/*/tags/items
// JSON on the class path ({"values": ["ns:id", "#ns:other_tag"]}) to the registered entries.
package net.minecraft.tags;

import com.google.gson.JsonElement;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ClasspathData;
import net.minecraftforge.registries.ForgeRegistries;

public class TagLoader {
    public static void bindAll(ClassLoader loader) {
        bind(ClasspathData.scan(loader, "tags/blocks"), (tag, id) -> {
            // Ids absent from the registry are skipped silently here, while the game fails to load
            // a tag whose required entry is missing.
            if (ForgeRegistries.BLOCKS.containsKey(id)) {
                ForgeRegistries.BLOCKS.getValue(id).m_204297_().bindTag(new TagKey<>(tag));
            }
        });
        bind(ClasspathData.scan(loader, "tags/items"), (tag, id) -> {
            if (ForgeRegistries.ITEMS.containsKey(id)) {
                ForgeRegistries.ITEMS.getValue(id).builtInRegistryHolder().bindTag(new TagKey<>(tag));
            }
        });
    }

    private static void bind(Map<ResourceLocation, JsonElement> tags, BiConsumer<ResourceLocation, ResourceLocation> binder) {
        for (ResourceLocation tag : tags.keySet()) {
            Set<ResourceLocation> members = new HashSet<>();
            collect(tags, tag, members, new HashSet<>());
            members.forEach(id -> binder.accept(tag, id));
        }
    }

    private static void collect(Map<ResourceLocation, JsonElement> tags, ResourceLocation tag, Set<ResourceLocation> members, Set<ResourceLocation> seen) {
        if (!seen.add(tag) || !tags.containsKey(tag)) {
            return;
        }
        for (JsonElement value : tags.get(tag).getAsJsonObject().getAsJsonArray("values")) {
            String entry = value.isJsonObject() ? value.getAsJsonObject().get("id").getAsString() : value.getAsString();
            if (entry.startsWith("#")) {
                collect(tags, new ResourceLocation(entry.substring(1)), members, seen);
            } else {
                members.add(new ResourceLocation(entry));
            }
        }
    }
}
