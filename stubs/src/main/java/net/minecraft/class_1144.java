package net.minecraft;

import java.util.function.Consumer;

/**
 * Stand-in for the game's SoundManager (intermediary class_1144): the client's sounds, printed.
 */
public final class class_1144 {
    private final Consumer<String> out;

    public class_1144(Consumer<String> out) {
        this.out = out;
    }

    public void method_4873(class_1113 sound) {
        out.accept("[sound] " + sound.getSound() + " " + sound.getCategory() + " " + sound.getVolume() + " " + sound.getPitch());
    }
}
