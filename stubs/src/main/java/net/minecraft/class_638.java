package net.minecraft;

/**
 * Stand-in for the game's ClientWorld (intermediary class_638): the client's view of a world.
 */
public final class class_638 extends class_1937 {
    public class_638(class_5321<class_1937> key, class_5819 random) {
        super(true, key, random);
    }
}
