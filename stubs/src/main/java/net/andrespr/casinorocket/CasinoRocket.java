package net.andrespr.casinorocket;

import java.util.List;

import net.andrespr.casinorocket.config.CasinoRocketConfig;
import net.andrespr.casinorocket.item.ModItems;
import net.andrespr.casinorocket.villager.shops.DefaultShops;
import net.fabricmc.api.ModInitializer;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

/**
 * Part of the stand-in replacement for Casino Rocket: its main entrypoint. Registers the items,
 * the sound events, the two item groups and the villager shops.
 */
public class CasinoRocket implements ModInitializer {
    public static final String MOD_ID = "casinorocket";
    public static final CasinoRocketConfig CONFIG = new CasinoRocketConfig();

    @Override
    public void onInitialize() {
        ModItems.register();
        for (String sound : List.of("button", "win", "lose", "jackpot")) {
            class_2960 id = id(sound);
            class_2378.method_10230(class_7923.field_41172, id, new class_3414(id));
        }
        registerGroup("casino_rocket_blocks", List.of());
        registerGroup("casino_rocket_items", ModItems.groupItems());
        DefaultShops.registerAll();
    }

    public static class_2960 id(String path) {
        return class_2960.method_60655(MOD_ID, path);
    }

    private static void registerGroup(String path, List<class_1792> items) {
        class_1761 group = new class_1761(class_2561.method_43471("itemGroup." + MOD_ID + "." + path), entries -> {
            for (class_1792 item : items) {
                entries.add(new class_1799(item));
            }
        });
        class_2378.method_10230(class_7923.field_44687, id(path), group);
    }
}
