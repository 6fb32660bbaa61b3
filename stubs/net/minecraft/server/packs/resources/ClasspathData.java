// Part of the stand-in host: finds data/NAMESPACE/FOLDER/**.json on the class path (folders and jars),
// as the game's data pack loading does for the mod's own jar.
package net.minecraft.server.packs.resources;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceLocation;

public class ClasspathData {
    public static Map<ResourceLocation, JsonElement> scan(ClassLoader loader, String folder) {
        Map<ResourceLocation, JsonElement> found = new TreeMap<>();
        try {
            // Every class-path root with a data folder is read, and a later root's file replaces
            // an earlier one with the same id, where the game keeps the copy from the
            // highest-priority pack.
            for (URL url : Collections.list(loader.getResources("data"))) {
                if (url.getProtocol().equals("file")) {
                    Path root = Path.of(url.toURI());
                    try (Stream<Path> files = Files.walk(root)) {
                        for (Path file : files.filter(Files::isRegularFile).toList()) {
                            try (InputStream in = Files.newInputStream(file)) {
                                add(found, root.relativize(file).toString().replace('\\', '/'), folder, in);
                            }
                        }
                    }
                } else if (url.openConnection() instanceof JarURLConnection connection) {
                    JarFile jar = connection.getJarFile();
                    for (var entry : Collections.list(jar.entries())) {
                        if (entry.getName().startsWith("data/") && !entry.isDirectory()) {
                            try (InputStream in = jar.getInputStream(entry)) {
                                add(found, entry.getName().substring(5), folder, in);
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return found;
    }

    private static void add(Map<ResourceLocation, JsonElement> found, String relative, String folder, InputStream in) {
        int slash = relative.indexOf('/');
        String prefix = folder + "/";
        if (slash < 0 || !relative.endsWith(".json") || !relative.startsWith(prefix, slash + 1)) {
            return;
        }
        String path = relative.substring(slash + 1 + prefix.length(), relative.length() - 5);
        ResourceLocation id = new ResourceLocation(relative.substring(0, slash), path);
        try {
            // JsonParser reads leniently, so comments or unquoted names that the game's strict
            // reader rejects still load here.
            found.put(id, JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)));
        } catch (RuntimeException e) {
            org.slf4j.LoggerFactory.getLogger(ClasspathData.class).error("Couldn't parse data file {}", id, e);
        }
    }
}
