package net.minecraft;

/**
 * Stand-in for the game's Formatting (intermediary class_124).
 */
public enum class_124 {
    field_1080(0xAAAAAA);

    private final int color;

    class_124(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
