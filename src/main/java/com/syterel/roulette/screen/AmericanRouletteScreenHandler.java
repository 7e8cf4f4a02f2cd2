/*
 * Runs an American roulette table for one player on the server and mirrors its state to the client
 * through one 16-slot property array. Button ids 0 to the count of RouletteBet values pick a bet
 * by ordinal, and the ids from 100 upward lower or raise the stake, spin, or open the deposit or
 * withdraw screen. Before any button is handled, a server player's saved balance and bet are
 * reloaded from PlayerRouletteData, so each action starts from stored data. A spin changes the
 * stored balance first and then copies the balance, result, payout and message into the properties
 * that the client screen reads back through the getters.
 */
package com.syterel.roulette.screen;

import com.syterel.roulette.data.PlayerRouletteData;
import com.syterel.roulette.game.RouletteBet;
import com.syterel.roulette.game.RouletteBetAmounts;
import com.syterel.roulette.game.RouletteWheel;
import com.syterel.roulette.util.TextFormat;

import java.util.UUID;

import net.andrespr.casinorocket.games.blackjack.BlackjackRules;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_3913;
import net.minecraft.class_3919;
import net.minecraft.class_5134;
import net.minecraft.class_7923;

public final class AmericanRouletteScreenHandler extends class_1703 {
    /**
     * These ids start at 100 so they cannot clash with bet selection, which uses ids from 0 up to
     * the number of RouletteBet values.
     */
    public static final int BUTTON_PREVIOUS_BET = 100;
    public static final int BUTTON_NEXT_BET = 101;
    public static final int BUTTON_SPIN = 102;
    public static final int BUTTON_OPEN_DEPOSIT = 103;
    public static final int BUTTON_OPEN_WITHDRAW = 104;

    /**
     * Marks the state before any spin; hasResult treats only this value as having no result.
     */
    private static final int RESULT_NONE = -2;

    private static final int MESSAGE_READY = 0;
    private static final int MESSAGE_WIN = 1;
    private static final int MESSAGE_LOSE = 2;
    private static final int MESSAGE_NO_MONEY = 3;

    /**
     * Slot layout: each long takes four slots, so the balance uses 0-3, the last payout 7-10 and
     * the bet amount 12-15, which ends at PROPERTY_COUNT 16. Each int takes one slot.
     */
    private static final int BALANCE_INDEX = 0;
    private static final int BET_INDEX = 4;
    private static final int SELECTED_BET_INDEX = 5;
    private static final int RESULT_INDEX = 6;
    private static final int LAST_PAYOUT_INDEX = 7;
    private static final int MESSAGE_INDEX = 11;
    private static final int BET_AMOUNT_INDEX = 12;
    private static final int PROPERTY_COUNT = 16;

    private final class_2338 pos;
    private final class_3913 properties;
    /**
     * Mirrors the index that PlayerRouletteData holds for the current amount, and it is rewritten
     * whenever that amount is normalized or changed.
     */
    private int betIndex = 0;

    public AmericanRouletteScreenHandler(int syncId, class_1661 inventory, AmericanRouletteOpenData data) {
        this(syncId, inventory, data.pos(), data.balance(), data.betIndex(), data.betAmount(), new class_3919(PROPERTY_COUNT));
    }

    public AmericanRouletteScreenHandler(int syncId, class_1661 inventory, class_2338 pos, long balance) {
        this(syncId, inventory, pos, balance, 0, 0L);
    }

    public AmericanRouletteScreenHandler(int syncId, class_1661 inventory, class_2338 pos, long balance, int betIndex) {
        this(syncId, inventory, pos, balance, betIndex, 0L);
    }

    public AmericanRouletteScreenHandler(int syncId, class_1661 inventory, class_2338 pos, long balance, int betIndex, long betAmount) {
        this(syncId, inventory, pos, balance, betIndex, betAmount, new class_3919(PROPERTY_COUNT));
    }

