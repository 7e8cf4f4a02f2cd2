/*
 * Works out which roulette stakes a player may pick and how the picker steps between them. Amounts
 * come from a fixed list shared with blackjack, a configured minimum, and a maximum set as a
 * configured percentage of the balance. Selections are also kept as indexes: 0 to N-1 point into
 * the fixed list, N stands for the balance maximum and N+1 for the configured minimum. The last
 * two are used only when those amounts are missing from the list. Stepping converts an index to an
 * amount, moves along the allowed-step list, then maps the new amount back to an index.
 */
package com.syterel.roulette.game;

import com.syterel.roulette.config.CasinoGamesConfig;

import java.util.ArrayList;
import java.util.List;

import net.andrespr.casinorocket.games.blackjack.BlackjackRules;

public final class RouletteBetAmounts {
    /**
     * N is the fixed list's size, so both dynamic slots sit past its end.
     */
    public static final int DYNAMIC_MAX_INDEX = BlackjackRules.BET_VALUES.size();
    public static final int DYNAMIC_MIN_INDEX = DYNAMIC_MAX_INDEX + 1;
    /**
     * Extended steps follow a 2.5, 5, 10 pattern from here: 2,500,000, 5,000,000, 10,000,000,
     * 25,000,000 and so on.
     */
    private static final long FIRST_EXTENDED_STEP = 2_500_000L;

    private RouletteBetAmounts() {
    }

    public static long getAmount(int index, long balance) {
        // Out-of-range indexes clamp to the ends, so -3 reads as index 0 and anything above N+1 as
        // the minimum slot.
        int storedIndex = clampStoredIndex(index);
        if (storedIndex == DYNAMIC_MIN_INDEX) return getMinimumAmount();
        // Never below the minimum, even when the balance allows less.
        if (storedIndex == DYNAMIC_MAX_INDEX) return Math.max(getMinimumAmount(), getMaximumAmount(balance));
        return BlackjackRules.BET_VALUES.get(storedIndex);
    }

    public static long getMinimumAmount() {
        return CasinoGamesConfig.INSTANCE.rouletteMinimumBet;
    }

    public static long getMaximumAmount(long balance) {
        CasinoGamesConfig config = CasinoGamesConfig.INSTANCE;
        // A negative balance counts as 0; e.g. a balance of 1,000,000 at 25 percent gives 250,000,
        // rounded down.
        double balanceMaximum = Math.floor(Math.max(0L, balance) * (config.rouletteMaximumBetPercentage / 100.0D));
        return balanceMaximum >= Long.MAX_VALUE ? Long.MAX_VALUE : (long) balanceMaximum;
    }

    public static boolean isAllowed(int index, long balance) {
        long amount = getAmount(index, balance);
        return isAllowedAmount(amount, balance);
    }

    public static boolean isAllowedAmount(long amount, long balance) {
        // False for every amount when the balance maximum is below the minimum.
        return amount >= getMinimumAmount() && amount <= getMaximumAmount(balance);
    }

    public static long normalizeAmount(long amount, long balance) {
        long minimum = getMinimumAmount();
        long maximum = getMaximumAmount(balance);
        // If the maximum is below the minimum, or the amount is zero or negative, the minimum is
        // returned; otherwise the amount is clamped, e.g. minimum 100, maximum 250,000 and amount
        // 300,000 give 250,000.
        if (maximum < minimum) return minimum;
        if (amount <= 0L) return minimum;
        return Math.max(minimum, Math.min(amount, maximum));
    }

    public static long getNextAmount(long amount, long balance) {
        long currentAmount = normalizeAmount(amount, balance);
        long maximum = getMaximumAmount(balance);
        // No step up once at the maximum or when nothing is affordable.
        if (maximum < getMinimumAmount() || currentAmount >= maximum) return currentAmount;

        // Takes the first step, in list order, that is above the current amount.
        for (long candidate : getAllowedAmountSteps(balance)) {
            if (candidate > currentAmount) return candidate;
        }
        return currentAmount;
    }

    public static long getPreviousAmount(long amount, long balance) {
        long currentAmount = normalizeAmount(amount, balance);
        long previousAmount = getMinimumAmount();
        if (currentAmount <= previousAmount) return currentAmount;

        for (long candidate : getAllowedAmountSteps(balance)) {
            // Keeps the last step seen before the first one reaching the current amount, falling
            // back to the minimum.
            if (candidate >= currentAmount) break;
            previousAmount = candidate;
        }
        return previousAmount;
    }

    public static int getIndexForAmount(long amount, long balance) {
        long normalizedAmount = normalizeAmount(amount, balance);

        int staticIndex = getStaticIndex(normalizedAmount);
        if (staticIndex >= 0) return staticIndex;
        // An amount missing from the fixed list maps to the minimum slot only if it equals an
        // unlisted minimum; any other such amount maps to the maximum slot.
        if (normalizedAmount == getMinimumAmount() && hasDynamicMinimum()) return DYNAMIC_MIN_INDEX;
        return DYNAMIC_MAX_INDEX;
    }

