package net.minecraft;

import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the game's EnumProperty (intermediary class_2754).
 */
public final class class_2754<T extends Enum<T>> extends class_2769<T> {
    private final List<T> values;
    private final List<String> names;

    public class_2754(String name, Class<T> type, List<String> names) {
        super(name);
        this.values = List.of(type.getEnumConstants());
        this.names = names;
    }

    @Override
    public List<T> getValues() {
        return values;
    }

    @Override
    public String name(T value) {
        // The game asks each value for its name; here the list gives it by ordinal.
        return names.isEmpty() ? value.name().toLowerCase(Locale.ROOT) : names.get(value.ordinal());
    }
}
