package net.minecraft;

/**
 * Stand-in for the game's SoundEvents (intermediary class_3417). Which sounds these are is not
 * known here, so each is named after its field.
 */
public final class class_3417 {
    public static final class_6880.class_6883<class_3414> field_15015 = new class_6880.class_6883<>(new class_3414(class_2960.method_60655("minecraft", "field_15015")));
    public static final class_3414 field_15188 = new class_3414(class_2960.method_60655("minecraft", "field_15188"));
    public static final class_3414 field_14800 = new class_3414(class_2960.method_60655("minecraft", "field_14800"));

    private class_3417() {
    }
}
