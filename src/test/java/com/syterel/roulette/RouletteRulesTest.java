/*
 * Checks the roulette rules without a world. It covers which wheel pockets each RouletteBet wins
 * on, and that its payout times its covered pockets is always 36. It also checks the makeup of
 * AMERICAN_WHEEL, how the luck argument of RouletteWheel.spin shifts results, and how
 * RouletteBetAmounts steps, clamps and indexes amounts against a balance. Play.boot runs first so
 * the mod's registries and config are loaded. The last test changes fields of the shared config
 * singleton and restores them in finally, so later tests see the defaults.
 */
package com.syterel.roulette;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syterel.roulette.config.CasinoGamesConfig;
import com.syterel.roulette.game.RouletteBet;
import com.syterel.roulette.game.RouletteBetAmounts;
import com.syterel.roulette.game.RouletteWheel;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import net.minecraft.class_5819;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.SeededRandom;

/** The rules of the roulette: what each bet covers and pays, the wheel, the bet amount steps. */
class RouletteRulesTest {
    /**
     * The red numbers the bets are checked against; black is derived as 1 to 36 minus these.
     */
    private static final Set<Integer> RED = Set.of(1, 3, 5, 7, 9, 12, 14, 16, 18, 19, 21, 23, 25, 27, 30, 32, 34, 36);

    @BeforeAll
    static void boot() {
        // Calling the empty Play.boot forces Play's static initializer, which starts the first
        // game and loads the config the bet amounts read.
        Play.boot();
    }

    /**
     * Runs every wheel pocket through bet.wins, so the set holds exactly the pockets the bet wins
     * on, with -1 as the double zero pocket.
     */
    private static Set<Integer> covered(RouletteBet bet) {
        return Arrays.stream(RouletteWheel.AMERICAN_WHEEL).filter(bet::wins).boxed().collect(Collectors.toSet());
    }

    private static Set<Integer> range(int from, int to) {
        return IntStream.rangeClosed(from, to).boxed().collect(Collectors.toSet());
    }

    @Test
    void eachBetCoversItsNumbersAndPaysThirtySixForOneAcrossThem() {
        // Each outside bet is compared with its expected set; ZERO must cover only pocket 0.
        Set<Integer> black = range(1, 36);
        black.removeAll(RED);
        assertEquals(RED, covered(RouletteBet.RED));
        assertEquals(black, covered(RouletteBet.BLACK));
        assertEquals(range(1, 18), covered(RouletteBet.LOW));
        assertEquals(range(19, 36), covered(RouletteBet.HIGH));
        assertEquals(range(1, 36).stream().filter(n -> n % 2 == 0).collect(Collectors.toSet()), covered(RouletteBet.EVEN));
        assertEquals(range(1, 36).stream().filter(n -> n % 2 == 1).collect(Collectors.toSet()), covered(RouletteBet.ODD));
        assertEquals(range(1, 12), covered(RouletteBet.FIRST_DOZEN));
        assertEquals(range(13, 24), covered(RouletteBet.SECOND_DOZEN));
        assertEquals(range(25, 36), covered(RouletteBet.THIRD_DOZEN));
        assertEquals(Set.of(0), covered(RouletteBet.ZERO));
        for (RouletteBet bet : RouletteBet.values()) {
            assertFalse(bet.wins(-1), bet + " on double zero");
            // The stake is returned as part of the payout, so pockets times multiplier is 36: RED
            // 18 × 2, a dozen 12 × 3, ZERO 1 × 36.
            assertEquals(36, covered(bet).size() * bet.payoutMultiplier(), bet.name());
        }
    }

    @Test
    void theWheelHas38PocketsAndLuckWeighsTheWinningOnes() {
        // The pockets 0 to 36 plus -1 for double zero make 38 distinct values.
        Set<Integer> pockets = range(-1, 36);
        assertEquals(38, RouletteWheel.AMERICAN_WHEEL.length);
        assertEquals(pockets, Arrays.stream(RouletteWheel.AMERICAN_WHEEL).boxed().collect(Collectors.toSet()));

        // A fixed seed makes the win counts the same on every run, so the bounds below cannot fail
        // by chance.
        class_5819 random = new SeededRandom(7);
        Set<Integer> seen = new HashSet<>();
        int plain = 0;
        int lucky = 0;
        for (int spin = 0; spin < 4000; spin++) {
            // Each loop turn makes four spins from the same random: a plain one, one with luck 10
            // that must still land on a real pocket, and two with negative luck that must never
            // win.
            int result = RouletteWheel.spin(random, RouletteBet.RED, 0.0D);
            seen.add(result);
            plain += RouletteBet.RED.wins(result) ? 1 : 0;
            int luckyResult = RouletteWheel.spin(random, RouletteBet.RED, 10.0D);
            assertTrue(pockets.contains(luckyResult));
            lucky += RouletteBet.RED.wins(luckyResult) ? 1 : 0;
            assertFalse(RouletteBet.RED.wins(RouletteWheel.spin(random, RouletteBet.RED, -10.0D)));
            assertFalse(RouletteBet.ZERO.wins(RouletteWheel.spin(random, RouletteBet.ZERO, -12.0D)));
        }
        // 4,000 plain spins are enough to reach every one of the 38 pockets at least once.
        assertEquals(pockets, seen);
        // 18 of 38 pockets win red (47%); luck 10 doubles their weight: 36 of 56 (64%).
        assertTrue(plain > 1700 && plain < 2100, "plain wins " + plain);
        // 2,400 is 60% of 4,000, safely below the expected 64%, yet well above the plain 47%.
        assertTrue(lucky > 2400, "lucky wins " + lucky);
    }

