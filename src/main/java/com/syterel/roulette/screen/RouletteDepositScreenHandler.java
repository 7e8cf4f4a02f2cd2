/*
 * Runs a deposit screen for a roulette block: the player puts currency items into 27 slots, the
 * handler keeps a running money total of them, and a deposit button turns that total into stored
 * roulette balance. Every change to the deposit inventory recomputes the total and, on the server,
 * sends it to the client under the "roulette_bet" key. After a deposit the items are removed and
 * the roulette block's own screen is reopened. Closing without depositing returns the items on the
 * server.
 */
package com.syterel.roulette.screen;

import com.syterel.roulette.block.entity.custom.AmericanRouletteBlockEntity;
import com.syterel.roulette.data.PlayerRouletteData;
import com.syterel.roulette.network.RouletteMoneyS2CPayload;
import com.syterel.roulette.util.CurrencyHelper;

import net.andrespr.casinorocket.screen.widget.BetSlot;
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

public final class RouletteDepositScreenHandler extends class_1703 {
    /**
     * Button id the client sends to ask for a deposit; method_7604 ignores any other id.
     */
    public static final int BUTTON_DEPOSIT = 0;

    private static final String SCREEN_KEY = "roulette_bet";

    private final class_2338 pos;
    /**
     * Deposit slots take handler indices 0 to 26, ahead of the player's main rows (27 to 53) and
     * hotbar (54 to 62); the quick-move ranges depend on that order.
     */
    private final class_1277 inventory = new class_1277(27);
    private final class_1657 player;
    /**
     * Last computed value of the deposit slots. It is refreshed on each content change and reset
     * to zero when the slots are cleared.
     */
    private long totalMoney;

    public RouletteDepositScreenHandler(int syncId, class_1661 playerInventory, AmericanRouletteOpenData openData) {
        this(syncId, playerInventory, openData.pos());
    }

    public RouletteDepositScreenHandler(int syncId, class_1661 playerInventory, class_2338 pos) {
        super(ModScreenHandlers.ROULETTE_DEPOSIT, syncId);
        this.pos = pos;
        this.player = playerInventory.field_7546;
        // The listener is registered before any slot exists, so every later change to these 27
        // stacks goes through method_7609, which recomputes and syncs the total.
        this.inventory.method_5489(this::method_7609);
        addDepositInventory(this.inventory);
        addPlayerInventory(playerInventory);
        addPlayerHotbar(playerInventory);
    }

    @Override
    public boolean method_7604(class_1657 player, int id) {
        // Only acts when the player is a server player. A click handled on the client returns
        // false and changes nothing.
        if (id == BUTTON_DEPOSIT && player instanceof class_3222 serverPlayer) {
            deposit(serverPlayer);
            return true;
        }
        return false;
    }

    @Override
    public class_1799 method_7601(class_1657 player, int slotIndex) {
        class_1799 original = class_1799.field_8037;
        class_1735 slot = this.field_7761.get(slotIndex);
        if (slot != null && slot.method_7681()) {
            class_1799 stack = slot.method_7677();
            original = stack.method_7972();
            // Shift-clicking a deposit slot moves the stack into the player's slots, filling from
            // the end. A player slot moves into the deposit slots from the start. If nothing can
            // move, the empty result ends the shift-click.
            if (slotIndex < this.inventory.method_5439()) {
                if (!this.method_7616(stack, this.inventory.method_5439(), this.field_7761.size(), true)) {
                    return class_1799.field_8037;
                }
            } else if (!this.method_7616(stack, 0, this.inventory.method_5439(), false)) {
                return class_1799.field_8037;
            }

            if (stack.method_7960()) {
                slot.method_53512(class_1799.field_8037);
            } else {
                slot.method_7668();
            }
        }
        return original;
    }

