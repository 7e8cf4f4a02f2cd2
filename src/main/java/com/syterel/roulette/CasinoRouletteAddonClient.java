/*
 * Client-side wiring: a screen factory is registered for each of the seven screen handler types,
 * then one global receiver routes the money payload. The receiver checks the string key in the
 * payload against the class of the currently open screen and passes the amount to the matching
 * roulette or bingo deposit or withdraw screen. The four key strings in the switch must therefore
 * match the keys the server puts into RouletteMoneyS2CPayload, or the amount is only logged.
 */
package com.syterel.roulette;

import com.syterel.roulette.network.RouletteMoneyS2CPayload;
import com.syterel.roulette.screen.AmericanRouletteScreen;
import com.syterel.roulette.screen.BingoCardScreen;
import com.syterel.roulette.screen.BingoDepositScreen;
import com.syterel.roulette.screen.BingoMachineScreen;
import com.syterel.roulette.screen.BingoWithdrawScreen;
import com.syterel.roulette.screen.ModScreenHandlers;
import com.syterel.roulette.screen.RouletteDepositScreen;
import com.syterel.roulette.screen.RouletteWithdrawScreen;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_3929;
import net.minecraft.class_437;

/**
 * Client entrypoint: binds each screen handler type to its screen, and hands the synced money
 * amounts to the screen the server named by its key.
 */
@Environment(EnvType.CLIENT)
public final class CasinoRouletteAddonClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // Each handler type from ModScreenHandlers is paired with the constructor of the screen
        // that shows it on this client.
        class_3929.method_17542(ModScreenHandlers.AMERICAN_ROULETTE, AmericanRouletteScreen::new);
        class_3929.method_17542(ModScreenHandlers.ROULETTE_DEPOSIT, RouletteDepositScreen::new);
        class_3929.method_17542(ModScreenHandlers.ROULETTE_WITHDRAW, RouletteWithdrawScreen::new);
        class_3929.method_17542(ModScreenHandlers.BINGO_MACHINE, BingoMachineScreen::new);
        class_3929.method_17542(ModScreenHandlers.BINGO_CARD, BingoCardScreen::new);
        class_3929.method_17542(ModScreenHandlers.BINGO_DEPOSIT, BingoDepositScreen::new);
        class_3929.method_17542(ModScreenHandlers.BINGO_WITHDRAW, BingoWithdrawScreen::new);

        // An amount meant for another screen than the open one is dropped.
        ClientPlayNetworking.registerGlobalReceiver(RouletteMoneyS2CPayload.ID, (payload, context) -> {
            // The open screen is read again for each payload, so the checks below see whatever
            // screen is open when the packet is handled; if no screen is open it is null, which
            // fails every instanceof test.
            class_437 screen = context.client().field_1755;
            switch (payload.screenKey()) {
                case "roulette_bet" -> {
                    if (screen instanceof RouletteDepositScreen deposit) deposit.updateTotalAmount(payload.amount());
                }
                case "roulette_withdraw" -> {
                    if (screen instanceof RouletteWithdrawScreen withdraw) withdraw.updateBalance(payload.amount());
                }
                case "bingo_bet" -> {
                    if (screen instanceof BingoDepositScreen deposit) deposit.updateTotalAmount(payload.amount());
                }
                case "bingo_withdraw" -> {
                    if (screen instanceof BingoWithdrawScreen withdraw) withdraw.updateBalance(payload.amount());
                }
                // A key outside the four handled ones is only logged and never applied to any
                // screen.
                default -> CasinoRouletteAddon.LOGGER.warn("Unknown money screen key '{}'.", payload.screenKey());
            }
        });
    }
}
