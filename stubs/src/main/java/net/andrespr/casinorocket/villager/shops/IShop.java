package net.andrespr.casinorocket.villager.shops;

import net.andrespr.casinorocket.villager.VillagerTradeHelper;

/**
 * Part of the stand-in replacement for Casino Rocket: a named villager shop that builds a fresh
 * copy of its offers and pages on each call.
 */
public interface IShop {
    VillagerTradeHelper.ShopData build();

    String getName();
}
