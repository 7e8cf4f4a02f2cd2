package net.minecraft;

/**
 * Stand-in for the game's ItemPlacementContext (intermediary class_1750): a player placing the
 * held block at a position.
 */
public final class class_1750 {
    private final class_1937 world;
    private final class_2338 pos;
    private final class_1799 stack;

    public class_1750(class_1937 world, class_2338 pos, class_1799 stack) {
        this.world = world;
        this.pos = pos;
        this.stack = stack;
    }

    public class_2338 method_8037() {
        return pos;
    }

    public class_1937 method_8045() {
        return world;
    }

    public class_1799 getStack() {
        return stack;
    }

    /** Only an empty position takes a block. */
    public boolean method_7716() {
        // The game also places over replaceable blocks.
        return world.method_8320(pos).method_26215();
    }
}
