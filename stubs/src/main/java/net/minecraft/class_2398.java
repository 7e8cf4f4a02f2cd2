package net.minecraft;

/**
 * Stand-in for the game's ParticleTypes (intermediary class_2398). Which particles these are is not
 * known here, so each is named after its field.
 */
public final class class_2398 {
    public static final class_2400 field_11248 = new class_2400("minecraft:field_11248");
    public static final class_2400 field_17909 = new class_2400("minecraft:field_17909");

    private class_2398() {
    }
}
