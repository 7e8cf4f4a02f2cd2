package net.andrespr.casinorocket.villager.shops;

import java.util.function.Supplier;

import net.andrespr.casinorocket.item.ModItems;
import net.andrespr.casinorocket.item.custom.ChipItem;
import net.andrespr.casinorocket.villager.ShopsRegistry;
import net.andrespr.casinorocket.villager.VillagerTradeHelper;
import net.andrespr.casinorocket.villager.VillagerTradeHelper.ShopData;
import net.minecraft.class_2499;

/**
 * Part of the stand-in replacement for Casino Rocket: its three villager shops. The Cashier buys
 * the low chips back; the Chip Dealer sells them on one page; the Prize Dealer sells prizes on one
 * page.
 */
public final class DefaultShops {
    private DefaultShops() {
    }

    public static void registerAll() {
        ShopsRegistry.register(new Shop("Cashier", DefaultShops::cashier));
        ShopsRegistry.register(new Shop("Chip Dealer", DefaultShops::chipDealer));
        ShopsRegistry.register(new Shop("Prize Dealer", DefaultShops::prizeDealer));
    }

    private static ShopData cashier() {
        ShopData data = new ShopData();
        class_2499 recipes = new class_2499();
        VillagerTradeHelper.makeChipToMoneyOffer(recipes, ModItems.BASIC_CHIP);
        VillagerTradeHelper.makeChipToMoneyOffer(recipes, ModItems.RED_CHIP);
        VillagerTradeHelper.makeChipToMoneyOffer(recipes, ModItems.BLUE_CHIP);
        data.offersNbt.method_10566("Recipes", recipes);
        return data;
    }

    private static ShopData chipDealer() {
        ShopData data = new ShopData();
        class_2499 offers = new class_2499();
        for (ChipItem chip : new ChipItem[]{ModItems.BASIC_CHIP, ModItems.RED_CHIP, ModItems.BLUE_CHIP, ModItems.PURPLE_CHIP}) {
            VillagerTradeHelper.makeMoneyToChipOffer(offers, chip);
        }
        data.shops.add(VillagerTradeHelper.makeShopCompound("Chips", offers));
        return data;
    }

    private static ShopData prizeDealer() {
        ShopData data = new ShopData();
        class_2499 offers = new class_2499();
        offers.add(VillagerTradeHelper.makeOffer("casinorocket:common_prize", "1000"));
        offers.add(VillagerTradeHelper.makeOffer("casinorocket:rare_prize", "10000"));
        offers.add(VillagerTradeHelper.makeOffer("casinorocket:porygon_pin", "50000"));
        data.shops.add(VillagerTradeHelper.makeShopCompound("Prizes", offers));
        return data;
    }

    /** A shop of a fixed name whose build() runs the given builder, giving new data each time. */
    private static final class Shop implements IShop {
        private final String name;
        private final Supplier<ShopData> builder;

        Shop(String name, Supplier<ShopData> builder) {
            this.name = name;
            this.builder = builder;
        }

        @Override
        public ShopData build() {
            return builder.get();
        }

        @Override
        public String getName() {
            return name;
        }
    }
}
