/*
 * Only six registries exist here, where the game's Registries holds many more.
 */
package net.minecraft;

/**
 * Stand-in for the game's Registries (intermediary class_7923). The host fills the vanilla entries
 * it needs (air, stone); mods add theirs.
 */
public final class class_7923 {
    public static final class_2378<class_3414> field_41172 = new class_2378<>(class_5321.ofRegistry(class_2960.method_60655("minecraft", "sound_event")));
    public static final class_7922<class_1792> field_41178 = new class_7922<>(class_5321.ofRegistry(class_2960.method_60655("minecraft", "item")), class_2960.method_60655("minecraft", "air"));
    public static final class_7922<class_2248> field_41175 = new class_7922<>(class_5321.ofRegistry(class_2960.method_60655("minecraft", "block")), class_2960.method_60655("minecraft", "air"));
    public static final class_2378<class_2591<?>> field_41181 = new class_2378<>(class_5321.ofRegistry(class_2960.method_60655("minecraft", "block_entity_type")));
    public static final class_2378<class_3917<?>> field_41187 = new class_2378<>(class_5321.ofRegistry(class_2960.method_60655("minecraft", "menu")));
    public static final class_2378<class_1761> field_44687 = new class_2378<>(class_7924.field_44688);

    private class_7923() {
    }
}
