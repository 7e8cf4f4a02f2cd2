package net.minecraft;

/**
 * Stand-in for the game's SoundCategory (intermediary class_3419).
 */
public enum class_3419 {
    MASTER("master"),
    field_15245("blocks"),
    field_15248("players");

    private final String name;

    class_3419(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
