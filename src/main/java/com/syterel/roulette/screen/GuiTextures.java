/*
 * Holds the texture identifiers used by the casino screens, each built once in a static field from
 * a namespace and a path. Some point at the casino_roulette namespace and others at casinorocket.
 * Screens pass them straight to drawing calls and to CasinoTextureButton, so a wrong path only
 * shows up when the screen renders. The private constructor keeps the class from being
 * instantiated.
 */
package com.syterel.roulette.screen;

import net.minecraft.class_2960;

public final class GuiTextures {
    /**
     * Roulette table background in the casino_roulette namespace.
     */
    public static final class_2960 AMERICAN_ROULETTE_GUI =
            class_2960.method_60655("casino_roulette", "textures/gui/american_roulette/american_roulette_gui.png");

    /**
     * The casinorocket entries point at the shared table, bet, withdraw and button art under that
     * namespace.
     */
    public static final class_2960 BLACKJACK_TABLE_GUI =
            class_2960.method_60655("casinorocket", "textures/gui/blackjack_table/blackjack_table_gui.png");

    public static final class_2960 BET_GUI =
            class_2960.method_60655("casinorocket", "textures/gui/common/gui/bet_gui.png");

    public static final class_2960 WITHDRAW_GUI =
            class_2960.method_60655("casinorocket", "textures/gui/common/gui/withdraw_gui.png");

    /**
     * The BINGO_ entries are the bingo machine, card, deposit and withdraw backgrounds, and
     * BingoWithdrawScreen draws BINGO_WITHDRAW_GUI at 174 by 166.
     */
    public static final class_2960 BINGO_MACHINE_GUI =
            class_2960.method_60655("casino_roulette", "textures/gui/bingo/bingo_machine_gui.png");

    public static final class_2960 BINGO_CARD_GUI =
            class_2960.method_60655("casino_roulette", "textures/gui/bingo/bingo_card_gui.png");

    public static final class_2960 BINGO_DEPOSIT_GUI =
            class_2960.method_60655("casino_roulette", "textures/gui/bingo/bingo_deposit_gui.png");

    public static final class_2960 BINGO_WITHDRAW_GUI =
            class_2960.method_60655("casino_roulette", "textures/gui/bingo/bingo_withdraw_gui.png");

    public static final class_2960 BTN_SMALL =
            class_2960.method_60655("casinorocket", "textures/gui/common/buttons/cobblemon_small_button.png");

    public static final class_2960 BTN_MEDIUM =
            class_2960.method_60655("casinorocket", "textures/gui/common/buttons/cobblemon_medium_button.png");

    public static final class_2960 BTN_LARGE =
            class_2960.method_60655("casinorocket", "textures/gui/common/buttons/cobblemon_large_button.png");

    public static final class_2960 BTN_ADD =
            class_2960.method_60655("casinorocket", "textures/gui/common/buttons/add_button.png");

    public static final class_2960 BTN_SUBTRACT =
            class_2960.method_60655("casinorocket", "textures/gui/common/buttons/subtract_button.png");

    public static final class_2960 BTN_SPIN =
            class_2960.method_60655("casinorocket", "textures/gui/common/buttons/spin_button.png");

    public static final class_2960 BTN_BET =
            class_2960.method_60655("casinorocket", "textures/gui/common/buttons/bet_button.png");

    public static final class_2960 BTN_WITHDRAW =
            class_2960.method_60655("casinorocket", "textures/gui/common/buttons/withdraw_button.png");

    /**
     * Bingo-specific buttons, and BingoWithdrawScreen uses the large one at 82 by 12.
     */
    public static final class_2960 BINGO_BTN_SMALL =
            class_2960.method_60655("casino_roulette", "textures/gui/bingo/bingo_small_button.png");

    public static final class_2960 BINGO_BTN_LARGE =
            class_2960.method_60655("casino_roulette", "textures/gui/bingo/bingo_large_button.png");

    private GuiTextures() {
    }
}
