// Stand-in for the Minecraft/Forge host: a config spec; out-of-range or mistyped values take their defaults.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.List;

public class ForgeConfigSpec {
    public final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        /**
         * Stays in effect for every later value until it is replaced, while Forge applies a
         * comment only to the next value defined.
         */
        private String comment;

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public IntValue defineInRange(String key, int defaultValue, int min, int max) {
            return add(new IntValue(comment, key, defaultValue, min, max));
        }

        public DoubleValue defineInRange(String key, double defaultValue, double min, double max) {
            return add(new DoubleValue(comment, key, defaultValue, min, max));
        }

        public ConfigValue<Boolean> define(String key, boolean defaultValue) {
            return add(new ConfigValue<>(comment, key, defaultValue, null, null));
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(values);
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }
    }

    public static class ConfigValue<T extends Comparable<T>> {
        public final String comment;
        public final String key;
        public final T defaultValue;
        public final T min;
        public final T max;
        private T value;

        ConfigValue(String comment, String key, T defaultValue, T min, T max) {
            this.comment = comment;
            this.key = key;
            this.defaultValue = defaultValue;
            this.min = min;
            this.max = max;
            this.value = defaultValue;
        }

        /**
         * Gives the default before any load, while Forge throws if the config has not been loaded
         * yet.
         */
        public T get() {
            return value;
        }

        public void set(T value) {
            this.value = value;
        }

        @SuppressWarnings("unchecked")
        public void load(Object raw) {
            Object read = raw instanceof Number number && defaultValue instanceof Double ? number.doubleValue() : raw;
            T typed = defaultValue.getClass().isInstance(read) ? (T) read : null;
            value = typed != null && (min == null || typed.compareTo(min) >= 0 && typed.compareTo(max) <= 0) ? typed : defaultValue;
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(String comment, String key, int defaultValue, int min, int max) {
            super(comment, key, defaultValue, min, max);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(String comment, String key, double defaultValue, double min, double max) {
            super(comment, key, defaultValue, min, max);
        }
    }
}
