package net.minecraft;

/**
 * Stand-in for the game's SoundInstance (intermediary class_1113).
 */
public interface class_1113 {
    class_3414 getSound();

    class_3419 getCategory();

    float getVolume();

    float getPitch();
}
