package net.minecraft;

import java.util.List;

/**
 * Stand-in for the game's Property (intermediary class_2769): a named block state property and its
 * values, the first being the default.
 */
public abstract class class_2769<T extends Comparable<T>> {
    private final String name;

    protected class_2769(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public abstract List<T> getValues();

    public abstract String name(T value);

    public T parse(String text) {
        // No match gives null here; the game's Property.parse returns an empty Optional.
        return getValues().stream().filter(value -> name(value).equals(text)).findFirst().orElse(null);
    }

    @Override
    public String toString() {
        return name;
    }
}
