package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Stand-in for the game's ScreenHandler (intermediary class_1703): the slots and properties of an
 * open screen, on the server and, built apart, on the client.
 */
public abstract class class_1703 {
    public final class_2371<class_1735> field_7761 = class_2371.of();
    public final int field_7763;
    private final class_3917<?> type;
    private final List<class_3913> properties = new ArrayList<>();
    private class_1799 cursorStack = class_1799.field_8037;
    private Consumer<class_1703> syncer;

    protected class_1703(class_3917<?> type, int syncId) {
        this.type = type;
        this.field_7763 = syncId;
    }

    public class_3917<?> getType() {
        return type;
    }

    protected class_1735 method_7621(class_1735 slot) {
        slot.id = field_7761.size();
        field_7761.add(slot);
        return slot;
    }

    protected void method_17360(class_3913 delegate) {
        properties.add(delegate);
    }

    public abstract class_1799 method_7601(class_1657 player, int slot);

    public abstract boolean method_7597(class_1657 player);

    public boolean method_7604(class_1657 player, int id) {
        return false;
    }

    /** Gives back what the cursor holds on the server, dropping what does not fit. */
    public void method_7595(class_1657 player) {
        if (player instanceof class_3222 && !cursorStack.method_7960()) {
            player.method_31548().method_7394(cursorStack);
            if (!cursorStack.method_7960()) {
                player.method_7328(cursorStack, false);
            }
            cursorStack = class_1799.field_8037;
        }
    }

    public void method_7609(class_1263 inventory) {
        method_7623();
    }

    /** Pushes the slots and properties to the client copy, where one is attached. */
    public void method_7623() {
        if (syncer != null) {
            syncer.accept(this);
        }
    }

    /** Hands each stack of the inventory back to the player, dropping what does not fit. */
    protected void method_7607(class_1657 player, class_1263 inventory) {
        for (int slot = 0; slot < inventory.method_5439(); slot++) {
            class_1799 stack = inventory.removeStack(slot, Integer.MAX_VALUE);
            player.method_31548().method_7394(stack);
            if (!stack.method_7960()) {
                player.method_7328(stack, false);
            }
        }
    }

    /**
     * Moves the stack into slots start (inclusive) to end (exclusive): first onto matching stacks,
     * then into empty slots that accept it. True when anything moved.
     */
    protected boolean method_7616(class_1799 stack, int start, int end, boolean fromLast) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.method_7960(); pass++) {
            for (int step = 0; step < end - start && !stack.method_7960(); step++) {
                class_1735 slot = field_7761.get(fromLast ? end - 1 - step : start + step);
                class_1799 existing = slot.method_7677();
                if (pass == 0 && !existing.method_7960() && class_1799.canCombine(existing, stack)) {
                    int limit = Math.min(slot.getMaxItemCount(existing), existing.getMaxCount());
                    int amount = Math.min(stack.method_7947(), limit - existing.method_7947());
                    if (amount > 0) {
                        existing.increment(amount);
                        stack.method_7934(amount);
                        slot.method_7668();
                        moved = true;
                    }
                } else if (pass == 1 && existing.method_7960() && slot.canInsert(stack)) {
                    // Keeps filling further empty slots; the game's insertItem stops after the
                    // first one.
                    int amount = Math.min(stack.method_7947(), slot.getMaxItemCount(stack));
                    slot.setStack(stack.split(amount));
                    moved = true;
                }
            }
        }
        return moved;
    }

    public class_1799 getCursorStack() {
        return cursorStack;
    }

    public void setCursorStack(class_1799 stack) {
        this.cursorStack = stack;
    }

    public int propertyCount() {
        return properties.stream().mapToInt(class_3913::size).sum();
    }

    public int getProperty(int index) {
        for (class_3913 delegate : properties) {
            if (index < delegate.size()) {
                return delegate.method_17390(index);
            }
            index -= delegate.size();
        }
        throw new IndexOutOfBoundsException(index);
    }

    public void setProperty(int index, int value) {
        for (class_3913 delegate : properties) {
            if (index < delegate.size()) {
                delegate.method_17391(index, value);
                return;
            }
            index -= delegate.size();
        }
        throw new IndexOutOfBoundsException(index);
    }

    public void setSyncer(Consumer<class_1703> syncer) {
        this.syncer = syncer;
    }
}
