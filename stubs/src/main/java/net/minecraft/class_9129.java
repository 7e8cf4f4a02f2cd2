package net.minecraft;

/**
 * Stand-in for the game's RegistryByteBuf (intermediary class_9129).
 */
public class class_9129 extends class_2540 {
}
