package net.minecraft;

import java.util.UUID;

/**
 * Stand-in for the game's ClientPlayerEntity (intermediary class_746): the client's copy of the
 * player, with its own inventory.
 */
public final class class_746 extends class_1657 {
    public class_746(class_638 world, UUID uuid) {
        super(world, uuid);
    }
}
