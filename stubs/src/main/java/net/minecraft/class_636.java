package net.minecraft;

/**
 * Stand-in for the game's ClientPlayerInteractionManager (intermediary class_636): sends the
 * client's clicks to the server.
 */
public interface class_636 {
    void method_2900(int syncId, int buttonId);
}
