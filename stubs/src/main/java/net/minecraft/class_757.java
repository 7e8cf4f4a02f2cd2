package net.minecraft;

/**
 * Stand-in for the game's GameRenderer (intermediary class_757).
 */
public final class class_757 {
    private static final class_5944 POSITION_TEX = new class_5944();

    private class_757() {
    }

    public static class_5944 method_34542() {
        return POSITION_TEX;
    }
}
