package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the game's StateManager (intermediary class_2689): a block's properties; its default
 * state takes each property's first value.
 */
public final class class_2689 {
    private final class_2248 block;
    private final List<class_2769<?>> properties;

    private class_2689(class_2248 block, List<class_2769<?>> properties) {
        this.block = block;
        this.properties = List.copyOf(properties);
    }

    /**
     * Gives the properties in the order they were added, whereas the game keeps them sorted by
     * name.
     */
    public List<class_2769<?>> getProperties() {
        return properties;
    }

    public class_2680 method_11664() {
        Map<class_2769<?>, Comparable<?>> values = new LinkedHashMap<>();
        for (class_2769<?> property : properties) {
            values.put(property, property.getValues().get(0));
        }
        return new class_2680(block, values);
    }

    /**
     * Stand-in for StateManager.Builder (class_2690).
     */
    public static final class class_2690 {
        private final class_2248 block;
        private final List<class_2769<?>> properties = new ArrayList<>();

        public class_2690(class_2248 block) {
            this.block = block;
        }

        public class_2690 method_11667(class_2769<?>... added) {
            // Adds without checking names; the game's builder throws on a duplicate property name.
            properties.addAll(List.of(added));
            return this;
        }

        public class_2689 build() {
            return new class_2689(block, properties);
        }
    }
}
