/*
 * Serves the bingo withdraw menu. A 27-slot preview inventory shows the currency stacks that the
 * player's stored bingo balance would pay out, placed above the player's own inventory and hotbar.
 * On the withdraw button the server reads the stored balance, gives those stacks to the player and
 * drops what does not fit. It then zeroes the stored and the displayed balance, clears the
 * preview, and reopens the bingo machine menu. On the server, every balance change is pushed to
 * the client as a RouletteMoneyS2CPayload tagged with SCREEN_KEY.
 */
package com.syterel.roulette.screen;

import com.syterel.roulette.block.entity.custom.BingoMachineBlockEntity;
import com.syterel.roulette.data.PlayerBingoData;
import com.syterel.roulette.network.RouletteMoneyS2CPayload;
import com.syterel.roulette.util.CurrencyHelper;

import net.andrespr.casinorocket.screen.widget.WithdrawSlot;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_3222;

public final class BingoWithdrawScreenHandler extends class_1703 {
    public static final int BUTTON_WITHDRAW = 0;

    private static final String SCREEN_KEY = "bingo_withdraw";

    private final class_2338 pos;
    /**
     * This inventory is a preview only: closing the menu and withdrawing both empty it, and the
     * payout stacks are recalculated from the stored balance, not taken from these slots.
     */
    private final class_1277 inventory = new class_1277(27);
    private final class_1657 player;
    private long balance;

    public BingoWithdrawScreenHandler(int syncId, class_1661 playerInventory, BingoMachineOpenData data) {
        super(ModScreenHandlers.BINGO_WITHDRAW, syncId);
        this.pos = data.pos();
        this.player = playerInventory.field_7546;

        addWithdrawInventory(inventory);
        addPlayerInventory(playerInventory);
        addPlayerHotbar(playerInventory);

        long initialBalance = data.balance();
        // On the server the stored balance replaces the opening-data value, while a client keeps
        // data.balance().
        if (!player.method_37908().field_9236 && player instanceof class_3222 serverPlayer && serverPlayer.method_5682() != null) {
            initialBalance = PlayerBingoData.get(serverPlayer.method_5682()).getBalance(serverPlayer.method_5667());
        }
        setBalance(initialBalance);
        // Runs after setBalance on both sides, so each side builds the preview from its own
        // starting balance.
        loadPreviewStacks(initialBalance);
    }

    @Override
    public boolean method_7604(class_1657 player, int id) {
        if (id != BUTTON_WITHDRAW || !(player instanceof class_3222 serverPlayer)) {
            return false;
        }
        withdraw(serverPlayer);
        return true;
    }

    @Override
    public class_1799 method_7601(class_1657 player, int slot) {
        return class_1799.field_8037;
    }

    @Override
    public boolean method_7597(class_1657 player) {
        // Unlike the machine menu, only the distance limit is checked here: the method_5649 value
        // to the block centre must be at most 100.0.
        return player.method_5649(pos.method_10263() + 0.5D, pos.method_10264() + 0.5D, pos.method_10260() + 0.5D) <= 100.0D;
    }

    @Override
    public void method_7595(class_1657 player) {
        super.method_7595(player);
        // The preview is wiped after the default close handling.
        clearInventory();
    }

    public long getBalance() {
        return balance;
    }

    public void setBalance(long balance) {
        // The balance is clamped at zero. On the server every call, including the one in the
        // constructor, sends the clamped value to the client.
        this.balance = Math.max(0L, balance);
        if (player instanceof class_3222 serverPlayer) {
            ServerPlayNetworking.send(serverPlayer, new RouletteMoneyS2CPayload(SCREEN_KEY, this.balance));
        }
    }

    private void withdraw(class_3222 player) {
        if (player.method_5682() == null) {
            return;
        }

        PlayerBingoData data = PlayerBingoData.get(player.method_5682());
        long balance = data.getBalance(player.method_5667());
        // Nothing is paid and the menu stays as it is when the stored balance is zero or less.
        if (balance <= 0L) {
            return;
        }

        for (class_1799 stack : CurrencyHelper.calculateWithdrawStacks(balance)) {
            // A stack is passed to method_7328 when method_7394 returns false or leaves it
            // non-empty.
            if (!player.method_31548().method_7394(stack) || !stack.method_7960()) {
                player.method_7328(stack, false);
            }
        }

        // The stored balance is zeroed only after every stack has been handed out, and the
        // displayed balance and the preview follow.
        data.setBalance(player.method_5667(), 0L);
        setBalance(0L);
        clearInventory();
        openMachine(player);
    }

    private void loadPreviewStacks(long balance) {
        clearInventory();
        int slot = 0;
        for (class_1799 stack : CurrencyHelper.calculateWithdrawStacks(balance)) {
            // Caps the preview at 27 stacks. Any further stacks are not shown but are still paid
            // by withdraw, which recalculates them.
            if (slot >= inventory.method_5439()) {
                break;
            }
            // Copies are placed, so the preview slots never hold the very stacks the helper
            // returned.
            inventory.method_5447(slot++, stack.method_7972());
        }
        inventory.method_5431();
        method_7623();
    }

    private void clearInventory() {
        for (int index = 0; index < inventory.method_5439(); index++) {
            inventory.method_5447(index, class_1799.field_8037);
        }
        inventory.method_5431();
    }

    private void openMachine(class_3222 player) {
        class_2586 blockEntity = player.method_37908().method_8321(pos);
        if (blockEntity instanceof BingoMachineBlockEntity machine) {
            player.method_17355(machine);
        } else {
            player.method_7346();
        }
    }

    private void addWithdrawInventory(class_1263 inventory) {
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                // Slot indices 0 to 26 run row by row. With x = 7 + column*18 and y = 19 + row*18,
                // slot 10 (row 1, column 1) sits at 25, 37.
                method_7621(new WithdrawSlot(inventory, column + row * 9, 7 + column * 18, 19 + row * 18));
            }
        }
    }

    private void addPlayerInventory(class_1661 inventory) {
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                // Player inventory indices start at 9 because the hotbar below uses 0 to 8 at y
                // 143.
                method_7621(new class_1735(inventory, column + row * 9 + 9, 7 + column * 18, 85 + row * 18));
            }
        }
    }

    private void addPlayerHotbar(class_1661 inventory) {
        for (int column = 0; column < 9; column++) {
            method_7621(new class_1735(inventory, column, 7 + column * 18, 143));
        }
    }
}
