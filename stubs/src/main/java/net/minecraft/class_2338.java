package net.minecraft;

/**
 * Stand-in for the game's BlockPos (intermediary class_2338), packed into a long as the game packs
 * it: 26 bits of x, 26 bits of z, 12 bits of y.
 */
public class class_2338 extends class_2382 {
    public class_2338(int x, int y, int z) {
        super(x, y, z);
    }

    public long method_10063() {
        return ((long) method_10263() & 0x3FFFFFFL) << 38 | ((long) method_10260() & 0x3FFFFFFL) << 12 | ((long) method_10264() & 0xFFFL);
    }

    public static class_2338 method_10092(long packed) {
        int x = (int) (packed << 0 >> 38);
        int y = (int) (packed << 52 >> 52);
        int z = (int) (packed << 26 >> 38);
        return new class_2338(x, y, z);
    }

    public class_2338 method_10084() {
        return new class_2338(method_10263(), method_10264() + 1, method_10260());
    }

    public class_2338 method_10074() {
        return new class_2338(method_10263(), method_10264() - 1, method_10260());
    }
}
