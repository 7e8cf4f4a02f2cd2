package net.minecraft;

/**
 * Stand-in for the game's BlockEntityType (intermediary class_2591): the key of a kind of block
 * entity. The block's provider makes the block entity, as in the game.
 */
public final class class_2591<T extends class_2586> {
}
