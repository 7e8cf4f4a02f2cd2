package net.minecraft;

/**
 * Stand-in for the game's SimpleParticleType (intermediary class_2400).
 */
public final class class_2400 implements class_2394 {
    private final String name;

    public class_2400(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
