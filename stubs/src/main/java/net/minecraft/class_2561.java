package net.minecraft;

/**
 * Stand-in for the game's Text (intermediary class_2561).
 */
public interface class_2561 extends class_5348 {
    static class_5250 method_43469(String key, Object... args) {
        return new class_5250(key, args, true);
    }

    static class_5250 method_43470(String literal) {
        return new class_5250(literal, new Object[0], false);
    }

    static class_5250 method_43471(String key) {
        return new class_5250(key, new Object[0], true);
    }

    static class_5250 method_43473() {
        return new class_5250("", new Object[0], false);
    }

    /** The colour the text's formatting gives it, or -1 for none. */
    int getColor();
}
