package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the game's SimpleInventory (intermediary class_1277): a fixed number of slots whose
 * listeners hear every change.
 */
public class class_1277 implements class_1263 {
    private final class_2371<class_1799> stacks;
    private final List<class_1265> listeners = new ArrayList<>();

    public class_1277(int size) {
        this.stacks = class_2371.ofSize(size, class_1799.field_8037);
    }

    public void method_5489(class_1265 listener) {
        listeners.add(listener);
    }

    @Override
    public int method_5439() {
        return stacks.size();
    }

    @Override
    public class_1799 method_5438(int slot) {
        return slot >= 0 && slot < stacks.size() ? stacks.get(slot) : class_1799.field_8037;
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        // The game's SimpleInventory also caps the stack's count at the inventory's per-stack
        // maximum here; this stub stores the stack as given.
        stacks.set(slot, stack);
        method_5431();
    }

    @Override
    public void method_5431() {
        for (class_1265 listener : List.copyOf(listeners)) {
            listener.onInventoryChanged(this);
        }
    }
}
