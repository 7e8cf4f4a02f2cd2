/*
 * Keeps per-player roulette state as server saved data: a non-negative balance plus a bet
 * selection, held both as a step index and as an amount. getBetAmount prefers the stored amount
 * and falls back to the amount derived from the index. Either way it normalizes the result against
 * the current balance, because the balance can change after the bet was chosen. The two bet
 * setters each rewrite both the index and the amount so they stay in step.
 */
package com.syterel.roulette.data;

import com.syterel.roulette.game.RouletteBetAmounts;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_4284;
import net.minecraft.class_7225;
import net.minecraft.server.MinecraftServer;

public final class PlayerRouletteData extends class_18 {
	private static final String DATA_NAME = "casino_roulette_players";
	private static final class_18.class_8645<PlayerRouletteData> TYPE = new class_18.class_8645<>(
			PlayerRouletteData::new,
			PlayerRouletteData::fromNbt,
			class_4284.field_19212
	);

	private final Map<UUID, Long> balances = new HashMap<>();
	/**
	 * Holds an index into the RouletteBetAmounts steps, kept within clampStoredIndex's range on
	 * load, save and read.
	 */
	private final Map<UUID, Integer> betIndexes = new HashMap<>();
	/**
	 * Holds the amount last chosen, stored already normalized against the balance at the time it
	 * was set.
	 */
	private final Map<UUID, Long> betAmounts = new HashMap<>();

	public static PlayerRouletteData get(MinecraftServer server) {
		return server.method_30002().method_17983().method_17924(TYPE, DATA_NAME);
	}

	/**
	 * Each of the three compounds is read on its own, so a missing one leaves only its map empty.
	 * Entries whose keys are not valid UUIDs are skipped.
	 */
	public static PlayerRouletteData fromNbt(class_2487 nbt, class_7225.class_7874 registries) {
		PlayerRouletteData data = new PlayerRouletteData();
		// 10 is the compound tag type
		if (nbt.method_10573("balances", 10)) {
			class_2487 balanceTag = nbt.method_10562("balances");
			for (String key : balanceTag.method_10541()) {
				try {
					data.balances.put(UUID.fromString(key), Math.max(0L, balanceTag.method_10537(key)));
				} catch (IllegalArgumentException ignored) {
				}
			}
		}
		if (nbt.method_10573("bet_indexes", 10)) {
			class_2487 betIndexTag = nbt.method_10562("bet_indexes");
			for (String key : betIndexTag.method_10541()) {
				try {
					data.betIndexes.put(UUID.fromString(key), clampBetIndex(betIndexTag.method_10550(key)));
				} catch (IllegalArgumentException ignored) {
				}
			}
		}
		if (nbt.method_10573("bet_amounts", 10)) {
			class_2487 betAmountTag = nbt.method_10562("bet_amounts");
			for (String key : betAmountTag.method_10541()) {
				try {
					data.betAmounts.put(UUID.fromString(key), Math.max(0L, betAmountTag.method_10537(key)));
				} catch (IllegalArgumentException ignored) {
				}
			}
		}
		return data;
	}

	@Override
	public class_2487 method_75(class_2487 nbt, class_7225.class_7874 registries) {
		class_2487 balanceTag = new class_2487();
		this.balances.forEach((uuid, balance) -> balanceTag.method_10544(uuid.toString(), Math.max(0L, balance)));
		nbt.method_10566("balances", balanceTag);

		class_2487 betIndexTag = new class_2487();
		// Indexes are clamped again on save, so a value that passed unclamped into the map is
		// never written out of range.
		this.betIndexes.forEach((uuid, index) -> betIndexTag.method_10569(uuid.toString(), clampBetIndex(index)));
		nbt.method_10566("bet_indexes", betIndexTag);

		class_2487 betAmountTag = new class_2487();
		this.betAmounts.forEach((uuid, amount) -> betAmountTag.method_10544(uuid.toString(), Math.max(0L, amount)));
		nbt.method_10566("bet_amounts", betAmountTag);

		return nbt;
	}

	public long getBalance(UUID id) {
		return balances.getOrDefault(id, 0L);
	}

	public void setBalance(UUID id, long balance) {
		balances.put(id, Math.max(0L, balance));
		method_80();
	}

	public void addBalance(UUID id, long amount) {
		long balance = getBalance(id);
		setBalance(id, amount > Long.MAX_VALUE - balance ? Long.MAX_VALUE : balance + amount);
	}

	public int getBetIndex(UUID id) {
		return clampBetIndex(betIndexes.getOrDefault(id, 0));
	}

	/**
	 * The result is normalized on each read, but the stored amount is not rewritten. It can
	 * therefore differ from what is returned after the balance changes.
	 */
	public long getBetAmount(UUID id) {
		long balance = getBalance(id);
		Long storedAmount = betAmounts.get(id);
		if (storedAmount != null) {
			return RouletteBetAmounts.normalizeAmount(storedAmount, balance);
		}
		return RouletteBetAmounts.normalizeAmount(RouletteBetAmounts.getAmount(getBetIndex(id), balance), balance);
	}

	public void setBetAmount(UUID id, long amount) {
		long balance = getBalance(id);
		long normalizedAmount = RouletteBetAmounts.normalizeAmount(amount, balance);
		betAmounts.put(id, normalizedAmount);
		// The index is derived from the normalized amount, so a later index-based lookup stays
		// consistent with the amount just set.
		betIndexes.put(id, RouletteBetAmounts.getIndexForAmount(normalizedAmount, balance));
		method_80();
	}

	public void setBetIndex(UUID id, int index) {
		int normalizedIndex = clampBetIndex(index);
		long balance = getBalance(id);
		betIndexes.put(id, normalizedIndex);
		// The amount is derived from the clamped index and the current balance, which overwrites
		// any custom amount stored earlier.
		betAmounts.put(id, RouletteBetAmounts.normalizeAmount(RouletteBetAmounts.getAmount(normalizedIndex, balance), balance));
		method_80();
	}

	/**
	 * Steps from the effective amount, not from the stored index, and then saves through
	 * setBetAmount, which also updates the index.
	 */
	public void incrementBetIndex(UUID id) {
		setBetAmount(id, RouletteBetAmounts.getNextAmount(getBetAmount(id), getBalance(id)));
	}

	public void decrementBetIndex(UUID id) {
		setBetAmount(id, RouletteBetAmounts.getPreviousAmount(getBetAmount(id), getBalance(id)));
	}

	private static int clampBetIndex(int index) {
		return RouletteBetAmounts.clampStoredIndex(index);
	}
}