    private AmericanRouletteScreenHandler(int syncId, class_1661 inventory, class_2338 pos, long balance, int betIndex, long betAmount, class_3913 properties) {
        super(ModScreenHandlers.AMERICAN_ROULETTE, syncId);
        this.pos = pos;
        this.properties = properties;
        // A positive betAmount is used as given; otherwise the amount for the normalized index is
        // used. The index is then recomputed from the normalized amount, so index and amount
        // always describe the same step.
        this.betIndex = RouletteBetAmounts.normalizeIndex(betIndex, balance);
        long normalizedBetAmount = RouletteBetAmounts.normalizeAmount(
                betAmount > 0L ? betAmount : RouletteBetAmounts.getAmount(this.betIndex, balance),
                balance);
        this.betIndex = RouletteBetAmounts.getIndexForAmount(normalizedBetAmount, balance);
        // The property array is handed to the superclass before the setters below write the
        // starting values into it.
        method_17360(properties);
        setBalance(balance);
        setBetIndex(this.betIndex);
        setBetAmount(normalizedBetAmount);
        setSelectedBet(RouletteBet.RED);
        setResult(RESULT_NONE);
        setLastPayout(0L);
        setMessage(MESSAGE_READY);
    }

    public boolean method_7604(class_1657 player, int id) {
        if (player instanceof class_3222 serverPlayer && serverPlayer.method_5682() != null) {
            // The state is reloaded first so that every later check sees the current stored
            // balance, including one changed by a deposit or withdraw screen.
            refreshSavedState(serverPlayer);
        }

        // Any id inside the enum's range picks a bet. Without a server player, only this branch
        // and the two bet-step branches have an effect.
        if (id >= 0 && id < RouletteBet.values().length) {
            setSelectedBet(RouletteBet.values()[id]);
            setMessage(MESSAGE_READY);
            return true;
        }

        if (id == BUTTON_PREVIOUS_BET) {
            changeBetIndex(player, false);
            setMessage(MESSAGE_READY);
            return true;
        }

        if (id == BUTTON_NEXT_BET) {
            changeBetIndex(player, true);
            setMessage(MESSAGE_READY);
            return true;
        }

        if (id == BUTTON_OPEN_DEPOSIT && player instanceof class_3222 serverPlayer) {
            openDepositScreen(serverPlayer);
            return true;
        }

        if (id == BUTTON_OPEN_WITHDRAW && player instanceof class_3222 serverPlayer) {
            openWithdrawScreen(serverPlayer);
            return true;
        }

        if (id == BUTTON_SPIN && player instanceof class_3222 serverPlayer) {
            spin(serverPlayer);
            return true;
        }

        return false;
    }

    @Override
    public class_1799 method_7601(class_1657 player, int slot) {
        // This screen has no item slots, so there is nothing to move and an empty stack is
        // returned.
        return class_1799.field_8037;
    }

    @Override
    public boolean method_7597(class_1657 player) {
        // Measured from the block's centre (+0.5 on each axis), the value must be at most 100.0
        // for the screen to stay open.
        return player.method_5649(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5) <= 100.0D;
    }

    public class_2338 getPos() {
        return pos;
    }

    public long getBalance() {
        return readLong(BALANCE_INDEX);
    }

    public long getBetAmount() {
        return readLong(BET_AMOUNT_INDEX);
    }

    public boolean canSpinWithSavedBalance() {
        return RouletteBetAmounts.isAllowedAmount(getBetAmount(), getBalance());
    }

    public boolean canIncreaseBet() {
        // At the highest allowed step, getNextAmount returns the same amount, so the button
        // reports that it cannot go higher.
        return RouletteBetAmounts.getNextAmount(getBetAmount(), getBalance()) != getBetAmount();
    }

    public boolean canDecreaseBet() {
        return RouletteBetAmounts.getPreviousAmount(getBetAmount(), getBalance()) != getBetAmount();
    }

    public RouletteBet getSelectedBet() {
        int ordinal = properties.method_17390(SELECTED_BET_INDEX);
        RouletteBet[] bets = RouletteBet.values();
        // An out-of-range ordinal is clamped, so -1 gives the first bet and a value that is too
        // large gives the last.
        return bets[Math.max(0, Math.min(bets.length - 1, ordinal))];
    }

    public int getResult() {
        return properties.method_17390(RESULT_INDEX);
    }

    public long getLastPayout() {
        return readLong(LAST_PAYOUT_INDEX);
    }

    public int getMessage() {
        return properties.method_17390(MESSAGE_INDEX);
    }

    public static long[] betAmounts() {
        // The choices are the blackjack bet values that reach the roulette minimum, kept in their
        // list order.
        return BlackjackRules.BET_VALUES.stream()
                .mapToLong(Long::longValue)
                .filter(amount -> amount >= RouletteBetAmounts.getMinimumAmount())
                .toArray();
    }

    public static boolean isWinMessage(int message) {
        return message == MESSAGE_WIN;
    }

