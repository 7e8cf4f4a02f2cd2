/*
 * Registers each casino menu type once in the field_41187 registry, through static fields that run
 * when the class is first initialized. Each entry is an ExtendedScreenHandlerType that pairs a
 * constructor with the codec of its opening data, so the client rebuilds its handler from the same
 * record the server sent. The two roulette money menus reuse AmericanRouletteOpenData, the bingo
 * machine, deposit and withdraw menus share BingoMachineOpenData, and the bingo card has its own
 * record.
 */
package com.syterel.roulette.screen;

import com.syterel.roulette.CasinoRouletteAddon;

import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerType;
import net.minecraft.class_2378;
import net.minecraft.class_3917;
import net.minecraft.class_7923;

public final class ModScreenHandlers {
    /**
     * Registered under the id from CasinoRouletteAddon.id. Each handler's super call must name the
     * field registered for it, as BingoMachineScreenHandler does with BINGO_MACHINE.
     */
    public static final class_3917<AmericanRouletteScreenHandler> AMERICAN_ROULETTE =
            class_2378.method_10230(
                    class_7923.field_41187,
                    CasinoRouletteAddon.id("american_roulette"),
                    new ExtendedScreenHandlerType<>(
                            (syncId, inventory, data) -> new AmericanRouletteScreenHandler(syncId, inventory, data),
                            AmericanRouletteOpenData.CODEC
                    )
            );

    public static final class_3917<RouletteDepositScreenHandler> ROULETTE_DEPOSIT =
            class_2378.method_10230(
                    class_7923.field_41187,
                    CasinoRouletteAddon.id("roulette_deposit"),
                    new ExtendedScreenHandlerType<>(
                            (syncId, inventory, data) -> new RouletteDepositScreenHandler(syncId, inventory, data),
                            AmericanRouletteOpenData.CODEC
                    )
            );

    public static final class_3917<RouletteWithdrawScreenHandler> ROULETTE_WITHDRAW =
            class_2378.method_10230(
                    class_7923.field_41187,
                    CasinoRouletteAddon.id("roulette_withdraw"),
                    new ExtendedScreenHandlerType<>(
                            (syncId, inventory, data) -> new RouletteWithdrawScreenHandler(syncId, inventory, data),
                            AmericanRouletteOpenData.CODEC
                    )
            );

    public static final class_3917<BingoMachineScreenHandler> BINGO_MACHINE =
            class_2378.method_10230(
                    class_7923.field_41187,
                    CasinoRouletteAddon.id("bingo_machine"),
                    new ExtendedScreenHandlerType<>(
                            (syncId, inventory, data) -> new BingoMachineScreenHandler(syncId, inventory, data),
                            BingoMachineOpenData.CODEC
                    )
            );

    public static final class_3917<BingoCardScreenHandler> BINGO_CARD =
            class_2378.method_10230(
                    class_7923.field_41187,
                    CasinoRouletteAddon.id("bingo_card"),
                    new ExtendedScreenHandlerType<>(
                            (syncId, inventory, data) -> new BingoCardScreenHandler(syncId, inventory, data),
                            BingoCardOpenData.CODEC
                    )
            );

    public static final class_3917<BingoDepositScreenHandler> BINGO_DEPOSIT =
            class_2378.method_10230(
                    class_7923.field_41187,
                    CasinoRouletteAddon.id("bingo_deposit"),
                    new ExtendedScreenHandlerType<>(
                            (syncId, inventory, data) -> new BingoDepositScreenHandler(syncId, inventory, data),
                            BingoMachineOpenData.CODEC
                    )
            );

    /**
     * The codec must match the record the opening factory supplies, and BingoMachineScreenHandler
     * supplies a BingoMachineOpenData, hence BingoMachineOpenData.CODEC here.
     */
    public static final class_3917<BingoWithdrawScreenHandler> BINGO_WITHDRAW =
            class_2378.method_10230(
                    class_7923.field_41187,
                    CasinoRouletteAddon.id("bingo_withdraw"),
                    new ExtendedScreenHandlerType<>(
                            (syncId, inventory, data) -> new BingoWithdrawScreenHandler(syncId, inventory, data),
                            BingoMachineOpenData.CODEC
                    )
            );

    private ModScreenHandlers() {
    }

    /**
     * This method only logs. The registration itself happens in the static initializers, which
     * calling this static method triggers by initializing the class.
     */
    public static void register() {
        CasinoRouletteAddon.LOGGER.info("Registering roulette screen handlers.");
    }
}
