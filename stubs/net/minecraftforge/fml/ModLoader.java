// Part of the stand-in host: loads the mod from the class path as Forge does. It reads
// META-INF/mods.toml, constructs the @Mod class for each mod id, fires the registry events in
// Forge's order, loads the registered configs from GAME_DIR/config, binds tags, registers the
// client-side @Mod.EventBusSubscriber classes, posts FMLClientSetupEvent and loads the lang files.
// Registries are global, so the mod is loaded once per JVM and later calls get the same loader.
package net.minecraftforge.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlFormat;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.annotation.Annotation;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;
import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagLoader;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

public final class ModLoader {
    private static final List<String> HOST_PACKAGES = List.of("net/minecraft", "net/minecraftforge", "mezz/", "com/mojang/");
    private static ModLoader loaded;

    private final ClassLoader classLoader;
    private final List<Class<?>> modClasses = new ArrayList<>();
    private final Map<String, ModLoadingContext> contexts = new LinkedHashMap<>();
    private final Map<String, Object> mods = new LinkedHashMap<>();

    private ModLoader(ClassLoader classLoader) {
        this.classLoader = classLoader;
    }

    public static synchronized ModLoader load(Path gameDir) {
        if (loaded == null) {
            loaded = new ModLoader(Thread.currentThread().getContextClassLoader());
            loaded.run(gameDir);
        }
        return loaded;
    }

    private void run(Path gameDir) {
        List.of(Items.f_41852_, Fluids.EMPTY);
        List<String> modIds = readModsToml();
        for (String modId : modIds) {
            construct(modId);
        }
        for (ResourceKey<?> key : List.of(ForgeRegistries.Keys.FLUID_TYPES, ForgeRegistries.FLUIDS.getRegistryKey(),
                ForgeRegistries.BLOCKS.getRegistryKey(), ForgeRegistries.ITEMS.getRegistryKey(),
                ForgeRegistries.BLOCK_ENTITY_TYPES.getRegistryKey(), ForgeRegistries.MENU_TYPES.getRegistryKey(),
                ForgeRegistries.RECIPE_TYPES.getRegistryKey(), ForgeRegistries.RECIPE_SERIALIZERS.getRegistryKey(),
                Registries.f_279569_)) {
            // A RegisterEvent is posted only for these nine registry keys, where Forge posts one
            // for every registry, so a DeferredRegister made for any other registry is never
            // filled by this stub.
            contexts.values().forEach(context -> context.getModEventBus().post(new RegisterEvent(key)));
        }
        loadConfigs(gameDir);
        TagLoader.bindAll(classLoader);
        FMLClientSetupEvent clientSetup = new FMLClientSetupEvent();
        for (ModLoadingContext context : contexts.values()) {
            for (Class<?> type : findAnnotated(Mod.EventBusSubscriber.class)) {
                Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                // Only MOD-bus subscribers that list the client side are registered, so a
                // subscriber left on the default FORGE bus is never registered here, unlike Forge,
                // which registers those on its game event bus.
                if (subscriber.modid().equals(context.getModId()) && subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD
                        && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
                    context.getModEventBus().register(type);
                }
            }
            context.getModEventBus().post(clientSetup);
            Language.load(classLoader, context.getModId());
        }
        clientSetup.runEnqueuedWork();
    }

    private void construct(String modId) {
        for (Class<?> type : findAnnotated(Mod.class)) {
            if (type.getAnnotation(Mod.class).value().equals(modId)) {
                ModLoadingContext context = new ModLoadingContext(modId);
                contexts.put(modId, context);
                ModLoadingContext.setCurrent(context);
                try {
                    mods.put(modId, type.getConstructor().newInstance());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Failed to construct mod " + modId, e);
                } finally {
                    ModLoadingContext.setCurrent(null);
                }
                return;
            }
        }
        throw new IllegalStateException("No @Mod class for mod id " + modId);
    }

    /** Loads (writing where absent) every registered config from GAME_DIR/config. */
    public void loadConfigs(Path gameDir) {
        for (ModLoadingContext context : contexts.values()) {
            for (ModConfig config : context.getConfigs()) {
                config.getSpec().load(gameDir.resolve("config").resolve(config.getFileName()));
            }
        }
    }

    public Object getMod(String modId) {
        return mods.get(modId);
    }

    /** A server level with the recipes of the class path; the client sees the same level. */
    public Level createLevel(long seed) {
        Level level = new Level(false, seed, RecipeManager.load(classLoader));
        Minecraft.m_91087_().f_91073_ = level;
        return level;
    }

    public List<Class<?>> findAnnotated(Class<? extends Annotation> annotation) {
        return modClasses.stream().filter(type -> type.isAnnotationPresent(annotation)).toList();
    }

    private List<String> readModsToml() {
        List<String> modIds = new ArrayList<>();
        try {
            for (URL url : Collections.list(classLoader.getResources("META-INF/mods.toml"))) {
                Config toml = TomlFormat.instance().createParser().parse(url);
                for (Config mod : toml.<List<Config>>get("mods")) {
                    modIds.add(mod.get("modId"));
                }
                scanClasses(url);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return modIds;
    }

    /** Finds the mod's own classes beside its mods.toml, in a folder or a jar. */
    private void scanClasses(URL modsToml) throws IOException {
        List<String> names = new ArrayList<>();
        if (modsToml.getProtocol().equals("file")) {
            try {
                Path root = Path.of(modsToml.toURI()).getParent().getParent();
                try (Stream<Path> files = Files.walk(root)) {
                    files.map(file -> root.relativize(file).toString().replace('\\', '/')).forEach(names::add);
                }
            } catch (URISyntaxException e) {
                throw new IllegalStateException(e);
            }
        } else if (modsToml.openConnection() instanceof JarURLConnection connection) {
            Collections.list(connection.getJarFile().entries()).forEach(entry -> names.add(entry.getName()));
        }
        for (String name : names) {
            // Nested classes (names with $) are skipped, so a static nested subscriber class is
            // never found here, unlike Forge, whose scan includes nested classes.
            if (name.endsWith(".class") && !name.contains("$") && name.contains("/")
                    && HOST_PACKAGES.stream().noneMatch(name::startsWith)) {
                try {
                    modClasses.add(Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, classLoader));
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
