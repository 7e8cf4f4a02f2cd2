package net.andrespr.casinorocket.item;

import java.util.ArrayList;
import java.util.List;

import net.andrespr.casinorocket.CasinoRocket;
import net.andrespr.casinorocket.item.custom.BillItem;
import net.andrespr.casinorocket.item.custom.ChipItem;
import net.andrespr.casinorocket.item.custom.PokemonPinItem;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_7923;

/**
 * Part of the stand-in replacement for Casino Rocket: its items, registered when the class loads
 * (CasinoRocket.onInitialize loads it through register()). Chips and bills are listed in
 * ascending value in ALL_CHIP_ITEMS and ALL_BILL_ITEMS, which other mods may extend.
 */
public final class ModItems {
    public static final List<class_1792> ALL_CHIP_ITEMS = new ArrayList<>();
    public static final List<class_1792> ALL_BILL_ITEMS = new ArrayList<>();
    /** This mod's own entries of the items group, in order: chips, bills, pins. */
    private static final List<class_1792> GROUP_ITEMS = new ArrayList<>();

    public static final ChipItem BASIC_CHIP = chip("basic_chip", 10L);
    public static final ChipItem RED_CHIP = chip("red_chip", 50L);
    public static final ChipItem BLUE_CHIP = chip("blue_chip", 100L);
    public static final ChipItem PURPLE_CHIP = chip("purple_chip", 500L);
    public static final ChipItem COPPER_CHIP = chip("copper_chip", 1_000L);
    public static final ChipItem IRON_CHIP = chip("iron_chip", 10_000L);
    public static final ChipItem EMERALD_CHIP = chip("emerald_chip", 100_000L);
    public static final ChipItem GOLD_CHIP = chip("gold_chip", 1_000_000L);
    public static final ChipItem DIAMOND_CHIP = chip("diamond_chip", 10_000_000L);
    public static final ChipItem NETHERITE_CHIP = chip("netherite_chip", 50_000_000L);

    public static final BillItem BILL_10 = bill("bill_10", 10L);
    public static final BillItem BILL_50 = bill("bill_50", 50L);
    public static final BillItem BILL_100 = bill("bill_100", 100L);
    public static final BillItem BILL_500 = bill("bill_500", 500L);
    public static final BillItem BILL_1K = bill("bill_1k", 1_000L);
    public static final BillItem BILL_5K = bill("bill_5k", 5_000L);
    public static final BillItem BILL_10K = bill("bill_10k", 10_000L);
    public static final BillItem BILL_25K = bill("bill_25k", 25_000L);
    public static final BillItem BILL_50K = bill("bill_50k", 50_000L);
    public static final BillItem BILL_100K = bill("bill_100k", 100_000L);
    public static final BillItem BILL_500K = bill("bill_500k", 500_000L);
    public static final BillItem BILL_1M = bill("bill_1m", 1_000_000L);
    public static final BillItem BILL_10M = bill("bill_10m", 10_000_000L);
    public static final BillItem BILL_100M = bill("bill_100m", 100_000_000L);

    public static final PokemonPinItem PORYGON_PIN = inGroup(register("porygon_pin",
            new PokemonPinItem(new class_1792.class_1793(), 5, 15, false)));

    /** Gacha prizes, one per prize pool, and the plushies. */
    public static final class_1792 COMMON_PRIZE = plain("common_prize");
    public static final class_1792 UNCOMMON_PRIZE = plain("uncommon_prize");
    public static final class_1792 RARE_PRIZE = plain("rare_prize");
    public static final class_1792 ULTRARARE_PRIZE = plain("ultrarare_prize");
    public static final class_1792 LEGENDARY_PRIZE = plain("legendary_prize");
    public static final class_1792 RED_PLUSHIE = plain("red_plushie");
    public static final class_1792 BLUE_PLUSHIE = plain("blue_plushie");

    private ModItems() {
    }

    /** Loads the class, which registers every item above. */
    public static void register() {
    }

    /** A copy of this mod's own items group entries: chips, bills, then pins, each ascending. */
    public static List<class_1792> groupItems() {
        return List.copyOf(GROUP_ITEMS);
    }

    private static ChipItem chip(String path, long value) {
        ChipItem chip = inGroup(register(path, new ChipItem(new class_1792.class_1793(), value)));
        ALL_CHIP_ITEMS.add(chip);
        return chip;
    }

    private static BillItem bill(String path, long value) {
        BillItem bill = inGroup(register(path, new BillItem(new class_1792.class_1793(), value)));
        ALL_BILL_ITEMS.add(bill);
        return bill;
    }

    private static class_1792 plain(String path) {
        return register(path, new class_1792(new class_1792.class_1793()));
    }

    private static <T extends class_1792> T inGroup(T item) {
        GROUP_ITEMS.add(item);
        return item;
    }

    private static <T extends class_1792> T register(String path, T item) {
        return class_2378.method_10230(class_7923.field_41178, CasinoRocket.id(path), item);
    }
}
