// Stand-in for Forge's ForgeConfigSpec: typed values with defaults, read from a TOML file with night-config.
package net.minecraftforge.common;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlParser;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    // A missing file or key, a wrong type or a number out of range keeps the default, as in Forge.
    public void load(Path file) {
        // Only reads the file; Forge also writes missing or corrected values back to it, which
        // this stub never does.
        Config config = new TomlParser().parse(file, FileNotFoundAction.READ_NOTHING);
        for (ConfigValue<?> v : values) v.set(config.get(v.path));
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();

        /**
         * Drops the lines here, while Forge attaches them to the next defined value and writes
         * them into the file.
         */
        public Builder comment(String... lines) {
            return this;
        }

        public Builder push(String name) {
            path.add(name);
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public <T> ConfigValue<T> define(String name, T defaultValue) {
            return new ConfigValue<>(this, name, defaultValue);
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return new DoubleValue(this, name, defaultValue, min, max);
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(values);
        }
    }

    public static class ConfigValue<T> {
        final List<String> path;
        final T defaultValue;
        T value;

        // Takes its place under the builder's pushed path.
        ConfigValue(Builder builder, String name, T defaultValue) {
            this.path = new ArrayList<>(builder.path);
            path.add(name);
            builder.values.add(this);
            this.defaultValue = defaultValue;
            this.value = defaultValue;
        }

        public T get() {
            return value;
        }

        @SuppressWarnings("unchecked")
        void set(Object read) {
            value = defaultValue.getClass().isInstance(read) ? (T) read : defaultValue;
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        private final double min, max;

        DoubleValue(Builder builder, String name, double defaultValue, double min, double max) {
            super(builder, name, defaultValue);
            this.min = min;
            this.max = max;
        }

        @Override
        void set(Object read) {
            double d = read instanceof Number n ? n.doubleValue() : Double.NaN;
            value = d >= min && d <= max ? d : defaultValue;
        }
    }
}
