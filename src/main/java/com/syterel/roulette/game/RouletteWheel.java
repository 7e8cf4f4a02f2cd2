/*
 * Picks the winning pocket of a 38-pocket wheel, either uniformly or with the pockets that win a
 * given bet weighted by luck.
 */
package com.syterel.roulette.game;

import net.minecraft.class_5819;

public final class RouletteWheel {
    private static final double LUCK_WEIGHT_PER_POINT = 0.10D;

    // Pocket order of the wheel; -1 stands for the double zero.
    public static final int[] AMERICAN_WHEEL = {
            0, 28, 9, 26, 30, 11, 7, 20, 32, 17, 5, 22, 34, 15, 3, 24, 36, 13, 1,
            -1, 27, 10, 25, 29, 12, 8, 19, 31, 18, 6, 21, 33, 16, 4, 23, 35, 14, 2
    };

    private RouletteWheel() {
    }

    public static int spin(class_5819 random) {
        return AMERICAN_WHEEL[random.method_43048(AMERICAN_WHEEL.length)];
    }

    public static int spin(class_5819 random, RouletteBet bet, double luck) {
        // Each luck point adds 0.1 to a winning pocket's weight: luck 5 gives 1.5, and luck -10 or
        // lower gives 0.
        double winningWeight = Math.max(0.0D, 1.0D + luck * LUCK_WEIGHT_PER_POINT);

        // Luck 0 uses the plain uniform spin.
        if (winningWeight == 1.0D) {
            return spin(random);
        }

        double totalWeight = 0.0D;
        for (int number : AMERICAN_WHEEL) {
            totalWeight += bet.wins(number) ? winningWeight : 1.0D;
        }

        // For RED at weight 1.5 the total is 18*1.5 + 20 = 47, so red wins with probability 27/47.
        double remainingWeight = random.method_43058() * totalWeight;
        for (int number : AMERICAN_WHEEL) {
            remainingWeight -= bet.wins(number) ? winningWeight : 1.0D;
            if (remainingWeight < 0.0D) {
                return number;
            }
        }

        // Used only if rounding leaves weight after the last pocket.
        return AMERICAN_WHEEL[AMERICAN_WHEEL.length - 1];
    }
}
