package net.minecraft;

import java.util.function.BiFunction;
import java.util.function.Supplier;

/**
 * Stand-in for the game's PersistentState (intermediary class_18): data saved with the world when
 * marked dirty.
 */
public abstract class class_18 {
    /**
     * flags is ignored here; the game uses it for neighbour updates and client syncing.
     */
    private boolean dirty;

    public abstract class_2487 method_75(class_2487 nbt, class_7225.class_7874 registries);

    public void method_80() {
        dirty = true;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    /**
     * Stand-in for PersistentState.Type (class_8645): how to make a new state and read a saved one.
     */
    public record class_8645<T extends class_18>(Supplier<T> constructor, BiFunction<class_2487, class_7225.class_7874, T> deserializer, class_4284 type) {
    }
}
