/*
 * Values chips and bills held by a player and moves currency into and out of their inventory. An
 * item's value comes from ChipItem or BillItem getValue, or else from a fixed path table for other
 * casinorocket items. It is clamped at zero and kept in a static per-item cache. Sums and products
 * saturate at Long.MAX_VALUE instead of wrapping. charge checks the total, removes single items
 * from the lowest-valued slots until the amount is covered, then pays any excess back through
 * give. give builds chip stacks greedily from the largest denomination and drops what does not
 * fit.
 */
package com.syterel.roulette.util;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.andrespr.casinorocket.item.custom.BillItem;
import net.andrespr.casinorocket.item.custom.ChipItem;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

public final class CurrencyHelper {
    /**
     * Filled lazily by getItemValue; every item ever queried stays here, non-currency items
     * included with value 0, so each item's value is read only once.
     */
    private static final Map<class_1792, Long> VALUE_CACHE = new HashMap<>();

    private CurrencyHelper() {
    }

    public static long getPlayerCurrencyTotal(class_1657 player) {
        long total = 0L;

        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            class_1799 stack = player.method_31548().method_5438(i);
            total = addCapped(total, getStackValue(stack));
        }

        return total;
    }

    public static boolean charge(class_3222 player, long amount) {
        // Zero or negative amounts are refused without touching the inventory.
        if (amount <= 0L) {
            return false;
        }

        long available = getPlayerCurrencyTotal(player);

        // The total already saturates, so a huge holding still compares correctly against the
        // requested amount.
        if (available < amount) {
            return false;
        }

        // Spend the smallest denominations first; any overpayment is returned as change.
        List<HeldCurrency> held = collectHeldCurrency(player);
        // Ascending by unit value; the sort is stable, so slots of equal value are spent in
        // inventory order.
        held.sort(Comparator.comparingLong(HeldCurrency::value));

        long paid = 0L;

        for (HeldCurrency currency : held) {
            class_1799 stack = player.method_31548().method_5438(currency.slot());

            // Items are taken one at a time, so the last one can overshoot: charging 120 from
            // chips worth 50 removes three, paid becomes 150 and 30 comes back as change.
            while (!stack.method_7960() && paid < amount) {
                stack.method_7934(1);
                paid = addCapped(paid, currency.value());
            }

            if (paid >= amount) {
                break;
            }
        }

        long change = paid - amount;
        if (change > 0L) {
            give(player, change);
        }

        // Marks the inventory changed after stacks were shrunk in place.
        player.method_31548().method_5431();
        return true;
    }

    public static void give(class_3222 player, long amount) {
        if (amount <= 0L) {
            return;
        }

        List<class_1799> stacks = calculateWithdrawStacks(amount);

        for (class_1799 stack : stacks) {
            // If the stack cannot be fully inserted, whatever is left in it is dropped in the
            // world instead of being lost.
            if (!player.method_31548().method_7394(stack) || !stack.method_7960()) {
                player.method_7328(stack, false);
            }
        }
    }

    public static List<class_1799> calculateWithdrawStacks(long amount) {
        List<class_1799> result = new ArrayList<>();

        if (amount <= 0L) {
            return result;
        }

        long remaining = amount;
        List<ItemValue> denominations = collectWithdrawDenominations();
        // Greedy from the largest value: with chips worth 1000, 100 and 10, an amount of 1234
        // yields 1×1000, 2×100 and 3×10, and the remaining 4 is not paid out.
        denominations.sort(Comparator.comparingLong(ItemValue::value).reversed());

        for (ItemValue denomination : denominations) {
            if (denomination.value() <= 0L) {
                continue;
            }

            long needed = remaining / denomination.value();

            while (needed > 0L) {
                // Each count is split into stacks of at most 64.
                int stackCount = (int) Math.min(64L, needed);
                result.add(new class_1799(denomination.item(), stackCount));
                remaining -= stackCount * denomination.value();
                needed -= stackCount;
            }
        }

        return result;
    }

    public static long getStackValue(class_1799 stack) {
        if (stack.method_7960()) {
            return 0L;
        }

        // The per-item value is multiplied by the stack size, saturating at Long.MAX_VALUE.
        return multiplyCapped(getItemValue(stack.method_7909()), stack.method_7947());
    }

    public static boolean isCurrency(class_1799 stack) {
        return getStackValue(stack) > 0L;
    }

    /**
     * Non-positive inputs count as zero, so the result is never negative; for example,
     * addCapped(Long.MAX_VALUE - 5, 10) returns Long.MAX_VALUE.
     */
    public static long addCapped(long first, long second) {
        if (first <= 0L) {
            return Math.max(0L, second);
        }

        if (second <= 0L) {
            return first;
        }

        if (first > Long.MAX_VALUE - second) {
            return Long.MAX_VALUE;
        }

        return first + second;
    }

    private static List<HeldCurrency> collectHeldCurrency(class_1657 player) {
        List<HeldCurrency> result = new ArrayList<>();

        for (int slot = 0; slot < player.method_31548().method_5439(); slot++) {
            class_1799 stack = player.method_31548().method_5438(slot);
            long value = getItemValue(stack.method_7909());

            if (!stack.method_7960() && value > 0L) {
                result.add(new HeldCurrency(slot, value));
            }
        }

        return result;
    }

    private static List<ItemValue> collectWithdrawDenominations() {
        List<ItemValue> result = new ArrayList<>();

        // Scans the whole item registry on every withdrawal. Only ChipItem instances with a
        // positive value qualify, so give pays out in chips and never in bills.
        for (class_1792 item : class_7923.field_41178) {
            long value = getItemValue(item);

            if (value <= 0L) {
                continue;
            }

            if (item instanceof ChipItem) {
                result.add(new ItemValue(item, value));
            }
        }

        return result;
    }

    private static long getItemValue(class_1792 item) {
        return VALUE_CACHE.computeIfAbsent(item, CurrencyHelper::readCurrencyValue);
    }

    private static long readCurrencyValue(class_1792 item) {
        // Chip and bill classes take precedence; the path table is consulted only for other items
        // in the casinorocket namespace, and any other item is worth 0.
        if (item instanceof ChipItem chip) {
            return Math.max(0L, chip.getValue());
        }

        if (item instanceof BillItem bill) {
            return Math.max(0L, bill.getValue());
        }

        class_2960 id = class_7923.field_41178.method_10221(item);
        if ("casinorocket".equals(id.method_12836())) {
            return fallbackValue(id.method_12832());
        }

        return 0L;
    }

    private static long fallbackValue(String path) {
        // Unknown paths map to 0, so such items are not treated as currency.
        return switch (path) {
            case "basic_chip", "bill_10" -> 10L;
            case "red_chip", "bill_50" -> 50L;
            case "blue_chip", "bill_100" -> 100L;
            case "purple_chip", "bill_500" -> 500L;
            case "copper_chip", "bill_1k" -> 1000L;
            case "bill_5k" -> 5000L;
            case "iron_chip", "bill_10k" -> 10000L;
            case "bill_25k" -> 25000L;
            case "bill_50k" -> 50000L;
            case "emerald_chip", "bill_100k" -> 100000L;
            case "bill_500k" -> 500000L;
            case "gold_chip", "bill_1m" -> 1000000L;
            case "diamond_chip", "bill_10m" -> 10000000L;
            case "netherite_chip" -> 50000000L;
            case "bill_100m" -> 100000000L;
            default -> 0L;
        };
    }

    private static long multiplyCapped(long value, int count) {
        if (value <= 0L || count <= 0) {
            return 0L;
        }

        // Guards the multiplication: if value exceeds Long.MAX_VALUE / count, the product would
        // overflow, so the cap is returned.
        if (value > Long.MAX_VALUE / count) {
            return Long.MAX_VALUE;
        }

        return value * count;
    }

    /**
     * A slot index paired with the value of one item in that slot, used to order spending in
     * charge.
     */
    private record HeldCurrency(int slot, long value) {
    }

    /**
     * A chip item paired with its unit value, used as a denomination when building change.
     */
    private record ItemValue(class_1792 item, long value) {
    }
}
