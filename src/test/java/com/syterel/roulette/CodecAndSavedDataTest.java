/*
 * Round-trips each network codec through a fresh buffer and each player data class through NBT,
 * checking that values come back equal and that decoding reads every byte written. Values are
 * picked near type limits, such as longs beyond the int range and negative coordinates, so a
 * narrower encoding would fail. Hand-built NBT with invalid keys and out-of-range numbers checks
 * what loading keeps, drops or resets.
 */
package com.syterel.roulette;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.syterel.roulette.data.PlayerBingoData;
import com.syterel.roulette.data.PlayerRouletteData;
import com.syterel.roulette.game.RouletteBetAmounts;
import com.syterel.roulette.network.RouletteMoneyS2CPayload;
import com.syterel.roulette.screen.AmericanRouletteOpenData;
import com.syterel.roulette.screen.BingoCardOpenData;
import com.syterel.roulette.screen.BingoMachineOpenData;

import java.util.UUID;
import java.util.stream.IntStream;

import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** What goes over the network and into the world save comes back as it was sent or stored. */
class CodecAndSavedDataTest {
    private static final UUID ALEX = UUID.fromString("11111111-2222-3333-4444-555555555555");
    private static final UUID STEVE = UUID.fromString("99999999-8888-7777-6666-555555555555");
    /**
     * The negative and large coordinates test position encoding beyond small positive values.
     */
    private static final class_2338 POS = new class_2338(-1_234, -60, 5_678);

    @BeforeAll
    static void boot() {
        Play.boot();
    }

    /**
     * Encodes and then decodes in one buffer; leftover readable bytes mean the decoder read less
     * than the encoder wrote.
     */
    private static <T> T roundTrip(class_9139<class_9129, T> codec, T value) {
        class_9129 buf = new class_9129();
        codec.encode(buf, value);
        T decoded = codec.decode(buf);
        assertEquals(0, buf.readableBytes(), "bytes left over");
        return decoded;
    }

    @Test
    void payloadAndOpeningDataRoundTrip() {
        // An amount beyond the int range checks that the payload carries the full long.
        RouletteMoneyS2CPayload payload = new RouletteMoneyS2CPayload("roulette_withdraw", 9_000_000_000_000L);
        assertEquals(payload, roundTrip(RouletteMoneyS2CPayload.CODEC, payload));
        // Long.MAX_VALUE - 1 and a 12-digit value test the 64-bit fields of the roulette opening
        // data.
        AmericanRouletteOpenData roulette = new AmericanRouletteOpenData(POS, Long.MAX_VALUE - 1, RouletteBetAmounts.DYNAMIC_MIN_INDEX, 123_456_789_012L);
        assertEquals(roulette, roundTrip(AmericanRouletteOpenData.CODEC, roulette));
        BingoMachineOpenData machine = new BingoMachineOpenData(POS, 5_000_000_000L);
        assertEquals(machine, roundTrip(BingoMachineOpenData.CODEC, machine));

        // 51 to 75 gives 25 values; the card data is compared field by field because a record's
        // equals compares an array component by reference.
        int[] numbers = IntStream.rangeClosed(51, 75).toArray();
        BingoCardOpenData card = roundTrip(BingoCardOpenData.CODEC, new BingoCardOpenData(POS, ALEX, numbers));
        assertEquals(POS, card.pos());
        assertEquals(ALEX, card.cardId());
        assertArrayEquals(numbers, card.numbers());
    }

    @Test
    void rouletteDataIsWrittenReadBackAndSaturates() {
        PlayerRouletteData data = new PlayerRouletteData();
        data.setBalance(ALEX, 50_000);
        data.setBetAmount(ALEX, 3_000);
        data.setBalance(STEVE, 7);
        // method_75 writes the data into a new compound, which fromNbt reads back; both calls take
        // null as their second argument here.
        PlayerRouletteData loaded = PlayerRouletteData.fromNbt(data.method_75(new class_2487(), null), null);
        assertEquals(50_000L, loaded.getBalance(ALEX));
        assertEquals(3_000L, loaded.getBetAmount(ALEX));
        // A bet amount of 3,000 comes back as bet index DYNAMIC_MAX_INDEX after loading.
        assertEquals(RouletteBetAmounts.DYNAMIC_MAX_INDEX, loaded.getBetIndex(ALEX));
        assertEquals(7L, loaded.getBalance(STEVE));
        // Adding Long.MAX_VALUE - 10 to 50,000 would overflow, so the balance stops at
        // Long.MAX_VALUE instead of wrapping to a negative value.
        loaded.addBalance(ALEX, Long.MAX_VALUE - 10);
        assertEquals(Long.MAX_VALUE, loaded.getBalance(ALEX));

        // A hand-built save holding a key that is not a UUID, a negative balance, an out-of-range
        // index of 99 and an empty key.
        class_2487 nbt = new class_2487();
        class_2487 balances = new class_2487();
        balances.method_10544("not-a-uuid", 500);
        balances.method_10544(ALEX.toString(), -40);
        balances.method_10544(STEVE.toString(), 900);
        class_2487 indexes = new class_2487();
        indexes.method_10569(ALEX.toString(), 99);
        indexes.method_10569("", 3);
        nbt.method_10566("balances", balances);
        nbt.method_10566("bet_indexes", indexes);
        PlayerRouletteData bad = PlayerRouletteData.fromNbt(nbt, null);
        // The negative balance loads as 0, while the valid balance of 900 is kept.
        assertEquals(0L, bad.getBalance(ALEX));
        assertEquals(900L, bad.getBalance(STEVE));
        // The out-of-range index 99 comes back as DYNAMIC_MIN_INDEX.
        assertEquals(RouletteBetAmounts.DYNAMIC_MIN_INDEX, bad.getBetIndex(ALEX));
    }

    @Test
    void bingoDataIsWrittenAndReadBack() {
        PlayerBingoData data = new PlayerBingoData();
        data.setBalance(ALEX, 12_345);
        // Bingo balances also stop at the limit: MAX - 10 plus 100 gives Long.MAX_VALUE, which is
        // kept through saving.
        data.setBalance(STEVE, Long.MAX_VALUE - 10);
        data.addBalance(STEVE, 100);
        assertEquals(Long.MAX_VALUE, data.getBalance(STEVE));
        PlayerBingoData loaded = PlayerBingoData.fromNbt(data.method_75(new class_2487(), null), null);
        assertEquals(12_345L, loaded.getBalance(ALEX));
        assertEquals(Long.MAX_VALUE, loaded.getBalance(STEVE));

        class_2487 balances = new class_2487();
        balances.method_10544("x", 1);
        balances.method_10544(ALEX.toString(), -1);
        class_2487 nbt = new class_2487();
        nbt.method_10566("balances", balances);
        // The invalid key is skipped and the -1 balance loads as 0.
        assertEquals(0L, PlayerBingoData.fromNbt(nbt, null).getBalance(ALEX));
    }
}
