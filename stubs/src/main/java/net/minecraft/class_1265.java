package net.minecraft;

/**
 * Stand-in for the game's InventoryChangedListener (intermediary class_1265).
 */
@FunctionalInterface
public interface class_1265 {
    void onInventoryChanged(class_1263 sender);
}
