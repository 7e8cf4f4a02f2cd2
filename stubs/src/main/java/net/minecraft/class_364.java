package net.minecraft;

/**
 * Stand-in for the game's Element (intermediary class_364): something the mouse can click.
 */
public interface class_364 {
    default boolean method_25402(double mouseX, double mouseY, int button) {
        return false;
    }
}
