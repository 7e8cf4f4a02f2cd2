package net.minecraft;

/**
 * Stand-in for the game's PropertyDelegate (intermediary class_3913): integer properties that a
 * screen handler syncs to the client.
 */
public interface class_3913 {
    int method_17390(int index);

    void method_17391(int index, int value);

    int size();
}