    @Override
    public boolean method_7597(class_1657 player) {
        // Compares squared distance to the block centre, so the screen stays usable within 10
        // blocks. A player 6 blocks east and 8 south is at 36 + 64 = 100 and still passes.
        return player.method_5649(this.pos.method_10263() + 0.5D, this.pos.method_10264() + 0.5D, this.pos.method_10260() + 0.5D) <= 100.0D;
    }

    @Override
    public void method_7595(class_1657 player) {
        super.method_7595(player);
        // The server hands undeposited items back; the client only resets its copy.
        if (!player.method_37908().field_9236) {
            this.method_7607(player, this.inventory);
        } else {
            clearDepositInventory();
        }
    }

    @Override
    public void method_7609(class_1263 inventory) {
        super.method_7609(inventory);
        this.totalMoney = calculateTotal();
        syncTotalMoney();
    }

    public long getTotalMoney() {
        return totalMoney;
    }

    private void deposit(class_3222 player) {
        // The amount is recomputed from the slots rather than taken from totalMoney. Nothing
        // happens when the slots hold no value.
        long amount = calculateTotal();
        if (amount <= 0L || player.method_5682() == null) {
            return;
        }

        // Slots are emptied before the balance is credited and the roulette screen opened. Opening
        // another screen closes this one, and with items still present the close handler would
        // hand them back on top of the credit.
        clearDepositInventory();
        PlayerRouletteData.get(player.method_5682())
                .addBalance(player.method_5667(), amount);
        openRoulette(player);
    }

    private long calculateTotal() {
        long total = 0L;
        for (int i = 0; i < this.inventory.method_5439(); i++) {
            // Values are combined with CurrencyHelper.addCapped instead of plain addition. An
            // empty or non-currency slot adds whatever getStackValue returns for it.
            total = CurrencyHelper.addCapped(total, CurrencyHelper.getStackValue(this.inventory.method_5438(i)));
        }
        return total;
    }

    private void clearDepositInventory() {
        for (int i = 0; i < this.inventory.method_5439(); i++) {
            this.inventory.method_5447(i, class_1799.field_8037);
        }
        this.totalMoney = 0L;
        syncTotalMoney();
    }

    private void openRoulette(class_3222 player) {
        class_2586 blockEntity = player.method_37908().method_8321(this.pos);
        if (blockEntity instanceof AmericanRouletteBlockEntity roulette) {
            player.method_17355(roulette);
        } else {
            // If the block at pos is no longer a roulette block, the screen is simply closed; the
            // deposit has already been credited by then.
            player.method_7346();
        }
    }

    private void addDepositInventory(class_1263 inventory) {
        for (int row = 0; row < 3; ++row) {
            for (int column = 0; column < 9; ++column) {
                // Slots are 18 pixels apart starting at (7, 19), so the last deposit slot, column
                // 8 of row 2, sits at (151, 55).
                this.method_7621(new BetSlot(inventory, column + row * 9, 7 + column * 18, 19 + row * 18));
            }
        }
    }

    private void addPlayerInventory(class_1661 playerInventory) {
        for (int row = 0; row < 3; ++row) {
            for (int column = 0; column < 9; ++column) {
                // Player inventory indices 9 to 35 are the main rows. The hotbar, indices 0 to 8,
                // is added separately at y 143.
                this.method_7621(new class_1735(playerInventory, column + row * 9 + 9, 7 + column * 18, 85 + row * 18));
            }
        }
    }

    private void addPlayerHotbar(class_1661 playerInventory) {
        for (int column = 0; column < 9; ++column) {
            this.method_7621(new class_1735(playerInventory, column, 7 + column * 18, 143));
        }
    }

    private void syncTotalMoney() {
        // Only a server-side handler sends. The client copy keeps the total it computed locally.
        if (this.player instanceof class_3222 serverPlayer) {
            ServerPlayNetworking.send(serverPlayer, new RouletteMoneyS2CPayload(SCREEN_KEY, this.totalMoney));
        }
    }
}
