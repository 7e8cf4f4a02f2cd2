package net.minecraft;

/**
 * Stand-in for the game's SoundEvent (intermediary class_3414).
 */
public final class class_3414 {
    private final class_2960 id;

    public class_3414(class_2960 id) {
        this.id = id;
    }

    public class_2960 getId() {
        return id;
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
