/*
 * Models one player's 25-cell bingo card, stored row by row, where column c holds distinct numbers
 * from c*15+1 to c*15+15. A card comes either from generate, which fills it at random, or from
 * fromNbt, which repairs bad saved numbers before use; toNbt writes the same owner, numbers and
 * marks back. mark accepts only the cell holding the currently drawn number. The marks are
 * flattened into an int bit mask, and the static hasBingo tests that mask against the round's win
 * rule.
 */
package com.syterel.roulette.game;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_2487;
import net.minecraft.class_5819;

public final class BingoCard {
    /**
     * Cells are indexed row * 5 + column, so index 7 is row 1, column 2.
     */
    public static final int SIZE = 25;
    public static final int ROUND_ONE_LINE = 1;
    /**
     * Round numbers, not line counts: round 2 needs three completed lines.
     */
    public static final int ROUND_THREE_LINES = 2;
    public static final int ROUND_FULL_CARD = 3;
    public static final int TOTAL_ROUNDS = 3;
    /**
     * Low 25 bits set, one per cell.
     */
    private static final int FULL_CARD_MASK = (1 << SIZE) - 1;

    private final UUID owner;
    private final int[] numbers;
    private final BitSet marked;

    private BingoCard(UUID owner, int[] numbers, BitSet marked) {
        this.owner = owner;
        this.numbers = numbers;
        this.marked = marked;
    }

    public static BingoCard generate(UUID owner, class_5819 random) {
        int[] numbers = new int[SIZE];

        for (int column = 0; column < 5; column++) {
            List<Integer> columnNumbers = new ArrayList<>(15);
            int min = column * 15 + 1;
            for (int offset = 0; offset < 15; offset++) {
                columnNumbers.add(min + offset);
            }

            for (int row = 0; row < 5; row++) {
                int index = row * 5 + column;
                // Each column starts from a fresh list of 15, and removing each pick keeps the
                // column's five numbers distinct.
                numbers[index] = columnNumbers.remove(random.method_43048(columnNumbers.size()));
            }
        }

        // A new card starts with no cells marked.
        return new BingoCard(owner, numbers, new BitSet(SIZE));
    }

    public static BingoCard fromNbt(class_2487 nbt) {
        // A missing owner, or a numbers array whose length is not 25, yields null, so callers must
        // handle null.
        if (!nbt.method_25928("owner")) return null;

        int[] numbers = nbt.method_10561("numbers");
        if (numbers.length != SIZE) return null;

        BitSet marked = BitSet.valueOf(nbt.method_10565("marked"));
        // repairNumbers may clear bits in marked before the card is built, so a repaired cell
        // never stays marked.
        return new BingoCard(nbt.method_25926("owner"), repairNumbers(numbers, marked), marked);
    }

    public class_2487 toNbt() {
        class_2487 nbt = new class_2487();
        nbt.method_25927("owner", owner);
        nbt.method_10539("numbers", numbers);
        nbt.method_10564("marked", marked.toLongArray());
        return nbt;
    }

    public boolean mark(int index, int currentNumber) {
        // Marking the same cell twice returns false the second time, as does a zero or negative
        // number.
        if (index < 0 || index >= SIZE || currentNumber <= 0 || marked.get(index)) return false;
        // Only the cell holding the drawn number can be marked; a number absent from the card
        // leaves it unchanged.
        if (numbers[index] != currentNumber) return false;

        marked.set(index);
        return true;
    }

    public boolean hasBingo(int round) {
        return hasBingo(markedMask(), round);
    }

    public static boolean hasBingo(int markedMask, int round) {
        // Only rows and columns count as lines, at most ten, and an unknown round never wins.
        return switch (round) {
            case ROUND_ONE_LINE -> countCompletedLines(markedMask) >= 1;
            case ROUND_THREE_LINES -> countCompletedLines(markedMask) >= 3;
            case ROUND_FULL_CARD -> (markedMask & FULL_CARD_MASK) == FULL_CARD_MASK;
            default -> false;
        };
    }

    private static int countCompletedLines(int markedMask) {
        int completedLines = 0;

        for (int row = 0; row < 5; row++) {
            // Row r covers bits r*5 to r*5+4, e.g. row 2 is bits 10 to 14; column c steps by 5,
            // e.g. column 3 is bits 3, 8, 13, 18, 23.
            if (isLine(markedMask, row * 5, 1)) completedLines++;
        }
        for (int column = 0; column < 5; column++) {
            if (isLine(markedMask, column, 5)) completedLines++;
        }

        return completedLines;
    }

    private static boolean isLine(int markedMask, int start, int step) {
        for (int offset = 0; offset < 5; offset++) {
            if ((markedMask & (1 << (start + offset * step))) == 0) return false;
        }
        return true;
    }

    // Replaces out-of-range or duplicate numbers in each column with unused ones and unmarks those cells.
    private static int[] repairNumbers(int[] storedNumbers, BitSet marked) {
        // Works on a copy of the stored numbers but clears marks in the caller's BitSet directly.
        int[] numbers = storedNumbers.clone();

        for (int column = 0; column < 5; column++) {
            int min = column * 15 + 1;
            BitSet usedOffsets = new BitSet(15);

            for (int row = 0; row < 5; row++) {
                int index = row * 5 + column;
                int offset = numbers[index] - min;

                // The first valid occurrence in a column keeps its number; later duplicates and
                // values outside the column's range are zeroed. For column 0 storing 3, 3, 20, 7,
                // 1, the second 3 and the 20 are zeroed, leaving offsets 0, 2 and 6 used.
                if (offset < 0 || offset >= 15 || usedOffsets.get(offset)) {
                    numbers[index] = 0;
                    marked.clear(index);
                } else {
                    usedOffsets.set(offset);
                }
            }

            for (int row = 0; row < 5; row++) {
                int index = row * 5 + column;
                if (numbers[index] != 0) continue;

                // Zeroed cells take the lowest unused number, top to bottom; in the example rows 1
                // and 2 become 2 and 4. Five cells use at most five of 15 offsets, so a free one
                // always exists.
                int offset = usedOffsets.nextClearBit(0);
                numbers[index] = min + offset;
                usedOffsets.set(offset);
            }
        }

        return numbers;
    }

    public UUID owner() {
        return owner;
    }

    public int[] numbers() {
        // Returns a copy so callers cannot change the card's numbers.
        return numbers.clone();
    }

    public int markedMask() {
        int mask = 0;
        for (int index = 0; index < SIZE; index++) {
            // Bit i mirrors cell i; only the first 25 cells are read, so the mask fits in an int.
            if (marked.get(index)) mask |= 1 << index;
        }
        return mask;
    }

}
