package net.minecraft;

/**
 * Stand-in for the game's Slot (intermediary class_1735): one inventory index shown at x, y.
 */
public class class_1735 {
    public final class_1263 inventory;
    private final int index;
    public final int x;
    public final int y;
    public int id;

    public class_1735(class_1263 inventory, int index, int x, int y) {
        this.inventory = inventory;
        this.index = index;
        this.x = x;
        this.y = y;
    }

    public class_1799 method_7677() {
        return inventory.method_5438(index);
    }

    public boolean method_7681() {
        return !method_7677().method_7960();
    }

    /** Sets the stack and marks the inventory changed. */
    public void setStack(class_1799 stack) {
        inventory.method_5447(index, stack);
        method_7668();
    }

    public void method_53512(class_1799 stack) {
        setStack(stack);
    }

    public void method_7668() {
        inventory.method_5431();
    }

    public boolean canInsert(class_1799 stack) {
        return true;
    }

    public boolean canTakeItems(class_1657 player) {
        return true;
    }

    /**
     * The game also caps this at the inventory's per-stack maximum; this stub uses only the item's
     * own limit.
     */
    public int getMaxItemCount(class_1799 stack) {
        return stack.getMaxCount();
    }

    public class_1799 takeStack(int amount) {
        return inventory.removeStack(index, amount);
    }
}
