/*
 * Serves the bingo machine menu. A nine-slot property array, registered for syncing in the
 * constructor, carries the player's balance plus the machine's phase, countdown, current number,
 * card count and round. syncFromMachine fills those slots from the block entity and from the
 * stored player balance, and the getters read them back on the other side. Button ids either buy a
 * card through the machine or reopen the player into the deposit or withdraw menu for the same
 * position, with a fresh balance snapshot as opening data. The button handler and the validity
 * check both look up the block entity at pos first and give up when it is gone.
 */
package com.syterel.roulette.screen;

import com.syterel.roulette.block.entity.custom.BingoMachineBlockEntity;
import com.syterel.roulette.config.CasinoGamesConfig;
import com.syterel.roulette.data.PlayerBingoData;

import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_3222;
import net.minecraft.class_3913;
import net.minecraft.class_3919;

public final class BingoMachineScreenHandler extends class_1703 {
    public static final int BUTTON_BUY_CARD = 0;
    public static final int BUTTON_OPEN_DEPOSIT = 1;
    public static final int BUTTON_OPEN_WITHDRAW = 2;

    /**
     * Indexes 0 to 3 all belong to the balance, because writeLong spreads it over four slots, so
     * PHASE_INDEX starts at 4.
     */
    private static final int BALANCE_INDEX = 0;
    private static final int PHASE_INDEX = 4;
    private static final int COUNTDOWN_INDEX = 5;
    private static final int CURRENT_NUMBER_INDEX = 6;
    private static final int CARD_COUNT_INDEX = 7;
    private static final int BINGO_ROUND_INDEX = 8;
    /**
     * Must stay one past the highest index used, or the balance parts or the round number would be
     * written outside the array.
     */
    private static final int PROPERTY_COUNT = 9;

    private final class_2338 pos;
    private final class_3913 properties;

    /**
     * On this path the property array starts empty and is filled by syncing, and only the balance
     * from the opening data is written up front.
     */
    public BingoMachineScreenHandler(int syncId, class_1661 inventory, BingoMachineOpenData data) {
        this(syncId, inventory, data.pos(), data.balance(), new class_3919(PROPERTY_COUNT));
    }

    private BingoMachineScreenHandler(int syncId, class_1661 inventory, class_2338 pos, long balance, class_3913 properties) {
        super(ModScreenHandlers.BINGO_MACHINE, syncId);
        this.pos = pos;
        this.properties = properties;
        // Registering the array here is what lets later setBalance and syncFromMachine writes
        // reach the other side, and the setBalance after it seeds slots 0 to 3.
        method_17360(properties);
        setBalance(balance);
    }

    @Override
    public boolean method_7604(class_1657 player, int id) {
        // Only a server player instance acts, so for any other player false is returned and
        // nothing changes.
        if (!(player instanceof class_3222 serverPlayer)) {
            return false;
        }
        BingoMachineBlockEntity machine = getMachine(player);
        if (machine == null) {
            return false;
        }
        if (id == BUTTON_BUY_CARD) {
            // The result of purchaseCard is returned as is, so a refused purchase reports false.
            return machine.purchaseCard(serverPlayer);
        }
        if (id == BUTTON_OPEN_DEPOSIT || id == BUTTON_OPEN_WITHDRAW) {
            // Both ids share one path, and the boolean picks the deposit title and handler over
            // the withdraw ones.
            openMoneyScreen(serverPlayer, id == BUTTON_OPEN_DEPOSIT);
            return true;
        }
        return false;
    }

    @Override
    public class_1799 method_7601(class_1657 player, int slot) {
        return class_1799.field_8037;
    }

    @Override
    public boolean method_7597(class_1657 player) {
        // The menu stays valid only while a bingo block entity is still at pos and the method_5649
        // value to the block centre (each coordinate +0.5) is at most 100.0.
        return getMachine(player) != null
                && player.method_5649(pos.method_10263() + 0.5D, pos.method_10264() + 0.5D, pos.method_10260() + 0.5D) <= 100.0D;
    }

