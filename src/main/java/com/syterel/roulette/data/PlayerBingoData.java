/*
 * Stores a non-negative currency balance per player UUID as server saved data, which is fetched or
 * created under DATA_NAME. Balances are written as one "balances" compound keyed by UUID string.
 * Every setter clamps the value at zero and flags the data for saving.
 */
package com.syterel.roulette.data;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_4284;
import net.minecraft.class_7225;
import net.minecraft.server.MinecraftServer;

public final class PlayerBingoData extends class_18 {
	private static final String DATA_NAME = "casino_roulette_bingo_players";
	private static final class_18.class_8645<PlayerBingoData> TYPE = new class_18.class_8645<>(
			PlayerBingoData::new,
			PlayerBingoData::fromNbt,
			class_4284.field_19212
	);

	private final Map<UUID, Long> balances = new HashMap<>();

	public static PlayerBingoData get(MinecraftServer server) {
		return server.method_30002().method_17983().method_17924(TYPE, DATA_NAME);
	}

	/**
	 * Keys that are not valid UUIDs are skipped without failing the load, and negative stored
	 * values are read as 0.
	 */
	public static PlayerBingoData fromNbt(class_2487 nbt, class_7225.class_7874 registries) {
		PlayerBingoData data = new PlayerBingoData();
		// 10 is the compound tag type
		if (nbt.method_10573("balances", 10)) {
			class_2487 balances = nbt.method_10562("balances");
			for (String key : balances.method_10541()) {
				try {
					data.balances.put(UUID.fromString(key), Math.max(0L, balances.method_10537(key)));
				} catch (IllegalArgumentException ignored) {
				}
			}
		}
		return data;
	}

	@Override
	public class_2487 method_75(class_2487 nbt, class_7225.class_7874 registries) {
		class_2487 balances = new class_2487();
		this.balances.forEach((uuid, balance) -> balances.method_10544(uuid.toString(), Math.max(0L, balance)));
		nbt.method_10566("balances", balances);
		return nbt;
	}

	/**
	 * A player with no entry has a balance of 0.
	 */
	public long getBalance(UUID id) {
		return balances.getOrDefault(id, 0L);
	}

	public void setBalance(UUID id, long balance) {
		balances.put(id, Math.max(0L, balance));
		// Flags the data as changed so it is written on the next world save; a change made without
		// this call would not persist.
		method_80();
	}

	public void addBalance(UUID id, long amount) {
		long balance = getBalance(id);
		// Addition saturates at Long.MAX_VALUE instead of wrapping. A negative amount is allowed
		// and clamped by setBalance: with a balance of 50, adding -80 gives -30, which is stored
		// as 0.
		setBalance(id, amount > Long.MAX_VALUE - balance ? Long.MAX_VALUE : balance + amount);
	}
}
