package net.minecraft;

/**
 * Stand-in for the game's ScreenHandlerProvider (intermediary class_3936).
 */
public interface class_3936<T extends class_1703> {
    T method_17577();
}
