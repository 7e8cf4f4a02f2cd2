package net.minecraft;

/**
 * Stand-in for the game's NbtElement (intermediary class_2520). The numbers are the game's tag
 * type ids.
 */
public interface class_2520 {
    byte BYTE = 1;
    byte INT = 3;
    byte LONG = 4;
    byte STRING = 8;
    byte LIST = 9;
    byte COMPOUND = 10;
    byte INT_ARRAY = 11;
    byte LONG_ARRAY = 12;

    byte getType();

    class_2520 copy();
}
