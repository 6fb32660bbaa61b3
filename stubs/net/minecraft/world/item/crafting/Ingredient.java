// Stand-in for Minecraft's Ingredient: matches stacks by item or by item tag; EMPTY matches only an empty stack.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient f_43901_ = new Ingredient(List.of(), List.of());

    private final List<Item> items;
    private final List<TagKey<Item>> tags;

    private Ingredient(List<Item> items, List<TagKey<Item>> tags) {
        this.items = items;
        this.tags = tags;
    }

    public boolean isEmpty() {
        return items.isEmpty() && tags.isEmpty();
    }

    /** Every stack this ingredient accepts: its items, then the items bound to its tags. */
    public ItemStack[] getItems() {
        // The stub rebuilds this array on every call, scanning the whole item registry once for
        // each tag, unlike Minecraft, which builds it once and caches it.
        Set<Item> all = new LinkedHashSet<>(items);
        for (TagKey<Item> tag : tags) {
            ForgeRegistries.ITEMS.getValues().stream().filter(item -> item.builtInRegistryHolder().is(tag)).forEach(all::add);
        }
        return all.stream().map(ItemStack::new).toArray(ItemStack[]::new);
    }

    @Override
    public boolean test(ItemStack stack) {
        if (stack == null) {
            return false;
        }
        if (isEmpty()) {
            return stack.m_41619_();
        }
        return Arrays.stream(getItems()).anyMatch(option -> option.getItem() == stack.getItem());
    }

    public static Ingredient m_43917_(JsonElement json) {
        if (json == null || json.isJsonNull()) {
            throw new JsonSyntaxException("Item cannot be null");
        }
        List<Item> items = new ArrayList<>();
        List<TagKey<Item>> tags = new ArrayList<>();
        if (json.isJsonArray()) {
            JsonArray array = json.getAsJsonArray();
            if (array.isEmpty()) {
                throw new JsonSyntaxException("Item array cannot be empty, at least one item must be defined");
            }
            array.forEach(entry -> readValue(entry, items, tags));
        } else {
            readValue(json, items, tags);
        }
        return new Ingredient(items, tags);
    }

    private static void readValue(JsonElement element, List<Item> items, List<TagKey<Item>> tags) {
        if (!element.isJsonObject()) {
            throw new JsonSyntaxException("Expected item to be object or array of objects");
        }
        JsonObject json = element.getAsJsonObject();
        if (json.has("item") && json.has("tag")) {
            throw new JsonParseException("An ingredient entry is either a tag or an item, not both");
        }
        if (json.has("item")) {
            ResourceLocation id = new ResourceLocation(GsonHelper.getAsString(json, "item"));
            Item item = ForgeRegistries.ITEMS.getValue(id);
            if (item == null) {
                throw new JsonSyntaxException("Unknown item '" + id + "'");
            }
            items.add(item);
        } else if (json.has("tag")) {
            tags.add(new TagKey<>(new ResourceLocation(GsonHelper.getAsString(json, "tag"))));
        } else {
            throw new JsonParseException("An ingredient entry needs either a tag or an item");
        }
    }

    public void m_43923_(FriendlyByteBuf buffer) {
        ItemStack[] stacks = getItems();
        // The count is written as a plain int, unlike Minecraft, which writes it as a var-int.
        // m_43940_ reads it back the same way, so the two only work with each other.
        buffer.writeInt(stacks.length);
        for (ItemStack stack : stacks) {
            buffer.m_130055_(stack);
        }
    }

    public static Ingredient m_43940_(FriendlyByteBuf buffer) {
        int count = buffer.readInt();
        List<Item> items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            items.add(buffer.m_130267_().getItem());
        }
        return items.isEmpty() ? f_43901_ : new Ingredient(items, List.of());
    }
}
