package net.minecraft;

/**
 * Stand-in for the game's EntityAttributes (intermediary class_5134).
 */
public final class class_5134 {
    public static final class_6880<class_1320> field_23726 = new class_6880.class_6883<>(new class_1320("minecraft:generic.luck", 0.0D));

    private class_5134() {
    }
}