    @Test
    void betAmountsStayBetweenTheMinimumAndTheBalancePercentage() {
        // With 10,000 the maximum is 10% = 1,000: 50 and 0 are raised to the minimum 100, 5,000 is
        // cut to 1,000, and with 500 the minimum wins over the 50 maximum.
        assertEquals(100L, RouletteBetAmounts.normalizeAmount(50, 10_000));
        assertEquals(100L, RouletteBetAmounts.normalizeAmount(0, 10_000));
        assertEquals(1_000L, RouletteBetAmounts.normalizeAmount(5_000, 10_000));
        assertEquals(100L, RouletteBetAmounts.normalizeAmount(5_000, 500));
        // 1,000 is exactly 10% of 10,000 and is allowed, 1,001 is not, and 100 is over 10% of 999.
        assertTrue(RouletteBetAmounts.isAllowedAmount(1_000, 10_000));
        assertFalse(RouletteBetAmounts.isAllowedAmount(1_001, 10_000));
        assertFalse(RouletteBetAmounts.isAllowedAmount(100, 999));

        // 10% of 123,450 is 12,345: the fixed steps in range, then that maximum.
        assertEquals(500L, RouletteBetAmounts.getNextAmount(100, 123_450));
        // From 10,000 the next fixed step would pass 12,345, so the maximum itself is returned; at
        // the maximum it stays, and stepping back lands on 10,000.
        assertEquals(12_345L, RouletteBetAmounts.getNextAmount(10_000, 123_450));
        assertEquals(12_345L, RouletteBetAmounts.getNextAmount(12_345, 123_450));
        assertEquals(10_000L, RouletteBetAmounts.getPreviousAmount(12_345, 123_450));
        assertEquals(100L, RouletteBetAmounts.getPreviousAmount(100, 123_450));
        // The maximum gets its own DYNAMIC_MAX_INDEX, so getAmount on that index rebuilds 12,345
        // from the balance.
        assertEquals(RouletteBetAmounts.DYNAMIC_MAX_INDEX, RouletteBetAmounts.getIndexForAmount(12_345, 123_450));
        assertEquals(12_345L, RouletteBetAmounts.getAmount(RouletteBetAmounts.DYNAMIC_MAX_INDEX, 123_450));
        assertEquals(2, RouletteBetAmounts.getIndexForAmount(100, 123_450));
        // Fixed steps 100, 500 and 1,000 sit at indexes 2, 3 and 4, so index 10 with a 1,000
        // maximum clamps to 4; from 5 (5,000) the next index is 6 because 10,000 is still under
        // 12,345.
        assertEquals(4, RouletteBetAmounts.normalizeIndex(10, 10_000));
        assertEquals(6, RouletteBetAmounts.getNextIndex(5, 123_450));

        // Past the fixed steps: 2.5M, 5M, 10M, 25M, 50M, 100M, then the maximum of 10% of 1.2B.
        long[] expected = {2_500_000L, 5_000_000L, 10_000_000L, 25_000_000L, 50_000_000L, 100_000_000L, 120_000_000L};
        // The maximum here is 10% of 1,200,000,000, which is 120,000,000.
        long amount = 1_000_000L;
        for (long step : expected) {
            amount = RouletteBetAmounts.getNextAmount(amount, 1_200_000_000L);
            assertEquals(step, amount);
        }
        assertEquals(100_000_000L, RouletteBetAmounts.getPreviousAmount(amount, 1_200_000_000L));
    }

    @Test
    void otherLimitsGiveOwnMinimumIndexAndCapTheMaximum() {
        // The config is a shared singleton, so the old values are saved and put back in finally.
        CasinoGamesConfig config = CasinoGamesConfig.INSTANCE;
        long minimum = config.rouletteMinimumBet;
        double percentage = config.rouletteMaximumBetPercentage;
        try {
            config.rouletteMinimumBet = 150;
            config.rouletteMaximumBetPercentage = 40.0D;
            // 20 is under the minimum 150, which is not a fixed step, so it maps to
            // DYNAMIC_MIN_INDEX, whose amount is 150.
            assertEquals(RouletteBetAmounts.DYNAMIC_MIN_INDEX, RouletteBetAmounts.getIndexForAmount(20, 10_000));
            assertEquals(150L, RouletteBetAmounts.getAmount(RouletteBetAmounts.DYNAMIC_MIN_INDEX, 10_000));
            // From 150 the next fixed step is 500, and from 1,000 the next is the 40% maximum of
            // 4,000, since 5,000 would pass it; backward from 500 (index 3) lands on the minimum.
            assertEquals(500L, RouletteBetAmounts.getNextAmount(150, 10_000));
            assertEquals(4_000L, RouletteBetAmounts.getNextAmount(1_000, 10_000));
            assertEquals(150L, RouletteBetAmounts.getPreviousAmount(500, 10_000));
            assertEquals(RouletteBetAmounts.DYNAMIC_MIN_INDEX, RouletteBetAmounts.getPreviousIndex(3, 10_000));

            config.rouletteMaximumBetPercentage = 100.0D;
            // At 100% the maximum equals the balance even at Long.MAX_VALUE, and stepping up from
            // 5 × 10^18 stops there without overflowing.
            assertEquals(Long.MAX_VALUE, RouletteBetAmounts.getMaximumAmount(Long.MAX_VALUE));
            assertEquals(Long.MAX_VALUE, RouletteBetAmounts.getNextAmount(5_000_000_000_000_000_000L, Long.MAX_VALUE));
        } finally {
            config.rouletteMinimumBet = minimum;
            config.rouletteMaximumBetPercentage = percentage;
        }
    }
}