    public static int normalizeIndex(int index, long balance) {
        long minimum = getMinimumAmount();
        long maximum = getMaximumAmount(balance);

        // Dynamic slots are kept only while they stand for an amount missing from the fixed list,
        // and a fixed index only while its amount is within the current bounds; anything else
        // falls back to the highest allowed index.
        if (index == DYNAMIC_MIN_INDEX && hasDynamicMinimum()) return DYNAMIC_MIN_INDEX;
        if (index == DYNAMIC_MAX_INDEX && hasDynamicMaximum(maximum)) return DYNAMIC_MAX_INDEX;
        if (index >= 0 && index < BlackjackRules.BET_VALUES.size()) {
            long amount = BlackjackRules.BET_VALUES.get(index);
            if (amount >= minimum && amount <= maximum) return index;
        }

        return getMaximumIndex(maximum);
    }

    public static int getNextIndex(int index, long balance) {
        int currentIndex = normalizeIndex(index, balance);
        // Converts the index to an amount, steps the amount, then maps it back to an index.
        return getIndexForAmount(getNextAmount(getAmount(currentIndex, balance), balance), balance);
    }

    public static int getPreviousIndex(int index, long balance) {
        int currentIndex = normalizeIndex(index, balance);
        return getIndexForAmount(getPreviousAmount(getAmount(currentIndex, balance), balance), balance);
    }

    public static int clampStoredIndex(int index) {
        return Math.max(0, Math.min(DYNAMIC_MIN_INDEX, index));
    }

    private static int getMaximumIndex(long maximum) {
        // When nothing above the minimum is allowed, the highest index is the minimum's own.
        if (maximum <= getMinimumAmount()) return getMinimumIndex();
        if (hasDynamicMaximum(maximum)) return DYNAMIC_MAX_INDEX;
        return getStaticIndex(maximum);
    }

    private static int getMinimumIndex() {
        int staticIndex = getStaticIndex(getMinimumAmount());
        return staticIndex >= 0 ? staticIndex : DYNAMIC_MIN_INDEX;
    }

    private static boolean hasDynamicMinimum() {
        return getStaticIndex(getMinimumAmount()) < 0;
    }

    private static boolean hasDynamicMaximum(long maximum) {
        return maximum > getMinimumAmount() && getStaticIndex(maximum) < 0;
    }

    private static int getStaticIndex(long amount) {
        for (int index = 0; index < BlackjackRules.BET_VALUES.size(); index++) {
            // The first matching position wins; -1 means the amount is not in the fixed list.
            if (BlackjackRules.BET_VALUES.get(index) == amount) return index;
        }
        return -1;
    }

    private static List<Long> getAllowedAmountSteps(long balance) {
        long minimum = getMinimumAmount();
        long maximum = getMaximumAmount(balance);
        List<Long> amounts = new ArrayList<>();

        // With no valid range the only step is the minimum.
        if (maximum < minimum) {
            amounts.add(minimum);
            return amounts;
        }

        // Order is the minimum, fixed values in range, extended steps below the maximum, then the
        // maximum; addAmount drops repeats.
        addAmount(amounts, minimum);
        for (long amount : BlackjackRules.BET_VALUES) {
            if (amount >= minimum && amount <= maximum) addAmount(amounts, amount);
        }

        long amount = FIRST_EXTENDED_STEP;
        // Stops before the maximum, or when the next step fails to grow, as happens once saturated
        // at Long.MAX_VALUE.
        while (amount > 0L && amount < maximum) {
            if (amount >= minimum) addAmount(amounts, amount);
            long nextAmount = nextExtendedAmount(amount);
            if (nextAmount <= amount) break;
            amount = nextAmount;
        }
        addAmount(amounts, maximum);
        return amounts;
    }

    private static void addAmount(List<Long> amounts, long amount) {
        if (!amounts.contains(amount)) amounts.add(amount);
    }

    private static long nextExtendedAmount(long amount) {
        // power becomes the largest power of ten not above the amount; for 2,500,000 it is
        // 1,000,000, so the next step is 5,000,000.
        long power = 1L;
        while (power <= amount / 10L) power *= 10L;

        long twoPointFive = safeTwoPointFive(power);
        if (amount < twoPointFive) return twoPointFive;

        long five = safeMultiply(power, 5L);
        if (amount < five) return five;

        // At five times the power or more, the next step is the following power of ten, e.g.
        // 5,000,000 goes to 10,000,000.
        return safeMultiply(power, 10L);
    }

    private static long safeTwoPointFive(long value) {
        // Computes value * 2.5 in integer arithmetic, returning Long.MAX_VALUE when value * 25
        // would overflow.
        return value > Long.MAX_VALUE / 25L ? Long.MAX_VALUE : value * 25L / 10L;
    }

    private static long safeMultiply(long value, long multiplier) {
        // Saturates at Long.MAX_VALUE instead of wrapping.
        return value > Long.MAX_VALUE / multiplier ? Long.MAX_VALUE : value * multiplier;
    }
}
