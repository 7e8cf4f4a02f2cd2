package net.minecraft;

/**
 * Stand-in for the game's PacketDecoder (intermediary class_9141).
 */
@FunctionalInterface
public interface class_9141<B, V> {
    V decode(B buf);
}
