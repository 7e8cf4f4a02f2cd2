/*
 * Deposit menu: the player drops currency items into 27 bet slots, and a deposit button turns
 * their value into bingo balance. Every content change recomputes totalMoney with CurrencyHelper
 * and, on the server, sends it to the client under the bingo_bet key. On deposit the slots are
 * emptied, the amount is credited in PlayerBingoData, and the player is sent back to the machine
 * screen at pos. Closing the menu without depositing returns the items on the server.
 */
package com.syterel.roulette.screen;

import com.syterel.roulette.block.entity.custom.BingoMachineBlockEntity;
import com.syterel.roulette.data.PlayerBingoData;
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

public final class BingoDepositScreenHandler extends class_1703 {
	public static final int BUTTON_DEPOSIT = 0;

	private static final String SCREEN_KEY = "bingo_bet";

	private final class_2338 pos;
	/**
	 * Menu slot indexes 0-26 are this grid, 27-53 the player's main inventory and 54-62 the
	 * hotbar, in the order the constructor adds them.
	 */
	private final class_1277 inventory = new class_1277(27);
	private final class_1657 player;
	private long totalMoney;

	public BingoDepositScreenHandler(int syncId, class_1661 playerInventory, BingoMachineOpenData data) {
		super(ModScreenHandlers.BINGO_DEPOSIT, syncId);
		this.pos = data.pos();
		this.player = playerInventory.field_7546;

		// Any change to these slots calls method_7609, which reprices the grid and resyncs the
		// total.
		this.inventory.method_5489(this::method_7609);
		this.addDepositInventory(this.inventory);
		this.addPlayerInventory(playerInventory);
		this.addPlayerHotbar(playerInventory);
	}

	@Override
	public boolean method_7604(class_1657 player, int id) {
		if (id == BUTTON_DEPOSIT && player instanceof class_3222 serverPlayer) {
			this.deposit(serverPlayer);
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
			// Items in the deposit grid move into the player slots, filled from the end; player
			// items move into the first 27 slots.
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
		// Squared distance, so the player must stay within 10 blocks of the block centre.
		return player.method_5649(
				this.pos.method_10263() + 0.5,
				this.pos.method_10264() + 0.5,
				this.pos.method_10260() + 0.5
		) <= 100.0;
	}

	@Override
	public void method_7595(class_1657 player) {
		super.method_7595(player);
		// The server hands the leftover items back to the player. The client only clears its copy,
		// which also zeroes the total.
		if (!player.method_37908().field_9236) {
			this.method_7607(player, this.inventory);
		} else {
			this.clearInventory();
		}
	}

	@Override
	public void method_7609(class_1263 inventory) {
		super.method_7609(inventory);
		this.totalMoney = this.calculateTotal();
		this.syncTotalMoney();
	}

	public long getTotalMoney() {
		return this.totalMoney;
	}

	private void deposit(class_3222 player) {
		long amount = this.calculateTotal();
		// Does nothing for an empty or worthless grid.
		if (amount <= 0L || player.method_5682() == null) return;

		// The items are consumed here, so the grid is already empty when method_7595 runs on the
		// screen switch and nothing is handed back.
		this.clearInventory();
		PlayerBingoData.get(player.method_5682())
				.addBalance(player.method_5667(), amount);
		this.openMachine(player);
	}

	private long calculateTotal() {
		long total = 0L;
		for (int i = 0; i < this.inventory.method_5439(); i++) {
			// Sums through CurrencyHelper.addCapped rather than plain +, so the running total is
			// bounded by whatever cap that helper applies.
			total = CurrencyHelper.addCapped(total, CurrencyHelper.getStackValue(this.inventory.method_5438(i)));
		}
		return total;
	}

	private void clearInventory() {
		for (int i = 0; i < this.inventory.method_5439(); i++) {
			this.inventory.method_5447(i, class_1799.field_8037);
		}
		this.totalMoney = 0L;
		this.syncTotalMoney();
	}

	private void openMachine(class_3222 player) {
		class_2586 blockEntity = player.method_37908().method_8321(this.pos);
		if (blockEntity instanceof BingoMachineBlockEntity machine) {
			// Opening the machine screen replaces this menu; if the machine is gone, the screen is
			// simply closed.
			player.method_17355(machine);
		} else {
			player.method_7346();
		}
	}

	private void addDepositInventory(class_1263 inventory) {
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 9; column++) {
				this.method_7621(new BetSlot(inventory, column + row * 9, 7 + column * 18, 19 + row * 18));
			}
		}
	}

	private void addPlayerInventory(class_1661 inventory) {
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 9; column++) {
				// Player inventory indexes 9-35 are the main grid; 0-8, added below, are the
				// hotbar.
				this.method_7621(new class_1735(inventory, column + row * 9 + 9, 7 + column * 18, 85 + row * 18));
			}
		}
	}

	private void addPlayerHotbar(class_1661 inventory) {
		for (int column = 0; column < 9; column++) {
			this.method_7621(new class_1735(inventory, column, 7 + column * 18, 143));
		}
	}

	private void syncTotalMoney() {
		// Only the server sends; on the client, player is not a server player.
		if (this.player instanceof class_3222 serverPlayer) {
			ServerPlayNetworking.send(serverPlayer, new RouletteMoneyS2CPayload(SCREEN_KEY, this.totalMoney));
		}
	}
}
