/*
 * Checks what is in place once the mod has loaded. That includes the config file written with
 * defaults and repaired on reload, and the high-value chips and bills added to casinorocket's
 * currency lists, shops and dealer pages. It also covers the order of the mod's entries in the
 * creative item groups. Every test relies on Play.boot, whose first game writes the config into
 * Play.CONFIG_DIR. Items gated on the vtmon mod are checked in both cases against
 * FabricLoader.isModLoaded.
 */
package com.syterel.roulette;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syterel.roulette.config.CasinoGamesConfig;
import com.syterel.roulette.item.ModItems;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import net.andrespr.casinorocket.item.custom.BillItem;
import net.andrespr.casinorocket.item.custom.ChipItem;
import net.andrespr.casinorocket.villager.ShopsRegistry;
import net.andrespr.casinorocket.villager.VillagerTradeHelper;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Game;

/** What the mod sets up when the game starts: config, currency, shops and item groups. */
class StartupTest {
    /**
     * Suffixes of the new chip and bill ids in rising value order, starting at 1,000,000,000 and
     * growing tenfold each step.
     */
    private static final String[] SUFFIXES = {"1b", "10b", "100b", "1t", "10t", "100t", "1q", "10q", "100q"};

    @BeforeAll
    static void boot() {
        Play.boot();
    }

    @Test
    void configIsWrittenWithDefaultsAndRepairedOnLoad() throws Exception {
        // The file is read as written at boot, so every key checked must hold its default.
        Path file = Play.CONFIG_DIR.resolve("casino_roulette.json");
        String original = Files.readString(file);
        JsonObject json = JsonParser.parseString(original).getAsJsonObject();
        assertEquals(100L, json.get("rouletteMinimumBet").getAsLong());
        assertEquals(10.0D, json.get("rouletteMaximumBetPercentage").getAsDouble());
        assertEquals(30, json.get("bingoWaitSeconds").getAsInt());
        assertEquals(10, json.get("bingoDrawSeconds").getAsInt());
        assertEquals(10, json.get("bingoFinishedSeconds").getAsInt());
        assertEquals(1000L, json.get("bingoCardPrice").getAsLong());

        // Writes out-of-range values; on load the draw time goes back to 10, the wait rises to 1,
        // the percentage is cut to 100 and the minimum bet rises to 1.
        json.addProperty("bingoDrawSeconds", 2);
        json.addProperty("bingoWaitSeconds", 0);
        json.addProperty("rouletteMaximumBetPercentage", 500);
        json.addProperty("rouletteMinimumBet", -5);
        json.addProperty("bingoMoneyPrizeMaximum", 500);
        json.addProperty("bingoGachaPrizeChance", 3.0);
        json.addProperty("bingoGachaRarityProfile", "platinum");
        JsonObject sources = new JsonObject();
        // "Plushie" and "plushies" are expected to merge into one "plushies" weight of 3, while
        // the negative weight and the unknown source are dropped.
        sources.addProperty("Plushie", 1.0);
        sources.addProperty("plushies", 2.0);
        sources.addProperty("items", -1.0);
        sources.addProperty("bogus", 5.0);
        json.add("bingoGachaPrizeSourceWeights", sources);
        try {
            // Loading reads the edited file and also writes the repaired values back, as checked
            // on the saved copy below.
            Files.writeString(file, json.toString());
            CasinoGamesConfig.load();
            CasinoGamesConfig config = CasinoGamesConfig.INSTANCE;
            assertEquals(10, config.bingoDrawSeconds);
            assertEquals(1, config.bingoWaitSeconds);
            assertEquals(100.0D, config.rouletteMaximumBetPercentage);
            assertEquals(1L, config.rouletteMinimumBet);
            assertEquals(2500L, config.bingoMoneyPrizeMaximum);
            assertEquals(1.0D, config.bingoGachaPrizeChance);
            assertEquals("copper", config.bingoGachaRarityProfile);
            assertEquals(Map.of("plushies", 3.0D), config.bingoGachaPrizeSourceWeights);
            JsonObject saved = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
            assertEquals(10, saved.get("bingoDrawSeconds").getAsInt());
            assertEquals(100.0D, saved.get("rouletteMaximumBetPercentage").getAsDouble());
        } finally {
            // The original text is restored and reloaded in finally, so the shared INSTANCE is
            // back at its defaults for later tests, as the last line confirms.
            Files.writeString(file, original);
            CasinoGamesConfig.load();
        }
        assertEquals(10.0D, CasinoGamesConfig.INSTANCE.rouletteMaximumBetPercentage);
    }