    public static boolean isLoseMessage(int message) {
        return message == MESSAGE_LOSE;
    }

    public static boolean isNoMoneyMessage(int message) {
        return message == MESSAGE_NO_MONEY;
    }

    public static boolean hasResult(int result) {
        return result != RESULT_NONE;
    }

    private void spin(class_3222 player) {
        if (player.method_5682() == null) {
            return;
        }

        PlayerRouletteData data = refreshSavedState(player);
        long bet = getBetAmount();
        long balance = getBalance();
        // If the stake no longer fits the balance, only the refreshed balance, a zero payout and
        // the no-money message are written, and nothing is charged.
        if (!RouletteBetAmounts.isAllowedAmount(bet, balance)) {
            setBalance(balance);
            setLastPayout(0L);
            setMessage(MESSAGE_NO_MONEY);
            player.method_7353(class_2561.method_43471("message.casino_roulette.not_enough_money"), true);
            playSound(player, "lose", 0.8F);
            return;
        }

        RouletteBet selected = getSelectedBet();
        double luck = player.method_45325(class_5134.field_23726);
        int result = RouletteWheel.spin(player.method_37908().method_8409(), selected, luck);
        boolean win = selected.wins(result);
        // The payout includes the stake. For example, with a balance of 1000, a bet of 100 and a
        // multiplier of 2, the payout is 200 and the new balance is 1000 - 100 + 200 = 1100. A
        // loss leaves 900.
        long payout = win ? multiplyCapped(bet, selected.payoutMultiplier()) : 0L;
        long updatedBalance = addCapped(balance - bet, payout);
        // The balance is saved before the stake is normalized again, because the new balance can
        // make the old stake too large.
        data.setBalance(player.method_5667(), updatedBalance);
        updateBetAmount(data, player.method_5667(), updatedBalance);

        setResult(result);
        setLastPayout(payout);
        setBalance(updatedBalance);
        setBetIndex(betIndex);
        setBetAmount(data.getBetAmount(player.method_5667()));
        setMessage(win ? MESSAGE_WIN : MESSAGE_LOSE);

        if (win) {
            player.method_7353(class_2561.method_43469("message.casino_roulette.win", TextFormat.compact(payout)), true);
            // A result of 0 or below plays the jackpot sound.
            playSound(player, result <= 0 ? "jackpot" : "win", 0.9F);
        } else {
            player.method_7353(class_2561.method_43471("message.casino_roulette.lose"), true);
            playSound(player, "lose", 0.8F);
        }
    }

    private PlayerRouletteData refreshSavedState(class_3222 player) {
        PlayerRouletteData data = PlayerRouletteData.get(player.method_5682());
        long balance = data.getBalance(player.method_5667());
        // Normalizing against the stored balance keeps the stored stake valid after the balance
        // has changed outside this screen.
        updateBetAmount(data, player.method_5667(), balance);
        setBalance(balance);
        setBetIndex(betIndex);
        setBetAmount(data.getBetAmount(player.method_5667()));
        return data;
    }

    private void openDepositScreen(class_3222 player) {
        openScreen(player, true);
    }

    private void openWithdrawScreen(class_3222 player) {
        openScreen(player, false);
    }

    private void openScreen(class_3222 player, boolean deposit) {
        if (player.method_5682() == null) {
            return;
        }

        PlayerRouletteData rouletteData = PlayerRouletteData.get(player.method_5682());
        // A snapshot of the saved data goes both to the client as opening data and to the new
        // handler, so both sides start with the same values.
        AmericanRouletteOpenData data = new AmericanRouletteOpenData(
                pos,
                rouletteData.getBalance(player.method_5667()),
                rouletteData.getBetIndex(player.method_5667()),
                rouletteData.getBetAmount(player.method_5667())
        );

        player.method_17355(new ExtendedScreenHandlerFactory<AmericanRouletteOpenData>() {
            @Override
            public AmericanRouletteOpenData getScreenOpeningData(class_3222 player) {
                return data;
            }

            @Override
            public class_2561 method_5476() {
                return class_2561.method_43471(deposit ? "gui.casino_roulette.deposit" : "gui.casino_roulette.withdraw");
            }

            @Override
            public class_1703 createMenu(int syncId, class_1661 inventory, class_1657 player) {
                return deposit
                        ? new RouletteDepositScreenHandler(syncId, inventory, data)
                        : new RouletteWithdrawScreenHandler(syncId, inventory, data);
            }
        });
    }

