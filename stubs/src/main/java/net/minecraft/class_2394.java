package net.minecraft;

/**
 * Stand-in for the game's ParticleEffect (intermediary class_2394).
 */
public interface class_2394 {
}
