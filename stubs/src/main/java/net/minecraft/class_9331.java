package net.minecraft;

/**
 * Stand-in for the game's ComponentType (intermediary class_9331): the key of an item stack
 * component.
 */
public final class class_9331<T> {
    private final String name;

    public class_9331(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
