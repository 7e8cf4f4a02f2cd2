package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the game's State (intermediary class_2688): an owner with one value per property.
 */
public abstract class class_2688<O, S> {
    protected final O owner;
    private final Map<class_2769<?>, Comparable<?>> values;

    protected class_2688(O owner, Map<class_2769<?>, Comparable<?>> values) {
        this.owner = owner;
        this.values = Collections.unmodifiableMap(new LinkedHashMap<>(values));
    }

    protected abstract S create(Map<class_2769<?>, Comparable<?>> values);

    public Map<class_2769<?>, Comparable<?>> getEntries() {
        return values;
    }

    public boolean method_28498(class_2769<?> property) {
        return values.containsKey(property);
    }

    public <T extends Comparable<T>> T method_11654(class_2769<T> property) {
        Comparable<?> value = values.get(property);
        if (value == null) {
            throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + owner);
        }
        return castValue(value);
    }

    /**
     * This stub makes a new state on each call and takes any value, unlike the game, which refuses
     * a value the property doesn't allow and hands back one shared state per combination, so
     * states compare by identity there.
     */
    public <T extends Comparable<T>, V extends T> S method_11657(class_2769<T> property, V value) {
        if (!values.containsKey(property)) {
            throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + owner);
        }
        Map<class_2769<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
        changed.put(property, value);
        return create(changed);
    }

    @SuppressWarnings("unchecked")
    private static <T> T castValue(Object value) {
        return (T) value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof class_2688<?, ?> state && state.owner == owner && state.values.equals(values);
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(owner) * 31 + values.hashCode();
    }
}
