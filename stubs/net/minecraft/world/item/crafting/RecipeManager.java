// Stand-in for Minecraft's RecipeManager: loads data/*/recipes/*.json from the class path through the
// registered serializers, skipping (and logging) files that fail, and answers recipe look-ups.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ClasspathData;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.Container;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RecipeManager {
    private static final Logger LOGGER = LoggerFactory.getLogger(RecipeManager.class);
    private final Map<ResourceLocation, Recipe<?>> recipes = new LinkedHashMap<>();

    public static RecipeManager load(ClassLoader loader) {
        RecipeManager manager = new RecipeManager();
        ClasspathData.scan(loader, "recipes").forEach((id, json) -> {
            try {
                JsonObject object = json.getAsJsonObject();
                RecipeSerializer<?> serializer = ForgeRegistries.RECIPE_SERIALIZERS.getValue(new ResourceLocation(GsonHelper.getAsString(object, "type")));
                // A type with no registered serializer is skipped without any log line, unlike
                // Minecraft, which throws for an unknown type and so logs a parsing error for that
                // file.
                if (serializer != null) {
                    manager.recipes.put(id, serializer.m_6729_(id, object));
                }
            } catch (RuntimeException e) {
                LOGGER.error("Parsing error loading recipe {}", id, e);
            }
        });
        LOGGER.info("Loaded {} recipes", manager.recipes.size());
        return manager;
    }

    @SuppressWarnings("unchecked")
    public <C extends Container, T extends Recipe<C>> List<T> m_44013_(RecipeType<T> type) {
        List<T> found = new ArrayList<>();
        recipes.values().stream().filter(recipe -> recipe.m_6671_() == type).forEach(recipe -> found.add((T) recipe));
        return found;
    }

    public <C extends Container, T extends Recipe<C>> Optional<T> m_44015_(RecipeType<T> type, C container, Level level) {
        return this.<C, T>m_44013_(type).stream().filter(recipe -> recipe.m_5818_(container, level)).findFirst();
    }
}
