package net.minecraft;

/**
 * Stand-in for the game's ShaderProgram (intermediary class_5944). The drawing here has no shaders.
 */
public final class class_5944 {
}
