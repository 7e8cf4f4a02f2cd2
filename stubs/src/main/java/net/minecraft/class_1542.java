package net.minecraft;

import java.util.UUID;

/**
 * Stand-in for the game's ItemEntity (intermediary class_1542): a stack lying in the world.
 */
public final class class_1542 extends class_1297 {
    private final class_1799 stack;

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        super(world, UUID.randomUUID());
        setPosition(x, y, z);
        this.stack = stack;
    }

    public class_1799 getStack() {
        return stack;
    }
}
