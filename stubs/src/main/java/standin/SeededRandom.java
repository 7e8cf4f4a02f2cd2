package standin;

import java.util.Random;

import net.minecraft.class_5819;

/**
 * Part of the stand-in host: the game's random, seeded so that runs repeat.
 */
public final class SeededRandom implements class_5819 {
    private final Random random;

    public SeededRandom(long seed) {
        this.random = new Random(seed);
    }

    @Override
    public int method_43048(int bound) {
        return random.nextInt(bound);
    }

    @Override
    public float method_43057() {
        return random.nextFloat();
    }

    @Override
    public double method_43058() {
        return random.nextDouble();
    }
}
