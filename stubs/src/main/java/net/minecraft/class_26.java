package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the game's PersistentStateManager (intermediary class_26): one state per name,
 * read from the saved compounds the host loaded, else made new.
 */
public final class class_26 {
    public static final class_7225.class_7874 REGISTRIES = new class_7225.class_7874() {
    };

    private final Map<String, class_2487> saved;
    private final Map<String, class_18> loaded = new LinkedHashMap<>();

    public class_26(Map<String, class_2487> saved) {
        this.saved = saved;
    }

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(class_18.class_8645<T> type, String id) {
        class_18 state = loaded.get(id);
        if (state == null) {
            class_2487 nbt = saved.get(id);
            state = nbt == null ? type.constructor().get() : type.deserializer().apply(nbt.method_10562("data"), REGISTRIES);
            loaded.put(id, state);
        }
        return (T) state;
    }

    /** Every state asked for so far, by name. */
    public Map<String, class_18> getLoaded() {
        return loaded;
    }
}
