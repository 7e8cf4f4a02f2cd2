package net.andrespr.casinorocket.villager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.andrespr.casinorocket.villager.shops.IShop;

/**
 * Part of the stand-in replacement for Casino Rocket: the villager shops by name. Registering a
 * shop under a name already taken replaces the earlier one (keeping its place in the order).
 */
public final class ShopsRegistry {
    private static final Map<String, IShop> SHOPS = new LinkedHashMap<>();

    private ShopsRegistry() {
    }

    public static synchronized void register(IShop shop) {
        SHOPS.put(shop.getName(), shop);
    }

    /** The shop of that name, or null when none is registered. */
    public static synchronized IShop get(String name) {
        return SHOPS.get(name);
    }

    /** The registered names, in the order first registered. */
    public static synchronized List<String> names() {
        return new ArrayList<>(SHOPS.keySet());
    }
}
