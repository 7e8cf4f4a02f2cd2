package net.minecraft;

/**
 * Stand-in for the game's DataFixTypes (intermediary class_4284). Only passed along.
 */
public enum class_4284 {
    field_19212
}
