/*
 * Server-to-client packet on the money_sync id, carrying a screen key and a money amount. CODEC
 * writes the string and then the long, and read takes them back in the same order. Changing the
 * order on one side without the other would misread the packet.
 */
package com.syterel.roulette.network;

import com.syterel.roulette.CasinoRouletteAddon;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record RouletteMoneyS2CPayload(String screenKey, long amount) implements class_8710 {

    public static final class_8710.class_9154<RouletteMoneyS2CPayload> ID =
            new class_8710.class_9154<>(CasinoRouletteAddon.id("money_sync"));

    public static final class_9139<class_9129, RouletteMoneyS2CPayload> CODEC =
            class_9139.method_56438(RouletteMoneyS2CPayload::write, RouletteMoneyS2CPayload::read);

    private static void write(RouletteMoneyS2CPayload payload, class_9129 buf) {
        buf.method_10814(payload.screenKey());
        buf.method_52974(payload.amount());
    }

    private static RouletteMoneyS2CPayload read(class_9129 buf) {
        return new RouletteMoneyS2CPayload(buf.method_19772(), buf.readLong());
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
