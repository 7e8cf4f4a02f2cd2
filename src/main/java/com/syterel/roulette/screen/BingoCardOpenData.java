package com.syterel.roulette.screen;

import com.syterel.roulette.game.BingoCard;

import java.util.UUID;

import net.minecraft.class_2338;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record BingoCardOpenData(class_2338 pos, UUID cardId, int[] numbers) {
    public static final class_9139<class_9129, BingoCardOpenData> CODEC = class_9139.method_56438(
            BingoCardOpenData::write,
            BingoCardOpenData::read
    );

    /**
     * Fields must be read back in the order written: pos, UUID, then numbers; read expects the
     * BingoCard.SIZE numbers of a 5x5 card.
     */
    private static void write(BingoCardOpenData data, class_9129 buf) {
        buf.method_10807(data.pos());
        buf.method_10797(data.cardId());
        buf.method_10806(data.numbers());
    }

    private static BingoCardOpenData read(class_9129 buf) {
        return new BingoCardOpenData(buf.method_10811(), buf.method_10790(), buf.method_10799(BingoCard.SIZE));
    }
}
