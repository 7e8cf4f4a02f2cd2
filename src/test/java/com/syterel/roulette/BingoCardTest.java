/*
 * Tests the bingo card model directly, with seeded randoms so each generated card is the same on
 * every run. Cells are numbered 0 to 24 row by row, with index % 5 giving the column. Win patterns
 * are passed as 25-bit masks in which bit i stands for cell i, so rows, columns and diagonals can
 * be written as short cell lists.
 */
package com.syterel.roulette;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syterel.roulette.game.BingoCard;

import java.util.Arrays;
import java.util.UUID;

import net.minecraft.class_2487;

import org.junit.jupiter.api.Test;

import standin.SeededRandom;

/** The card's layout, marking, goals of the three rounds, and its saved form. */
class BingoCardTest {
    private static final UUID OWNER = UUID.fromString("00000000-0000-0000-0000-00000000000a");

    /**
     * Sets bit i for each listed cell; e.g. mask(0, 6) is 1 | 64 = 65.
     */
    private static int mask(int... cells) {
        int mask = 0;
        for (int cell : cells) {
            mask |= 1 << cell;
        }
        return mask;
    }

    @Test
    void columnsHoldDistinctNumbersFromTheirOwnFifteen() {
        SeededRandom random = new SeededRandom(3);
        for (int card = 0; card < 50; card++) {
            int[] numbers = BingoCard.generate(OWNER, random).numbers();
            assertEquals(25, numbers.length);
            assertEquals(25, Arrays.stream(numbers).distinct().count());
            for (int index = 0; index < 25; index++) {
                int column = index % 5;
                // Column c draws from c*15+1 to c*15+15, so cell 7, in column 2, must hold a
                // number from 31 to 45.
                assertTrue(numbers[index] >= column * 15 + 1 && numbers[index] <= column * 15 + 15, "cell " + index + ": " + numbers[index]);
            }
        }
    }

    @Test
    void roundsAskForOneLineThreeLinesAndTheFullCard() {
        int row = mask(5, 6, 7, 8, 9);
        int column = mask(2, 7, 12, 17, 22);
        int diagonal = mask(0, 6, 12, 18, 24);
        int twoRows = mask(0, 1, 2, 3, 4) | row;
        // (1 << 25) - 1 sets bits 0 to 24, one for every cell of the card.
        int full = (1 << 25) - 1;
        assertTrue(BingoCard.hasBingo(row, BingoCard.ROUND_ONE_LINE));
        assertTrue(BingoCard.hasBingo(column, BingoCard.ROUND_ONE_LINE));
        // The main diagonal plus corners 20 and 4 contains no full row or column, and the test
        // expects no bingo, so a diagonal does not count as a line.
        assertFalse(BingoCard.hasBingo(diagonal | mask(20, 4), BingoCard.ROUND_ONE_LINE));
        assertFalse(BingoCard.hasBingo(row & ~mask(9), BingoCard.ROUND_ONE_LINE));
        assertFalse(BingoCard.hasBingo(row, BingoCard.ROUND_THREE_LINES));
        // Rows 0 and 1 plus the diagonal still give only two lines, because the diagonal does not
        // count.
        assertFalse(BingoCard.hasBingo(twoRows | diagonal, BingoCard.ROUND_THREE_LINES));
        // Rows 0 and 1 already supply cells 4 and 9, so adding 14, 19 and 24 completes column 4 as
        // the third line.
        assertTrue(BingoCard.hasBingo(twoRows | mask(14, 19, 24), BingoCard.ROUND_THREE_LINES));
        // Lines may share cells: row 1, column 2 and column 0 cross each other, yet they count as
        // three lines.
        assertTrue(BingoCard.hasBingo(row | column | mask(0, 5, 10, 15, 20), BingoCard.ROUND_THREE_LINES));
        assertFalse(BingoCard.hasBingo(full & ~mask(12), BingoCard.ROUND_FULL_CARD));
        assertTrue(BingoCard.hasBingo(full, BingoCard.ROUND_FULL_CARD));
        // Rounds 0 and 4 are rejected even with every cell marked.
        assertFalse(BingoCard.hasBingo(full, 0));
        assertFalse(BingoCard.hasBingo(full, 4));
    }

    @Test
    void onlyTheCurrentNumberMarksItsCellOnce() {
        BingoCard card = BingoCard.generate(OWNER, new SeededRandom(5));
        int number = card.numbers()[7];
        // mark accepts a cell only together with the number it holds; the neighbour's number, 0, a
        // repeated mark and the out-of-range index 25 all return false.
        assertFalse(card.mark(7, card.numbers()[8]));
        assertFalse(card.mark(7, 0));
        assertTrue(card.mark(7, number));
        assertFalse(card.mark(7, number));
        assertFalse(card.mark(25, number));
        // After the five attempts, only bit 7 is set.
        assertEquals(mask(7), card.markedMask());
    }

    @Test
    void savedCardsComeBackAndBadNumbersAreRepaired() {
        BingoCard card = BingoCard.generate(OWNER, new SeededRandom(9));
        int[] numbers = card.numbers();
        card.mark(3, numbers[3]);
        card.mark(24, numbers[24]);
        BingoCard loaded = BingoCard.fromNbt(card.toNbt());
        assertEquals(OWNER, loaded.owner());
        assertArrayEquals(numbers, loaded.numbers());
        assertEquals(mask(3, 24), loaded.markedMask());

        // A fresh save is altered: cell 5 now repeats cell 0's number, and cell 24 gets 99, which
        // is outside column 4's range of 61 to 75.
        class_2487 nbt = card.toNbt();
        int[] bad = numbers.clone();
        bad[5] = bad[0];
        bad[24] = 99;
        nbt.method_10539("numbers", bad);
        BingoCard repaired = BingoCard.fromNbt(nbt);
        int[] fixed = repaired.numbers();
        assertEquals(25, Arrays.stream(fixed).distinct().count());
        // The earlier cell 0 keeps its number, while cell 5 gets a new number within column 0's
        // range.
        assertEquals(numbers[0], fixed[0]);
        assertTrue(fixed[5] >= 1 && fixed[5] <= 15);
        assertTrue(fixed[24] >= 61 && fixed[24] <= 75);
        // The mark on cell 24 is dropped once its number is replaced, while the mark on cell 3
        // stays.
        assertEquals(mask(3), repaired.markedMask());

        // A numbers array of 24 instead of 25, or an empty compound, makes fromNbt return null
        // rather than a card.
        nbt.method_10539("numbers", new int[24]);
        assertNull(BingoCard.fromNbt(nbt));
        assertNull(BingoCard.fromNbt(new class_2487()));
    }
}
