// Stand-in for Forge's ForgeConfigSpec: values defined under pushed sections, with comments and
// ranges, loaded from a TOML file (night-config). An absent file is written with the defaults and
// comments; a missing, wrong-typed or out-of-range value falls back to its default and the file is
// rewritten corrected, as Forge does.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlFormat;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ForgeConfigSpec {
    private static final Logger LOGGER = LoggerFactory.getLogger(ForgeConfigSpec.class);
    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = List.copyOf(values);
    }

    /**
     * Reads the given file directly; in Forge a spec is not loaded by path but registered with the
     * mod loading context and loaded by its config tracker.
     */
    public void load(Path file) {
        try {
            Files.createDirectories(file.getParent());
            boolean existed = Files.exists(file);
            CommentedConfig config = existed
                    ? TomlFormat.instance().createParser().parse(file, FileNotFoundAction.THROW_ERROR)
                    : TomlFormat.newConfig(java.util.LinkedHashMap::new);
            boolean corrected = !existed;
            // Only defined values are checked; keys in the file that no value defines are left in
            // place, while Forge's correction removes them.
            for (ConfigValue<?> value : values) {
                Object raw = config.get(value.path);
                if (value.validator.test(raw)) {
                    value.accept(raw);
                } else {
                    if (existed) {
                        LOGGER.warn("Incorrect key {} was corrected from {} to its default, {}.", String.join(".", value.path), raw, value.defaultValue);
                    }
                    value.accept(value.defaultValue);
                    config.set(value.path, value.defaultValue);
                    corrected = true;
                }
                if (value.comment != null) {
                    config.setComment(value.path, value.comment);
                }
            }
            if (corrected) {
                TomlFormat.instance().createWriter().write(config, file, WritingMode.REPLACE);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final T defaultValue;
        private final String comment;
        private final Predicate<Object> validator;
        private T value;
        private boolean loaded;

        ConfigValue(List<String> path, T defaultValue, String comment, Predicate<Object> validator) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.comment = comment;
            this.validator = validator;
        }

        @SuppressWarnings("unchecked")
        void accept(Object raw) {
            this.value = (T) (raw instanceof Number number && defaultValue instanceof Integer ? (Object) number.intValue() : raw);
            this.loaded = true;
        }

        @Override
        public T get() {
            if (!loaded) {
                throw new IllegalStateException("Cannot get config value before config is loaded.");
            }
            return value;
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, int defaultValue, String comment, Predicate<Object> validator) {
            super(path, defaultValue, comment, validator);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue, String comment, Predicate<Object> validator) {
            super(path, defaultValue, comment, validator);
        }
    }

    public static class Builder {
        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String[] comment;

        public Builder push(String path) {
            currentPath.add(path);
            return this;
        }

        public Builder pop() {
            // Popping with no section pushed throws IndexOutOfBoundsException here; Forge's pop
            // throws IllegalArgumentException.
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        public Builder comment(String... comment) {
            this.comment = comment;
            return this;
        }

        private List<String> fullPath(List<String> path) {
            List<String> full = new ArrayList<>(currentPath);
            full.addAll(path);
            return List.copyOf(full);
        }

        private String takeComment(String extra) {
            List<String> lines = new ArrayList<>(comment == null ? List.of() : List.of(comment));
            if (extra != null) {
                lines.add(extra);
            }
            comment = null;
            return lines.isEmpty() ? null : String.join("\n", lines);
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(fullPath(List.of(path)), defaultValue, takeComment("Range: " + min + " ~ " + max),
                    raw -> raw instanceof Integer || raw instanceof Long ? ((Number) raw).longValue() >= min && ((Number) raw).longValue() <= max : false));
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(fullPath(List.of(path)), defaultValue, takeComment(null), raw -> raw instanceof Boolean));
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(List<String> path, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            return add(new ConfigValue<>(fullPath(path), defaultValue, takeComment(null),
                    raw -> raw instanceof List<?> list && list.stream().allMatch(elementValidator)));
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(values);
        }
    }
}
