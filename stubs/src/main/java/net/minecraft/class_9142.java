package net.minecraft;

/**
 * Stand-in for the game's ValueFirstEncoder (intermediary class_9142).
 */
@FunctionalInterface
public interface class_9142<B, V> {
    void encode(V value, B buf);
}
