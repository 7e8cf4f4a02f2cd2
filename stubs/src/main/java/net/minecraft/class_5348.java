package net.minecraft;

/**
 * Stand-in for the game's StringVisitable (intermediary class_5348): something that reads as a
 * string.
 */
public interface class_5348 {
    String getString();
}
