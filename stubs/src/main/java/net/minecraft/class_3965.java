package net.minecraft;

/**
 * Stand-in for the game's BlockHitResult (intermediary class_3965): where the player's aim met a
 * block.
 */
public final class class_3965 {
    private final class_2338 pos;

    public class_3965(class_2338 pos) {
        this.pos = pos;
    }

    public class_2338 getBlockPos() {
        return pos;
    }
}
