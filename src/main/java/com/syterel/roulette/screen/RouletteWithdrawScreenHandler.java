/*
 * Backs the withdraw screen for a roulette block: it shows the player's stored roulette balance as
 * preview currency stacks in 27 slots and, when the withdraw button is pressed, pays the whole
 * balance out as items. On the server the constructor replaces the opening balance with the stored
 * one, and each balance change is sent to the client under the "roulette_withdraw" key. After
 * paying out, the stored balance is zeroed and the roulette block's screen is reopened.
 */
package com.syterel.roulette.screen;

import com.syterel.roulette.block.entity.custom.AmericanRouletteBlockEntity;
import com.syterel.roulette.data.PlayerRouletteData;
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

public final class RouletteWithdrawScreenHandler extends class_1703 {
    public static final int BUTTON_WITHDRAW = 0;

    private static final String SCREEN_KEY = "roulette_withdraw";

    private final class_2338 pos;
    /**
     * Holds only preview copies of the payout stacks; nothing is given to the player from this
     * inventory.
     */
    private final class_1277 inventory = new class_1277(27);
    private final class_1657 player;
    private long balance;

    public RouletteWithdrawScreenHandler(int syncId, class_1661 playerInventory, AmericanRouletteOpenData openData) {
        this(syncId, playerInventory, openData.pos(), openData.balance());
    }

    public RouletteWithdrawScreenHandler(int syncId, class_1661 playerInventory, class_2338 pos, long balance) {
        super(ModScreenHandlers.ROULETTE_WITHDRAW, syncId);
        this.pos = pos;
        this.player = playerInventory.field_7546;
        addWithdrawInventory(this.inventory);
        addPlayerInventory(playerInventory);
        addPlayerHotbar(playerInventory);
        // Sets the balance from the open data first, so the client copy has a value. On the
        // server, the branch below overwrites it.
        setBalance(balance);
        // On the server the stored balance is authoritative.
        if (!playerInventory.field_7546.method_37908().field_9236 && playerInventory.field_7546 instanceof class_3222 serverPlayer && serverPlayer.method_5682() != null) {
            long serverBalance = PlayerRouletteData.get(serverPlayer.method_5682())
                    .getBalance(serverPlayer.method_5667());
            setBalance(serverBalance);
            loadPreviewStacks(serverBalance);
        } else {
            // The client cannot read the stored data, so its preview uses the balance sent when
            // the screen opened.
            loadPreviewStacks(balance);
        }
    }

    @Override
    public boolean method_7604(class_1657 player, int id) {
        if (id == BUTTON_WITHDRAW && player instanceof class_3222 serverPlayer) {
            withdraw(serverPlayer);
            return true;
        }
        return false;
    }

    @Override
    public class_1799 method_7601(class_1657 player, int slot) {
        // Shift-clicking moves nothing in either direction, so preview stacks cannot be pulled out
        // this way.
        return class_1799.field_8037;
    }

    @Override
    public boolean method_7597(class_1657 player) {
        // Uses the same 10 block reach as the deposit screen: the squared distance to the block
        // centre must be at most 100.
        return player.method_5649(this.pos.method_10263() + 0.5D, this.pos.method_10264() + 0.5D, this.pos.method_10260() + 0.5D) <= 100.0D;
    }

    @Override
    public void method_7595(class_1657 player) {
        super.method_7595(player);
        // Empties the preview slots on close; this handler does not hand the preview stacks to the
        // player.
        clearWithdrawInventory();
    }

    public long getBalance() {
        return balance;
    }

    private void withdraw(class_3222 player) {
        if (player.method_5682() == null) {
            return;
        }

        PlayerRouletteData data = PlayerRouletteData.get(player.method_5682());
        // The payout reads the stored balance at click time, not the balance field, so a stale
        // preview never decides the amount.
        long balance = data.getBalance(player.method_5667());
        if (balance <= 0L) {
            return;
        }

        for (class_1799 stack : CurrencyHelper.calculateWithdrawStacks(balance)) {
            // Each stack is offered to the player's inventory. If it does not fit, or only part of
            // it fits, whatever remains in the stack is dropped into the world.
            if (!player.method_31548().method_7394(stack) || !stack.method_7960()) {
                player.method_7328(stack, false);
            }
        }
        // The stored balance is zeroed only after all stacks have been handed out. The handler's
        // own copy and the preview follow.
        data.setBalance(player.method_5667(), 0L);
        setBalance(0L);
        clearWithdrawInventory();
        openRoulette(player);
    }

    private void loadPreviewStacks(long balance) {
        clearWithdrawInventory();
        int slot = 0;
        for (class_1799 stack : CurrencyHelper.calculateWithdrawStacks(balance)) {
            // At most 27 stacks are previewed. Any further stacks from calculateWithdrawStacks are
            // still paid out by withdraw but are not shown.
            if (slot >= this.inventory.method_5439()) {
                break;
            }
            // Copies go into the preview, so the slots do not share stack objects with the
            // computed list.
            this.inventory.method_5447(slot++, stack.method_7972());
        }
        this.inventory.method_5431();
        // Pushes the new slot contents to the client right away.
        this.method_7623();
    }

    private void clearWithdrawInventory() {
        for (int i = 0; i < this.inventory.method_5439(); i++) {
            this.inventory.method_5447(i, class_1799.field_8037);
        }
        this.inventory.method_5431();
    }

    private void openRoulette(class_3222 player) {
        class_2586 blockEntity = player.method_37908().method_8321(this.pos);
        if (blockEntity instanceof AmericanRouletteBlockEntity roulette) {
            player.method_17355(roulette);
        } else {
            player.method_7346();
        }
    }

    private void addWithdrawInventory(class_1263 inventory) {
        for (int row = 0; row < 3; ++row) {
            for (int column = 0; column < 9; ++column) {
                this.method_7621(new WithdrawSlot(inventory, column + row * 9, 7 + column * 18, 19 + row * 18));
            }
        }
    }

    private void addPlayerInventory(class_1661 playerInventory) {
        for (int row = 0; row < 3; ++row) {
            for (int column = 0; column < 9; ++column) {
                this.method_7621(new class_1735(playerInventory, column + row * 9 + 9, 7 + column * 18, 85 + row * 18));
            }
        }
    }

    private void addPlayerHotbar(class_1661 playerInventory) {
        for (int column = 0; column < 9; ++column) {
            this.method_7621(new class_1735(playerInventory, column, 7 + column * 18, 143));
        }
    }

    public void setBalance(long value) {
        // Negative values are stored as zero. On the server, every call sends the value to the
        // client, including the two calls in the constructor.
        this.balance = Math.max(0L, value);
        syncBalance();
    }

    private void syncBalance() {
        if (this.player instanceof class_3222 serverPlayer) {
            ServerPlayNetworking.send(serverPlayer, new RouletteMoneyS2CPayload(SCREEN_KEY, this.balance));
        }
    }
}
