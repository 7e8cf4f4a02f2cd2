package net.minecraft;

/**
 * Stand-in for the game's ScreenHandlerType (intermediary class_3917). The mod only registers
 * Fabric's extended types, which say how the client builds its handler.
 */
public class class_3917<T extends class_1703> {
    protected class_3917() {
    }
}
