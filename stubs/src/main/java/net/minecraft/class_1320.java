package net.minecraft;

/**
 * Stand-in for the game's EntityAttribute (intermediary class_1320).
 */
public final class class_1320 {
    private final String id;
    private final double fallback;

    public class_1320(String id, double fallback) {
        this.id = id;
        this.fallback = fallback;
    }

    public double getDefaultValue() {
        return fallback;
    }

    @Override
    public String toString() {
        return id;
    }
}
