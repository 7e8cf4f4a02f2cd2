/*
 * Tests CurrencyHelper against a fresh game for each test. The tests cover charging a player's
 * held chips and bills, paying amounts out as chip stacks, and the capped addition behind currency
 * totals. Items are given by command, and results are read back through Play.count and
 * CurrencyHelper.getPlayerCurrencyTotal.
 */
package com.syterel.roulette;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syterel.roulette.util.CurrencyHelper;

import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

/** Paying with held chips and bills, paying out in chips, and totals that cannot overflow. */
class CurrencyHelperTest {
    /**
     * Renders each stack as "count registry-id", so a payout can be compared in order against a
     * plain List.of strings.
     */
    private static List<String> stacks(List<class_1799> stacks) {
        return stacks.stream().map(stack -> stack.method_7947() + " " + class_7923.field_41178.method_10221(stack.method_7909())).toList();
    }

    @Test
    void chargeSpendsSmallestFirstAndGivesChange() {
        Play play = Play.start("currency-charge");
        // The red chip counts 50 and the bill 10, which makes the 60 asserted below; the bingo
        // card is there to show that non-currency items are never spent.
        play.run("give casinorocket:red_chip", "give casinorocket:bill_10", "give casino_roulette:bingo_card");
        // 61 is one more than the 60 held, so the charge is refused; a zero charge is refused too,
        // and neither call changes the total.
        assertFalse(CurrencyHelper.charge(play.game.player, 61));
        assertFalse(CurrencyHelper.charge(play.game.player, 0));
        assertEquals(60L, CurrencyHelper.getPlayerCurrencyTotal(play.game.player));

        // Charging 30 of the 60 spends both the red chip and the bill and gives back 30 in change
        // as three basic chips at 10 each.
        assertTrue(CurrencyHelper.charge(play.game.player, 30));
        assertEquals(30L, CurrencyHelper.getPlayerCurrencyTotal(play.game.player));
        assertEquals(0, play.count("casinorocket:bill_10") + play.count("casinorocket:red_chip"));
        assertEquals(3, play.count("casinorocket:basic_chip"));
        assertEquals(1, play.count("casino_roulette:bingo_card"));
    }

    @Test
    void payoutsUseTheLargestChipsInStacksOf64() {
        // The withdraw maths needs no player, only loaded registries; calling the empty Play.boot
        // forces Play's static initializer, which starts the first game.
        Play.boot();
        // 1,055 is one copper chip (1,000) plus one red chip (50); the remaining 5 is below the
        // smallest chip and is not paid out, just as 9 below yields no stacks.
        assertEquals(List.of("1 casinorocket:copper_chip", "1 casinorocket:red_chip"), stacks(CurrencyHelper.calculateWithdrawStacks(1_055)));
        // Two chip_10b cover 20,000,000,000, and the remaining 60,000,000 goes to one netherite
        // chip and one diamond chip.
        assertEquals(List.of("2 casino_roulette:chip_10b", "1 casinorocket:netherite_chip", "1 casinorocket:diamond_chip"),
                stacks(CurrencyHelper.calculateWithdrawStacks(20_060_000_000L)));
        // chip_100q is worth 10^17, so 6.5 × 10^18 needs 65 of them, split into a full stack of 64
        // and a stack of 1.
        assertEquals(List.of("64 casino_roulette:chip_100q", "1 casino_roulette:chip_100q"),
                stacks(CurrencyHelper.calculateWithdrawStacks(6_500_000_000_000_000_000L)));
        assertTrue(CurrencyHelper.calculateWithdrawStacks(9).isEmpty());

        Play play = Play.start("currency-give");
        CurrencyHelper.give(play.game.player, 1_000_000_000_000_000_000L);
        assertEquals(10, play.count("casino_roulette:chip_100q"));
        assertEquals(1_000_000_000_000_000_000L, CurrencyHelper.getPlayerCurrencyTotal(play.game.player));
    }

    @Test
    void totalsSaturateInsteadOfOverflowing() {
        Play play = Play.start("currency-cap");
        // 64 bills of 10^17 make 6.4 × 10^18; a second 64 would make 1.28 × 10^19, which is past
        // Long.MAX_VALUE, so the total stops at the cap.
        play.run("give casino_roulette:bill_100q 64");
        assertEquals(6_400_000_000_000_000_000L, CurrencyHelper.getPlayerCurrencyTotal(play.game.player));
        play.run("give casino_roulette:bill_100q 64");
        assertEquals(Long.MAX_VALUE, CurrencyHelper.getPlayerCurrencyTotal(play.game.player));
        assertEquals(Long.MAX_VALUE, CurrencyHelper.addCapped(Long.MAX_VALUE - 1, 5));
        // A negative operand is treated as zero: -5 + 3 gives 3 and 7 + -3 gives 7.
        assertEquals(3L, CurrencyHelper.addCapped(-5, 3));
        assertEquals(7L, CurrencyHelper.addCapped(7, -3));
        assertFalse(CurrencyHelper.isCurrency(new class_1799(Play.item("casino_roulette:bingo_card"))));
        assertTrue(CurrencyHelper.isCurrency(new class_1799(Play.item("casino_roulette:bill_1b"))));
    }
}
