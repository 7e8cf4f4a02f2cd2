package net.minecraft;

/**
 * Stand-in for the game's PositionedSoundInstance (intermediary class_1109).
 */
public record class_1109(class_3414 getSound, class_3419 getCategory, float getVolume, float getPitch) implements class_1113 {
    public static class_1109 method_4758(class_3414 sound, float pitch) {
        return new class_1109(sound, class_3419.MASTER, 0.25F, pitch);
    }
}
