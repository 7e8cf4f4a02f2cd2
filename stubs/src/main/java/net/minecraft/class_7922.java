package net.minecraft;

/**
 * Stand-in for the game's DefaultedRegistry (intermediary class_7922): unknown ids and entries
 * resolve to the default entry's id and value.
 */
public class class_7922<T> extends class_2378<T> {
    private final class_2960 defaultId;

    public class_7922(class_5321<class_2378<T>> key, class_2960 defaultId) {
        super(key);
        this.defaultId = defaultId;
    }

    @Override
    public class_2960 method_10221(T entry) {
        class_2960 id = super.method_10221(entry);
        return id == null ? defaultId : id;
    }

    @Override
    public T method_10223(class_2960 id) {
        T entry = super.method_10223(id);
        return entry == null ? super.method_10223(defaultId) : entry;
    }
}
