/*
 * Menu behind one bingo card. It holds the card's numbers and the machine's block position, and
 * mirrors the machine's state through six integer properties. On the server, syncFromMachine fills
 * the properties, and on the client the getters read them back. Button ids from the client go to
 * method_7604, which passes them with the card id to the machine block entity at pos: ids 0 to 24
 * mark a cell and BUTTON_CLAIM claims bingo. canMark and canClaim read only the synced properties,
 * and the button path does not call them.
 */
package com.syterel.roulette.screen;

import com.syterel.roulette.block.entity.custom.BingoMachineBlockEntity;
import com.syterel.roulette.game.BingoCard;

import java.util.UUID;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_3222;
import net.minecraft.class_3913;
import net.minecraft.class_3919;

public final class BingoCardScreenHandler extends class_1703 {
	/**
	 * Sits well above the cell ids 0-24, so the two ranges never overlap in method_7604.
	 */
	public static final int BUTTON_CLAIM = 100;

	private static final int PHASE_INDEX = 0;
	private static final int COUNTDOWN_INDEX = 1;
	private static final int CURRENT_NUMBER_INDEX = 2;
	/**
	 * The marked mask is carried as a low half and a high half in two properties; syncFromMachine
	 * splits it and getMarkedMask joins it back.
	 */
	private static final int MARKED_MASK_LOW_INDEX = 3;
	private static final int MARKED_MASK_HIGH_INDEX = 4;
	private static final int BINGO_ROUND_INDEX = 5;
	private static final int PROPERTY_COUNT = 6;

	private final class_2338 pos;
	private final UUID cardId;
	private final int[] numbers;
	private final class_3913 properties;

	public BingoCardScreenHandler(int syncId, class_1661 inventory, BingoCardOpenData data) {
		// On the client the properties start as a fresh local array of PROPERTY_COUNT zeros, and
		// the menu's property sync fills them.
		this(syncId, data.pos(), data.cardId(), data.numbers(), new class_3919(PROPERTY_COUNT));
	}

	private BingoCardScreenHandler(int syncId, class_2338 pos, UUID cardId, int[] numbers, class_3913 properties) {
		super(ModScreenHandlers.BINGO_CARD, syncId);
		this.pos = pos;
		this.cardId = cardId;
		// Cloned, so later changes to the caller's array do not change the numbers shown on this
		// card.
		this.numbers = numbers.clone();
		this.properties = properties;
		// Registers the properties for syncing; without this the client getters would stay at
		// zero.
		this.method_17360(properties);
	}

	@Override
	public boolean method_7604(class_1657 player, int id) {
		// Only a server player reaches the machine; for any other player the click returns false.
		if (!(player instanceof class_3222 serverPlayer)) return false;
		BingoMachineBlockEntity machine = this.getMachine(player);
		// Also returns false when the block at pos is gone or is no longer a bingo machine.
		if (machine == null) return false;

		// Ids 0-24 mark a cell of the 5x5 card
		if (id >= 0 && id < BingoCard.SIZE) {
			return machine.markNumber(serverPlayer, this.cardId, id);
		} else if (id == BUTTON_CLAIM) {
			return machine.claim(serverPlayer, this.cardId);
		}
		return false;
	}

	@Override
	public class_1799 method_7601(class_1657 player, int slot) {
		// The menu has no slots, so shift-click never moves anything.
		return class_1799.field_8037;
	}

	@Override
	public boolean method_7597(class_1657 player) {
		// The menu stays valid only while a bingo machine block entity remains at pos; there is no
		// distance check.
		return this.getMachine(player) != null;
	}

	public boolean isBoundTo(class_2338 blockPos) {
		return this.pos.equals(blockPos);
	}

	public int getPhase() {
		return this.properties.method_17390(PHASE_INDEX);
	}

	public int getCountdownSeconds() {
		return this.properties.method_17390(COUNTDOWN_INDEX);
	}

	public int getCurrentNumber() {
		return this.properties.method_17390(CURRENT_NUMBER_INDEX);
	}

	public int getBingoRound() {
		return this.properties.method_17390(BINGO_ROUND_INDEX);
	}

	public int getNumber(int index) {
		// Indexes out of range read as 0 instead of throwing.
		return index >= 0 && index < this.numbers.length ? this.numbers[index] : 0;
	}

	public boolean isMarked(int index) {
		// Bit i of the mask is cell i, so for index 7 the test is mask & 128.
		return index >= 0 && index < BingoCard.SIZE && (this.getMarkedMask() & (1 << index)) != 0;
	}

	/**
	 * Only during the running phase, and only when the cell holds the number just drawn.
	 */
	public boolean canMark(int index) {
		return this.getPhase() == BingoMachineBlockEntity.PHASE_RUNNING
				&& !this.isMarked(index)
				&& this.getNumber(index) == this.getCurrentNumber();
	}

	/**
	 * Checks the rebuilt mask against the goal of the current round through BingoCard.hasBingo.
	 */
	public boolean canClaim() {
		return this.getPhase() == BingoMachineBlockEntity.PHASE_RUNNING
				&& BingoCard.hasBingo(this.getMarkedMask(), this.getBingoRound());
	}

	public void syncFromMachine(BingoMachineBlockEntity machine, class_3222 ignored) {
		this.properties.method_17391(PHASE_INDEX, machine.getPhase());
		this.properties.method_17391(COUNTDOWN_INDEX, machine.getCountdownSeconds());
		this.properties.method_17391(CURRENT_NUMBER_INDEX, machine.getCurrentNumber());
		// The marked mask is split across two 16-bit properties
		int markedMask = machine.getMarkedMask(this.cardId);
		// Example: a mask of 0x1ABCD goes out as low 0xABCD and high 0x0001.
		this.properties.method_17391(MARKED_MASK_LOW_INDEX, markedMask & 0xFFFF);
		this.properties.method_17391(MARKED_MASK_HIGH_INDEX, (markedMask >>> 16) & 0xFFFF);
		this.properties.method_17391(BINGO_ROUND_INDEX, machine.getBingoRound());
	}

	private int getMarkedMask() {
		// Each half is masked with 0xFFFF, which drops any sign extension from the synced value
		// before the high half is shifted back up by 16.
		return (this.properties.method_17390(MARKED_MASK_LOW_INDEX) & 0xFFFF)
				| ((this.properties.method_17390(MARKED_MASK_HIGH_INDEX) & 0xFFFF) << 16);
	}

	private BingoMachineBlockEntity getMachine(class_1657 player) {
		// Looks up the block entity in the player's own world, so this works on both client and
		// server.
		class_2586 blockEntity = player.method_37908().method_8321(this.pos);
		return blockEntity instanceof BingoMachineBlockEntity machine ? machine : null;
	}
}
