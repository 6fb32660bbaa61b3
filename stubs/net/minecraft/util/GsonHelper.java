// Stand-in for Minecraft's GsonHelper: typed reads from JSON that fail with a JsonSyntaxException.
package net.minecraft.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

public class GsonHelper {
    public static String m_13805_(JsonElement json, String name) {
        // Only string primitives pass here, while the game's version accepts any JSON primitive
        // and returns its text.
        if (json != null && json.isJsonPrimitive() && json.getAsJsonPrimitive().isString()) {
            return json.getAsString();
        }
        throw new JsonSyntaxException("Expected " + name + " to be a string, was " + json);
    }

    public static JsonObject m_13930_(JsonObject json, String name) {
        if (json.has(name) && json.get(name).isJsonObject()) {
            return json.getAsJsonObject(name);
        }
        throw new JsonSyntaxException("Missing " + name + ", expected to find a JsonObject");
    }

    public static JsonArray m_13933_(JsonObject json, String name) {
        if (json.has(name) && json.get(name).isJsonArray()) {
            return json.getAsJsonArray(name);
        }
        throw new JsonSyntaxException("Missing " + name + ", expected to find a JsonArray");
    }

    public static String getAsString(JsonObject json, String name) {
        if (json.has(name)) {
            return m_13805_(json.get(name), name);
        }
        throw new JsonSyntaxException("Missing " + name + ", expected to find a string");
    }

    public static int getAsInt(JsonObject json, String name, int fallback) {
        if (!json.has(name)) {
            return fallback;
        }
        if (json.get(name).isJsonPrimitive() && json.getAsJsonPrimitive(name).isNumber()) {
            return json.get(name).getAsInt();
        }
        throw new JsonSyntaxException("Expected " + name + " to be an int, was " + json.get(name));
    }
}