    public boolean isBoundTo(class_2338 pos) {
        return this.pos.equals(pos);
    }

    public long getBalance() {
        return readLong(BALANCE_INDEX);
    }

    public int getPhase() { return properties.method_17390(PHASE_INDEX); }

    public int getCountdownSeconds() { return properties.method_17390(COUNTDOWN_INDEX); }

    public int getCurrentNumber() { return properties.method_17390(CURRENT_NUMBER_INDEX); }

    public int getCardCount() { return properties.method_17390(CARD_COUNT_INDEX); }

    public int getBingoRound() { return properties.method_17390(BINGO_ROUND_INDEX); }

    public long getCardPrice() { return CasinoGamesConfig.INSTANCE.bingoCardPrice; }

    public void syncFromMachine(BingoMachineBlockEntity machine, class_3222 player) {
        // Without a server the balance slots keep their previous value, but the machine fields
        // below are still copied.
        if (player.method_5682() != null) {
            setBalance(PlayerBingoData.get(player.method_5682()).getBalance(player.method_5667()));
        }
        properties.method_17391(PHASE_INDEX, machine.getPhase());
        properties.method_17391(COUNTDOWN_INDEX, machine.getCountdownSeconds());
        properties.method_17391(CURRENT_NUMBER_INDEX, machine.getCurrentNumber());
        properties.method_17391(CARD_COUNT_INDEX, machine.getCardCount());
        properties.method_17391(BINGO_ROUND_INDEX, machine.getBingoRound());
    }

    private void openMoneyScreen(class_3222 player, boolean deposit) {
        if (player.method_5682() == null) {
            return;
        }
        // The balance is read once here, so either money menu opens with the value stored at click
        // time.
        BingoMachineOpenData data = new BingoMachineOpenData(
                pos,
                PlayerBingoData.get(player.method_5682()).getBalance(player.method_5667())
        );
        player.method_17355(new ExtendedScreenHandlerFactory<BingoMachineOpenData>() {
            @Override
            public BingoMachineOpenData getScreenOpeningData(class_3222 player) {
                return data;
            }

            @Override
            public class_2561 method_5476() {
                return class_2561.method_43471(deposit
                        ? "gui.casino_roulette.bingo_deposit"
                        : "gui.casino_roulette.bingo_withdraw");
            }

            @Override
            public class_1703 createMenu(int syncId, class_1661 inventory, class_1657 player) {
                return deposit
                        ? new BingoDepositScreenHandler(syncId, inventory, data)
                        : new BingoWithdrawScreenHandler(syncId, inventory, data);
            }
        });
    }

    private BingoMachineBlockEntity getMachine(class_1657 player) {
        class_2586 blockEntity = player.method_37908().method_8321(pos);
        return blockEntity instanceof BingoMachineBlockEntity machine ? machine : null;
    }

    private void setBalance(long balance) {
        writeLong(BALANCE_INDEX, balance);
    }

    // A long is spread over four consecutive properties, 16 bits each.
    private void writeLong(int startIndex, long value) {
        // Worked example: 70000 is 0x11170, so slot 0 gets 0x1170 (4464), slot 1 gets 1, and slots
        // 2 and 3 get 0. The unsigned shift keeps the high bits of a negative value intact as
        // well.
        for (int index = 0; index < 4; index++) {
            properties.method_17391(startIndex + index, (int) ((value >>> (index * 16)) & 0xFFFFL));
        }
    }

    private long readLong(int startIndex) {
        long value = 0L;
        for (int index = 0; index < 4; index++) {
            // Masking each slot with 0xFFFF drops any sign extension of the stored int, so the
            // four parts recombine exactly: 4464 | (1 << 16) gives back 70000.
            value |= ((long) properties.method_17390(startIndex + index) & 0xFFFFL) << (index * 16);
        }
        return value;
    }
}
