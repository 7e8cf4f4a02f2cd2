/*
 * Registers the addon's items and places them in Casino Rocket's creative tabs. The bingo card is
 * registered as soon as the class loads. The nine high-value chip and bill denominations, and an
 * optional pin, are registered only when registerHighValueCurrency runs, which fills the public
 * lists and MIZUGA_PIN. The tab listeners added by register() read those lists and that field when
 * the entries are built, so anything not registered by then is left out.
 */
package com.syterel.roulette.item;

import com.syterel.roulette.CasinoRouletteAddon;
import com.syterel.roulette.block.ModBlocks;
import com.syterel.roulette.item.custom.BingoCardItem;

import java.util.ArrayList;
import java.util.List;

import net.andrespr.casinorocket.item.custom.BillItem;
import net.andrespr.casinorocket.item.custom.ChipItem;
import net.andrespr.casinorocket.item.custom.PokemonPinItem;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public final class ModItems {

    /**
     * Ordered from smallest to largest, which the tab listener relies on to chain each item after
     * the one before it. The largest value, 10^17, stays well below Long.MAX_VALUE (about 9.2 x
     * 10^18).
     */
    private static final List<Denomination> HIGH_VALUE_DENOMINATIONS = List.of(
            new Denomination("1b", 1_000_000_000L),
            new Denomination("10b", 10_000_000_000L),
            new Denomination("100b", 100_000_000_000L),
            new Denomination("1t", 1_000_000_000_000L),
            new Denomination("10t", 10_000_000_000_000L),
            new Denomination("100t", 100_000_000_000_000L),
            new Denomination("1q", 1_000_000_000_000_000L),
            new Denomination("10q", 10_000_000_000_000_000L),
            new Denomination("100q", 100_000_000_000_000_000L)
    );

    /**
     * Created by the static initialiser under the id bingo_card, so unlike the currency items it
     * exists as soon as ModItems is loaded.
     */
    public static final BingoCardItem BINGO_CARD = class_2378.method_10230(
            class_7923.field_41178,
            CasinoRouletteAddon.id("bingo_card"),
            new BingoCardItem(new class_1792.class_1793())
    );
    public static final List<ChipItem> HIGH_VALUE_CHIPS = new ArrayList<>();
    public static final List<BillItem> HIGH_VALUE_BILLS = new ArrayList<>();
    /**
     * Stays null unless the vtmon mod is loaded when the currency is registered, which is why the
     * tab listener checks it.
     */
    public static PokemonPinItem MIZUGA_PIN;

    private static boolean highValueCurrencyRegistered;

    private ModItems() {
    }

    public static void register() {
        ItemGroupEvents.modifyEntriesEvent(
                class_5321.method_29179(class_7924.field_44688, class_2960.method_60655("casinorocket", "casino_rocket_blocks"))
        ).register(entries -> entries.addAfter(ModBlocks.BINGO_MACHINE_ITEM, BINGO_CARD));

        // Places the high-value currency right after the highest Casino Rocket chip, bill and pin
        ItemGroupEvents.modifyEntriesEvent(
                class_5321.method_29179(class_7924.field_44688, class_2960.method_60655("casinorocket", "casino_rocket_items"))
        ).register(entries -> {
            // Each item is inserted after the one added just before it, so the tab reads
            // NETHERITE_CHIP, chip_1b, chip_10b and on up to chip_100q; inserting every chip after
            // NETHERITE_CHIP would reverse that order.
            class_1792 previousChip = net.andrespr.casinorocket.item.ModItems.NETHERITE_CHIP;
            for (ChipItem chip : HIGH_VALUE_CHIPS) {
                entries.addAfter(previousChip, chip);
                previousChip = chip;
            }

            class_1792 previousBill = net.andrespr.casinorocket.item.ModItems.BILL_100M;
            for (BillItem bill : HIGH_VALUE_BILLS) {
                entries.addAfter(previousBill, bill);
                previousBill = bill;
            }
            if (MIZUGA_PIN != null) {
                entries.addAfter(net.andrespr.casinorocket.item.ModItems.PORYGON_PIN, MIZUGA_PIN);
            }
        });
    }

    public static void registerHighValueCurrency() {
        if (highValueCurrencyRegistered) {
            return;
        }
        // Set before anything is registered, so a second call returns at once instead of
        // registering chip_1b and the rest under the same ids again.
        highValueCurrencyRegistered = true;

        // Each denomination yields two items: suffix 10b with value 10_000_000_000 gives chip_10b
        // and bill_10b, both built with that value.
        for (Denomination denomination : HIGH_VALUE_DENOMINATIONS) {
            HIGH_VALUE_CHIPS.add(registerItem("chip_" + denomination.suffix(),
                    new ChipItem(new class_1792.class_1793(), denomination.value())));
            HIGH_VALUE_BILLS.add(registerItem("bill_" + denomination.suffix(),
                    new BillItem(new class_1792.class_1793(), denomination.value())));
        }
        if (FabricLoader.getInstance().isModLoaded("vtmon")) {
            MIZUGA_PIN = registerItem(
                    "mizuga_pin",
                    new PokemonPinItem(new class_1792.class_1793(), 5, 15, false)
            );
        }

        // The logged count is the number of denominations, nine, although twice that many items
        // are registered.
        CasinoRouletteAddon.LOGGER.info("Registered {} high-value Casino Rocket chip and bill denominations.",
                HIGH_VALUE_DENOMINATIONS.size());
    }

    private static <T extends class_1792> T registerItem(String path, T item) {
        return class_2378.method_10230(class_7923.field_41178, CasinoRouletteAddon.id(path), item);
    }

    private record Denomination(String suffix, long value) {
    }
}
