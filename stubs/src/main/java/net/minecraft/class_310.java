package net.minecraft;

/**
 * Stand-in for the game's MinecraftClient (intermediary class_310): the client side in the same
 * process, with its player, the open screen and the way back to the server.
 */
public final class class_310 {
    private static class_310 instance;

    public final class_327 field_1772 = new class_327();
    public class_636 field_1761;
    public class_437 field_1755;
    public class_746 field_1724;
    private final class_1144 soundManager;

    public class_310(class_1144 soundManager) {
        this.soundManager = soundManager;
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_1144 getSoundManager() {
        return soundManager;
    }

    /** Shows a screen built to the GUI size, or none. */
    public void setScreen(class_437 screen, int width, int height) {
        // The old screen is replaced without the game's removed call.
        this.field_1755 = screen;
        if (screen != null) {
            screen.init(this, width, height);
        }
    }
}
