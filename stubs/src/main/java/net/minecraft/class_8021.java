package net.minecraft;

/**
 * Stand-in for the game's Widget (intermediary class_8021).
 */
public interface class_8021 {
    int method_46426();

    int method_46427();

    int method_25368();

    int getHeight();
}
