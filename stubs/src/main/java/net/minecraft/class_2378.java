package net.minecraft;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the game's Registry (intermediary class_2378): entries by id in registration order.
 * Registering an id twice is refused, as the game refuses it.
 */
public class class_2378<T> implements Iterable<T> {
    private final class_5321<class_2378<T>> key;
    private final Map<class_2960, T> entries = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new IdentityHashMap<>();

    public class_2378(class_5321<class_2378<T>> key) {
        this.key = key;
    }

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        if (registry.entries.containsKey(id)) {
            throw new IllegalStateException("Duplicate registration of " + id + " in " + registry.key.method_29177());
        }
        registry.entries.put(id, entry);
        // This stub accepts an entry already registered under another id and replaces its id,
        // unlike the game, which refuses registering one value twice.
        registry.ids.put(entry, id);
        return entry;
    }

    public class_2960 method_10221(T entry) {
        return ids.get(entry);
    }

    public T method_10223(class_2960 id) {
        return entries.get(id);
    }

    public boolean containsId(class_2960 id) {
        return entries.containsKey(id);
    }

    @Override
    public Iterator<T> iterator() {
        return entries.values().iterator();
    }
}
