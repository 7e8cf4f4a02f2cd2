/*
 * Defines the outside roulette bets plus a bet on zero, each with a payout multiplier and a
 * translation key, and decides from a pocket number whether a bet wins. Pocket 0 is the single
 * zero and -1 the double zero; both lose every bet, except that ZERO wins on 0.
 */
package com.syterel.roulette.game;

import java.util.Set;

import net.minecraft.class_2561;

public enum RouletteBet {
    RED("red", 2),
    BLACK("black", 2),
    LOW("low", 2),
    HIGH("high", 2),
    EVEN("even", 2),
    ODD("odd", 2),
    FIRST_DOZEN("first_dozen", 3),
    SECOND_DOZEN("second_dozen", 3),
    THIRD_DOZEN("third_dozen", 3),
    ZERO("zero", 36);

    private static final Set<Integer> RED_NUMBERS = Set.of(
            1, 3, 5, 7, 9, 12, 14, 16, 18,
            19, 21, 23, 25, 27, 30, 32, 34, 36
    );

    private final String translationKey;
    private final int payoutMultiplier;

    RouletteBet(String translationKey, int payoutMultiplier) {
        this.translationKey = translationKey;
        this.payoutMultiplier = payoutMultiplier;
    }

    public boolean wins(int number) {
        return switch (this) {
            case RED -> number != 0 && RED_NUMBERS.contains(number);
            case BLACK -> number > 0 && !RED_NUMBERS.contains(number);
            case LOW -> number >= 1 && number <= 18;
            case HIGH -> number >= 19 && number <= 36;
            case EVEN -> number != 0 && number % 2 == 0;
            // In Java -1 % 2 is -1, so the double zero counts as neither odd nor even.
            case ODD -> number % 2 == 1;
            case FIRST_DOZEN -> number >= 1 && number <= 12;
            case SECOND_DOZEN -> number >= 13 && number <= 24;
            case THIRD_DOZEN -> number >= 25 && number <= 36;
            case ZERO -> number == 0;
        };
    }

    public int payoutMultiplier() {
        return payoutMultiplier;
    }

    public class_2561 text() {
        // The key becomes e.g. "bet.casino_roulette.first_dozen".
        return class_2561.method_43471("bet.casino_roulette." + translationKey);
    }
}
