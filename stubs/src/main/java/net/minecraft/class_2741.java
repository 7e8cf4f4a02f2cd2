package net.minecraft;

import java.util.List;

/**
 * Stand-in for the game's Properties (intermediary class_2741).
 */
public final class class_2741 {
    public static final class_2754<class_2756> field_12533 = new class_2754<>("half", class_2756.class, List.of("upper", "lower"));

    private class_2741() {
    }
}
