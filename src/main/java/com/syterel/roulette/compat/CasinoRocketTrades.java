/*
 * Adds this addon's high-value chips and bills to another casino mod's villager shops and, when
 * the pin item exists, adds a prize offer for it. register runs its work once. It first appends
 * the addon's currency items to that mod's shared chip and bill lists. It then re-registers each
 * named shop as a wrapper: building the wrapper builds the original shop and passes the resulting
 * ShopData through an extension function. The extensions either append offers to the existing
 * Recipes list or add whole new shop compounds.
 */
package com.syterel.roulette.compat;

import com.syterel.roulette.CasinoRouletteAddon;
import com.syterel.roulette.item.ModItems;

import java.util.List;
import java.util.function.UnaryOperator;

import net.andrespr.casinorocket.item.custom.ChipItem;
import net.andrespr.casinorocket.villager.ShopsRegistry;
import net.andrespr.casinorocket.villager.VillagerTradeHelper;
import net.andrespr.casinorocket.villager.shops.IShop;
import net.minecraft.class_1792;
import net.minecraft.class_2499;

public final class CasinoRocketTrades {
	private static final String CASHIER = "Cashier";
	private static final String CHIP_DEALER = "Chip Dealer";
	private static final String PRIZE_DEALER = "Prize Dealer";
	private static final String MIZUGA_PRICE = "100000";
	/**
	 * Set before any other work, so a repeated register call returns at once and adds no second
	 * layer of wrappers or offers.
	 */
	private static boolean registered;

	private CasinoRocketTrades() {
	}

	public static void register() {
		if (registered) {
			return;
		}

		registered = true;
		extendCasinoRocketCurrencyLists();
		replaceShop(CASHIER, CasinoRocketTrades::extendCashier);
		replaceShop(CHIP_DEALER, CasinoRocketTrades::extendChipDealer);
		// The prize offer names the pin by its id, so the prize shop is only wrapped when the item
		// was created.
		if (ModItems.MIZUGA_PIN != null) {
			replaceShop(PRIZE_DEALER, CasinoRocketTrades::extendPrizeDealer);
		}

		CasinoRouletteAddon.LOGGER.info("Extended Casino Rocket villager trades.");
	}

	/**
	 * Mutates the other mod's lists in place. The base items go in before the addon's, so any base
	 * items absent from a list are added ahead of the high-value ones.
	 */
	private static void extendCasinoRocketCurrencyLists() {
		List<class_1792> chips = net.andrespr.casinorocket.item.ModItems.ALL_CHIP_ITEMS;

		addMissing(chips, List.of(
				net.andrespr.casinorocket.item.ModItems.BASIC_CHIP,
				net.andrespr.casinorocket.item.ModItems.RED_CHIP,
				net.andrespr.casinorocket.item.ModItems.BLUE_CHIP,
				net.andrespr.casinorocket.item.ModItems.PURPLE_CHIP,
				net.andrespr.casinorocket.item.ModItems.COPPER_CHIP,
				net.andrespr.casinorocket.item.ModItems.IRON_CHIP,
				net.andrespr.casinorocket.item.ModItems.EMERALD_CHIP,
				net.andrespr.casinorocket.item.ModItems.GOLD_CHIP,
				net.andrespr.casinorocket.item.ModItems.DIAMOND_CHIP,
				net.andrespr.casinorocket.item.ModItems.NETHERITE_CHIP
		));
		addMissing(chips, ModItems.HIGH_VALUE_CHIPS);

		List<class_1792> bills = net.andrespr.casinorocket.item.ModItems.ALL_BILL_ITEMS;

		addMissing(bills, List.of(
				net.andrespr.casinorocket.item.ModItems.BILL_10,
				net.andrespr.casinorocket.item.ModItems.BILL_50,
				net.andrespr.casinorocket.item.ModItems.BILL_100,
				net.andrespr.casinorocket.item.ModItems.BILL_500,
				net.andrespr.casinorocket.item.ModItems.BILL_1K,
				net.andrespr.casinorocket.item.ModItems.BILL_5K,
				net.andrespr.casinorocket.item.ModItems.BILL_10K,
				net.andrespr.casinorocket.item.ModItems.BILL_25K,
				net.andrespr.casinorocket.item.ModItems.BILL_50K,
				net.andrespr.casinorocket.item.ModItems.BILL_100K,
				net.andrespr.casinorocket.item.ModItems.BILL_500K,
				net.andrespr.casinorocket.item.ModItems.BILL_1M,
				net.andrespr.casinorocket.item.ModItems.BILL_10M,
				net.andrespr.casinorocket.item.ModItems.BILL_100M
		));
		addMissing(bills, ModItems.HIGH_VALUE_BILLS);
	}

	private static VillagerTradeHelper.ShopData extendCashier(VillagerTradeHelper.ShopData data) {
		// Without an offers tag there is no Recipes list to extend, so the shop data is returned
		// unchanged.
		if (data.offersNbt == null) {
			return data;
		}

		// 10 is the compound tag type
		class_2499 recipes = data.offersNbt.method_10554("Recipes", 10);
		for (ChipItem chip : ModItems.HIGH_VALUE_CHIPS) {
			VillagerTradeHelper.makeChipToMoneyOffer(recipes, chip);
		}

		// The list is put back under Recipes so the appended offers are stored even when the read
		// returned a new empty list instead of the stored one.
		data.offersNbt.method_10566("Recipes", recipes);
		return data;
	}

	private static VillagerTradeHelper.ShopData extendChipDealer(VillagerTradeHelper.ShopData data) {
		// The chip dealer's existing offers are left as they are; the buy offers go on a separate
		// new page named "High Value Chips".
		class_2499 offers = new class_2499();
		for (ChipItem chip : ModItems.HIGH_VALUE_CHIPS) {
			VillagerTradeHelper.makeMoneyToChipOffer(offers, chip);
		}

		data.shops.add(VillagerTradeHelper.makeShopCompound("High Value Chips", offers));
		return data;
	}

	private static VillagerTradeHelper.ShopData extendPrizeDealer(VillagerTradeHelper.ShopData data) {
		class_2499 offers = new class_2499();
		// The price is passed as the string MIZUGA_PRICE and the item as the full id string of the
		// addon's pin.
		offers.add(VillagerTradeHelper.makeOffer(CasinoRouletteAddon.id("mizuga_pin").toString(), MIZUGA_PRICE));
		data.shops.add(VillagerTradeHelper.makeShopCompound("VTMon", offers));
		return data;
	}

	/**
	 * The extension runs inside build, so every build starts from freshly built original data and
	 * the extension never sees its own earlier output. If the name is missing from the registry,
	 * nothing is registered and that shop keeps its original offers.
	 */
	private static void replaceShop(String name, UnaryOperator<VillagerTradeHelper.ShopData> extension) {
		IShop original = ShopsRegistry.get(name);
		if (original == null) {
			CasinoRouletteAddon.LOGGER.warn("Casino Rocket shop '{}' was not registered.", name);
			return;
		}

		ShopsRegistry.register(new IShop() {
			@Override
			public VillagerTradeHelper.ShopData build() {
				return extension.apply(original.build());
			}

			@Override
			public String getName() {
				return name;
			}
		});
	}

	/**
	 * Keeps the target's existing order and appends only absent items. Duplicates within additions
	 * are added once, because the first copy is already present when the second is checked.
	 */
	private static void addMissing(List<class_1792> target, List<? extends class_1792> additions) {
		for (class_1792 item : additions) {
			if (!target.contains(item)) {
				target.add(item);
			}
		}
	}
}
