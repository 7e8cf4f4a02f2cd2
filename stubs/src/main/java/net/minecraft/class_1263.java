package net.minecraft;

/**
 * Stand-in for the game's Inventory (intermediary class_1263).
 */
public interface class_1263 {
    int method_5439();

    class_1799 method_5438(int slot);

    void method_5447(int slot, class_1799 stack);

    void method_5431();

    /** Takes up to amount items out of a slot. */
    default class_1799 removeStack(int slot, int amount) {
        class_1799 stack = method_5438(slot);
        if (stack.method_7960() || amount <= 0) {
            return class_1799.field_8037;
        }
        class_1799 taken = stack.split(amount);
        if (stack.method_7960()) {
            method_5447(slot, class_1799.field_8037);
        }
        method_5431();
        return taken;
    }
}
