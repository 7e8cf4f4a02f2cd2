/*
 * Block entity for the American roulette table that opens its screen for a player. It reads that
 * player's balance, bet index and bet amount from PlayerRouletteData, keyed by method_5667. Both
 * the opening data and the screen handler carry those values with the block position, and either
 * falls back to zeros when no server is present.
 */
package com.syterel.roulette.block.entity.custom;

import com.syterel.roulette.block.entity.ModBlockEntities;
import com.syterel.roulette.data.PlayerRouletteData;
import com.syterel.roulette.screen.AmericanRouletteOpenData;
import com.syterel.roulette.screen.AmericanRouletteScreenHandler;

import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3222;

public final class AmericanRouletteBlockEntity extends class_2586 implements ExtendedScreenHandlerFactory<AmericanRouletteOpenData> {
    /**
     * Always binds to ModBlockEntities.AMERICAN_ROULETTE, so that field must be initialised before
     * any instance is made.
     */
    public AmericanRouletteBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.AMERICAN_ROULETTE, pos, state);
    }

    @Override
    public class_2561 method_5476() {
        return class_2561.method_43471("gui.casino_roulette.american_roulette");
    }

    @Override
    public AmericanRouletteOpenData getScreenOpeningData(class_3222 player) {
        // Without method_5682 no stored data can be read, so the opening data gets the position, a
        // zero balance, bet index 0 and a zero bet amount.
        if (player.method_5682() == null) {
            return new AmericanRouletteOpenData(field_11867, 0L, 0, 0L);
        }
        PlayerRouletteData data = PlayerRouletteData.get(player.method_5682());
        // Uses the same three lookups as createMenu, so the opening data and the server-side
        // handler start from equal values.
        return new AmericanRouletteOpenData(field_11867, data.getBalance(player.method_5667()), data.getBetIndex(player.method_5667()), data.getBetAmount(player.method_5667()));
    }

    @Override
    public class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 player) {
        long balance = 0L;
        int betIndex = 0;
        long betAmount = 0L;
        // Stored bet state is only available on the server side
        if (player instanceof class_3222 serverPlayer && serverPlayer.method_5682() != null) {
            PlayerRouletteData data = PlayerRouletteData.get(serverPlayer.method_5682());
            balance = data.getBalance(serverPlayer.method_5667());
            betIndex = data.getBetIndex(serverPlayer.method_5667());
            betAmount = data.getBetAmount(serverPlayer.method_5667());
        }
        // On the client, or for a player that is not a class_3222, the handler gets the zero
        // defaults set above.
        return new AmericanRouletteScreenHandler(syncId, playerInventory, field_11867, balance, betIndex, betAmount);
    }
}
