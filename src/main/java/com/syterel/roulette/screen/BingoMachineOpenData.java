/*
 * Sent when the machine screen opens: CODEC writes and reads the block position and the player's
 * balance, in that order.
 */
package com.syterel.roulette.screen;

import net.minecraft.class_2338;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record BingoMachineOpenData(class_2338 pos, long balance) {
	public static final class_9139<class_9129, BingoMachineOpenData> CODEC = class_9139.method_56438(
			BingoMachineOpenData::write,
			BingoMachineOpenData::read
	);

	private static void write(BingoMachineOpenData data, class_9129 buf) {
		buf.method_10807(data.pos());
		buf.method_52974(data.balance());
	}

	private static BingoMachineOpenData read(class_9129 buf) {
		// Reads in the same order that write uses; changing only one side breaks decoding.
		return new BingoMachineOpenData(buf.method_10811(), buf.readLong());
	}
}
