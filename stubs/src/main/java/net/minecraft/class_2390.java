package net.minecraft;

import java.util.Locale;

import org.joml.Vector3f;

/**
 * Stand-in for the game's DustParticleEffect (intermediary class_2390): a coloured dust of a size.
 */
public final class class_2390 implements class_2394 {
    private final Vector3f color;
    private final float scale;

    public class_2390(Vector3f color, float scale) {
        this.color = new Vector3f(color);
        this.scale = scale;
    }

    @Override
    public String toString() {
        return String.format(Locale.ROOT, "minecraft:dust(%.2f,%.2f,%.2f;%.1f)", color.x, color.y, color.z, scale);
    }
}