    private void changeBetIndex(class_1657 player, boolean increase) {
        // On the server, the new stake is saved and the index is read back from the stored data.
        // Elsewhere, the index is computed locally from the current synced balance.
        if (player instanceof class_3222 serverPlayer && serverPlayer.method_5682() != null) {
            PlayerRouletteData data = PlayerRouletteData.get(serverPlayer.method_5682());
            long betAmount = changeBetAmount(data.getBetAmount(serverPlayer.method_5667()), getBalance(), increase);
            data.setBetAmount(serverPlayer.method_5667(), betAmount);
            betIndex = data.getBetIndex(serverPlayer.method_5667());
            setBetAmount(data.getBetAmount(serverPlayer.method_5667()));
        } else {
            long betAmount = changeBetAmount(getBetAmount(), getBalance(), increase);
            betIndex = RouletteBetAmounts.getIndexForAmount(betAmount, getBalance());
            setBetAmount(betAmount);
        }
        setBetIndex(betIndex);
    }

    private void updateBetAmount(PlayerRouletteData data, UUID playerId, long balance) {
        long betAmount = RouletteBetAmounts.normalizeAmount(data.getBetAmount(playerId), balance);
        data.setBetAmount(playerId, betAmount);
        // betIndex follows the stored amount, so it stays consistent with what was just saved.
        betIndex = data.getBetIndex(playerId);
    }

    private static long changeBetAmount(long amount, long balance, boolean increase) {
        return increase
                ? RouletteBetAmounts.getNextAmount(amount, balance)
                : RouletteBetAmounts.getPreviousAmount(amount, balance);
    }

    private static long multiplyCapped(long value, int multiplier) {
        // The result saturates instead of overflowing. Any value above Long.MAX_VALUE / multiplier
        // becomes Long.MAX_VALUE.
        return value > Long.MAX_VALUE / multiplier ? Long.MAX_VALUE : value * multiplier;
    }

    private static long addCapped(long first, long second) {
        // This is a saturating addition, so a payout that would push the balance past
        // Long.MAX_VALUE leaves it at Long.MAX_VALUE.
        return first > Long.MAX_VALUE - second ? Long.MAX_VALUE : first + second;
    }

    private void playSound(class_3222 player, String name, float volume) {
        // Sounds are looked up by name in the casinorocket namespace of the sound registry and
        // played at the table's position.
        class_3414 sound = class_7923.field_41172.method_10223(class_2960.method_60655("casinorocket", name));
        player.method_37908().method_8396(null, pos, sound, class_3419.field_15245, volume, 1.0F);
    }

    private void setBalance(long balance) {
        writeLong(BALANCE_INDEX, balance);
    }

    private int getBetIndex() {
        return RouletteBetAmounts.clampStoredIndex(properties.method_17390(BET_INDEX));
    }

    private void setBetIndex(int index) {
        // The index is clamped before it is stored, so the synced slot always holds a value that
        // RouletteBetAmounts accepts.
        properties.method_17391(BET_INDEX, RouletteBetAmounts.clampStoredIndex(index));
    }

    private void setBetAmount(long amount) {
        writeLong(BET_AMOUNT_INDEX, amount);
    }

    private void setSelectedBet(RouletteBet bet) {
        properties.method_17391(SELECTED_BET_INDEX, bet.ordinal());
    }

    private void setResult(int result) {
        properties.method_17391(RESULT_INDEX, result);
    }

    private void setLastPayout(long payout) {
        writeLong(LAST_PAYOUT_INDEX, payout);
    }

    private void setMessage(int message) {
        properties.method_17391(MESSAGE_INDEX, message);
    }

    // A long is synced as four consecutive 16-bit property slots.
    private void writeLong(int startIndex, long value) {
        for (int i = 0; i < 4; i++) {
            // The low 16 bits go first. For example, 70000 is written as 4464 in the first slot
            // and 1 in the second, with 0 in the other two.
            properties.method_17391(startIndex + i, (int) ((value >>> (i * 16)) & 0xFFFFL));
        }
    }

    private long readLong(int startIndex) {
        long value = 0L;
        for (int i = 0; i < 4; i++) {
            // Masking with 0xFFFF drops any sign bits from the int slot before shifting. The four
            // chunks then rebuild all 64 bits, including those of negative values.
            value |= ((long) properties.method_17390(startIndex + i) & 0xFFFFL) << (i * 16);
        }
        return value;
    }
}
