package com.syterel.roulette;

import com.syterel.roulette.block.ModBlocks;
import com.syterel.roulette.block.entity.ModBlockEntities;
import com.syterel.roulette.config.CasinoGamesConfig;
import com.syterel.roulette.item.ModItems;
import com.syterel.roulette.network.RouletteMoneyS2CPayload;
import com.syterel.roulette.screen.ModScreenHandlers;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_2960;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Main entrypoint: loads the config, then registers blocks, items, block entities, screen handlers
 * and the money payload. The high-value currency and trades are added by the Casino Rocket mixin.
 */
public final class CasinoRouletteAddon implements ModInitializer {
    public static final String MOD_ID = "casino_roulette";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Every id of this mod is namespaced by MOD_ID, so a path such as "bingo_machine" becomes
     * casino_roulette:bingo_machine, the id the tests give and place.
     */
    public static class_2960 id(String path) {
        return class_2960.method_60655(MOD_ID, path);
    }

    @Override
    public void onInitialize() {
        // The config is loaded first, before anything else is registered.
        CasinoGamesConfig.load();
        // Blocks come before items, since the item group entries are placed after the block items.
        ModBlocks.register();
        ModItems.register();
        ModBlockEntities.register();
        ModScreenHandlers.register();
        // The payload type is registered on both sides here, before the client registers its
        // receiver for the same ID.
        PayloadTypeRegistry.playS2C().register(RouletteMoneyS2CPayload.ID, RouletteMoneyS2CPayload.CODEC);
    }
}
