package net.minecraft;

import java.util.function.Consumer;

/**
 * Stand-in for the game's NbtComponent (intermediary class_9279): an immutable NBT compound kept
 * on an item stack.
 */
public final class class_9279 {
    public static final class_9279 field_49302 = new class_9279(new class_2487());

    private final class_2487 nbt;

    private class_9279(class_2487 nbt) {
        this.nbt = nbt;
    }

    /** Edits a copy of the stack's compound and stores the result back on the stack. */
    public static void method_57452(class_9331<class_9279> type, class_1799 stack, Consumer<class_2487> editor) {
        class_2487 nbt = stack.method_57825(type, field_49302).method_57461();
        editor.accept(nbt);
        // Keeps an empty compound; the game removes the component instead.
        stack.set(type, new class_9279(nbt));
    }

    public class_2487 method_57461() {
        return nbt.copy();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof class_9279 component && component.nbt.equals(nbt);
    }

    @Override
    public int hashCode() {
        return nbt.hashCode();
    }

    @Override
    public String toString() {
        return nbt.toString();
    }
}
