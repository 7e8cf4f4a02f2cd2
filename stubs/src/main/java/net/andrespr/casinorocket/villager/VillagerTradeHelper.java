package net.andrespr.casinorocket.villager;

import java.util.ArrayList;
import java.util.List;

import net.andrespr.casinorocket.item.custom.ChipItem;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_7923;

/**
 * Part of the stand-in replacement for Casino Rocket: builds the villager shops' offer NBT. An
 * offer is {item: "namespace:path", price: "amount in money", kind: "sell" (the villager sells the
 * item) or "buy" (the villager takes the item and pays the price)}; a shop page is
 * {name: "page name", offers: [offer, ...]}.
 */
public final class VillagerTradeHelper {
    private VillagerTradeHelper() {
    }

    /** Appends an offer in which the villager takes the chip and pays its value. */
    public static void makeChipToMoneyOffer(class_2499 list, ChipItem chip) {
        list.add(offer(itemId(chip), Long.toString(chip.getValue()), "buy"));
    }

    /** Appends an offer selling the chip for its value. */
    public static void makeMoneyToChipOffer(class_2499 list, ChipItem chip) {
        list.add(makeOffer(itemId(chip), Long.toString(chip.getValue())));
    }

    /** An offer selling the item of that id for that price. */
    public static class_2487 makeOffer(String itemId, String price) {
        return offer(itemId, price, "sell");
    }

    public static class_2487 makeShopCompound(String name, class_2499 offers) {
        class_2487 page = new class_2487();
        page.method_10582("name", name);
        page.method_10566("offers", offers);
        return page;
    }

    private static class_2487 offer(String itemId, String price, String kind) {
        class_2487 offer = new class_2487();
        offer.method_10582("item", itemId);
        offer.method_10582("price", price);
        offer.method_10582("kind", kind);
        return offer;
    }

    private static String itemId(ChipItem chip) {
        return class_7923.field_41178.method_10221(chip).toString();
    }

    /**
     * What a shop offers: offersNbt holds the villager's own offers as a "Recipes" list, and shops
     * holds its pages.
     */
    public static class ShopData {
        public class_2487 offersNbt;
        public List<class_2487> shops;

        public ShopData(class_2487 offersNbt, List<class_2487> shops) {
            this.offersNbt = offersNbt;
            this.shops = shops;
        }

        /** Empty offers (an empty "Recipes" list) and no pages. */
        public ShopData() {
            this(new class_2487(), new ArrayList<>());
            offersNbt.method_10566("Recipes", new class_2499());
        }
    }
}