    @Test
    void mixinAddsHighValueCurrencyToCasinoRocket() {
        List<net.minecraft.class_1792> chips = net.andrespr.casinorocket.item.ModItems.ALL_CHIP_ITEMS;
        List<net.minecraft.class_1792> bills = net.andrespr.casinorocket.item.ModItems.ALL_BILL_ITEMS;
        // The new chips must follow the netherite chip and the new bills must follow BILL_100M,
        // with neither list holding a duplicate.
        int afterNetherite = chips.indexOf(net.andrespr.casinorocket.item.ModItems.NETHERITE_CHIP) + 1;
        int afterBill100m = bills.indexOf(net.andrespr.casinorocket.item.ModItems.BILL_100M) + 1;
        assertEquals(new HashSet<>(chips).size(), chips.size());
        assertEquals(new HashSet<>(bills).size(), bills.size());

        List<String> cashier = new ArrayList<>();
        // Each Cashier offer is flattened to a "kind item price" string, so every new chip must
        // have exactly one buy offer at its value.
        class_2499 recipes = ShopsRegistry.get("Cashier").build().offersNbt.method_10554("Recipes", 10);
        for (int index = 0; index < recipes.size(); index++) {
            class_2487 offer = recipes.method_10602(index);
            cashier.add(offer.method_10558("kind") + " " + offer.method_10558("item") + " " + offer.method_10558("price"));
        }
        VillagerTradeHelper.ShopData dealer = ShopsRegistry.get("Chip Dealer").build();
        // The Chip Dealer's "High Value Chips" page must hold one offer per suffix, in the same
        // order, priced at the chip's value.
        class_2499 highChips = dealer.shops.stream().filter(page -> page.method_10558("name").equals("High Value Chips"))
                .findFirst().orElseThrow().method_10554("offers", 10);
        assertEquals(SUFFIXES.length, highChips.size());

        long value = 1_000_000_000L;
        for (int index = 0; index < SUFFIXES.length; index++) {
            ChipItem chip = assertInstanceOf(ChipItem.class, Play.item("casino_roulette:chip_" + SUFFIXES[index]));
            BillItem bill = assertInstanceOf(BillItem.class, Play.item("casino_roulette:bill_" + SUFFIXES[index]));
            assertEquals(value, chip.getValue());
            assertEquals(value, bill.getValue());
            assertEquals(chip, chips.get(afterNetherite + index));
            assertEquals(bill, bills.get(afterBill100m + index));
            String id = "casino_roulette:chip_" + SUFFIXES[index];
            assertEquals(1, cashier.stream().filter(offer -> offer.equals("buy " + id + " " + chip.getValue())).count(), id);
            assertEquals(id, highChips.method_10602(index).method_10558("item"));
            assertEquals(Long.toString(value), highChips.method_10602(index).method_10558("price"));
            // The last value, 10^17 for "100q", still fits in a long.
            value *= 10;
        }

        List<String> prizePages = ShopsRegistry.get("Prize Dealer").build().shops.stream().map(page -> page.method_10558("name")).toList();
        // Whether vtmon is loaded decides three things together: the MIZUGA_PIN field, the
        // registry entry and the "VTMon" prize page.
        boolean vtmon = FabricLoader.getInstance().isModLoaded("vtmon");
        assertEquals(vtmon, ModItems.MIZUGA_PIN != null);
        assertEquals(vtmon, class_7923.field_41178.containsId(CasinoRouletteAddon.id("mizuga_pin")));
        assertEquals(vtmon, prizePages.contains("VTMon"));
        if (!vtmon) {
            assertNull(ModItems.MIZUGA_PIN);
        }
    }

    @Test
    void itemGroupsListTheModsItemsInOrder() {
        // The blocks group ends with exactly these three entries in this order.
        assertEquals(List.of("casino_roulette:american_roulette_table", "casino_roulette:bingo_machine", "casino_roulette:bingo_card"),
                ids("casinorocket:casino_rocket_blocks"));

        List<String> items = ids("casinorocket:casino_rocket_items");
        assertEquals(new HashSet<>(items).size(), items.size());
        // The new chips come right after netherite_chip and the new bills right after bill_100m,
        // in suffix order.
        int chips = items.indexOf("casinorocket:netherite_chip") + 1;
        int bills = items.indexOf("casinorocket:bill_100m") + 1;
        for (int index = 0; index < SUFFIXES.length; index++) {
            assertEquals("casino_roulette:chip_" + SUFFIXES[index], items.get(chips + index));
            assertEquals("casino_roulette:bill_" + SUFFIXES[index], items.get(bills + index));
        }
        // porygon_pin must be present; when vtmon is loaded, the mizuga pin must come right after
        // it.
        int pin = items.indexOf("casinorocket:porygon_pin");
        assertTrue(pin >= 0);
        boolean vtmon = FabricLoader.getInstance().isModLoaded("vtmon");
        assertEquals(vtmon, items.contains("casino_roulette:mizuga_pin"));
        if (vtmon) {
            assertEquals("casino_roulette:mizuga_pin", items.get(pin + 1));
        }
        // The bingo card is kept out of the items group.
        assertFalse(items.contains("casino_roulette:bingo_card"));
    }

    /**
     * Turns a group's entries into item registry ids as strings, in the order Game.groupEntries
     * gives them.
     */
    private static List<String> ids(String group) {
        List<String> ids = new ArrayList<>();
        for (class_1799 entry : Game.groupEntries(class_2960.parse(group))) {
            ids.add(class_7923.field_41178.method_10221(entry.method_7909()).toString());
        }
        return ids;
    }
}
