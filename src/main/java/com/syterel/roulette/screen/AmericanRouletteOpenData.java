/*
 * Data sent when an American roulette screen opens: block position, balance, bet index and bet
 * amount. The codec writes and reads these four fields in that fixed order. The three-argument
 * constructor sets the bet amount to 0.
 */
package com.syterel.roulette.screen;

import net.minecraft.class_2338;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record AmericanRouletteOpenData(class_2338 pos, long balance, int betIndex, long betAmount) {

    public static final class_9139<class_9129, AmericanRouletteOpenData> CODEC =
            class_9139.method_56438(AmericanRouletteOpenData::write, AmericanRouletteOpenData::read);

    public AmericanRouletteOpenData(class_2338 pos, long balance, int betIndex) {
        this(pos, balance, betIndex, 0L);
    }

    private static void write(AmericanRouletteOpenData data, class_9129 buf) {
        buf.method_10807(data.pos());
        buf.method_52974(data.balance());
        buf.method_53002(data.betIndex());
        buf.method_52974(data.betAmount());
    }

    private static AmericanRouletteOpenData read(class_9129 buf) {
        return new AmericanRouletteOpenData(buf.method_10811(), buf.readLong(), buf.readInt(), buf.readLong());
    }
}
