/*
 * Fills one game with roulette, bingo and machine state, saves it with "quit", and starts a new
 * game from the same folder with Play.restart. It then compares each value read before with what
 * the new game loaded. The bingo machine is advanced with "tick" commands so it is mid-round when
 * saved. A further tick after the restart shows it keeps drawing.
 */
package com.syterel.roulette;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syterel.roulette.block.custom.BingoMachineBlock;
import com.syterel.roulette.block.entity.custom.BingoMachineBlockEntity;
import com.syterel.roulette.game.RouletteBetAmounts;
import com.syterel.roulette.screen.BingoCardScreen;
import com.syterel.roulette.screen.BingoCardScreenHandler;

import java.util.BitSet;
import java.util.stream.IntStream;

import net.minecraft.class_2338;

import org.junit.jupiter.api.Test;

/** What the mod keeps across a save and a new start of the game. */
class SaveAndLoadTest {
    /**
     * The bingo machine sits where "place 0 64 1" puts it.
     */
    private static final class_2338 MACHINE = new class_2338(0, 64, 1);

    @Test
    void balancesCardsAndMachineStateSurviveARestart() {
        Play before = Play.start("persist");
        before.roulette().setBalance(before.id, 250_000);
        before.roulette().setBetAmount(before.id, 20_000);
        before.run("give casino_roulette:bingo_machine", "place 0 64 1");
        before.bingo().setBalance(before.id, 3_000);
        // Button 0 buys a card, and the ticks carry the machine past its wait into drawing, where
        // the test expects exactly 2 numbers drawn.
        before.run("use 0 64 1", "press 0", "close", "tick 600", "tick 1", "tick 200");
        BingoMachineBlockEntity machine = (BingoMachineBlockEntity) before.game.world.method_8321(MACHINE);
        before.hold("casino_roulette:bingo_card");
        // Using the card opens its screen, so numbers can read the 25 cells before saving.
        before.run("useitem");
        int[] numbers = numbers(before);
        int current = machine.getCurrentNumber();
        BitSet drawn = machine.getDrawnNumbers();
        assertEquals(2, drawn.cardinality());
        // quit must print a "[save]" line, or the restart would load nothing.
        assertTrue(before.run("quit").stream().anyMatch(line -> line.startsWith("[save]")));

        Play after = Play.restart("persist");
        assertEquals(250_000L, after.roulette().getBalance(after.id));
        assertEquals(20_000L, after.roulette().getBetAmount(after.id));
        assertEquals(RouletteBetAmounts.DYNAMIC_MAX_INDEX, after.roulette().getBetIndex(after.id));
        // The bingo balance of 3,000 lost the 1,000 paid for the one card.
        assertEquals(2_000L, after.bingo().getBalance(after.id));
        machine = (BingoMachineBlockEntity) after.game.world.method_8321(MACHINE);
        assertEquals(BingoMachineBlockEntity.PHASE_RUNNING, machine.getPhase());
        assertEquals(current, machine.getCurrentNumber());
        assertEquals(drawn, machine.getDrawnNumbers());
        assertEquals(1, machine.getCardCount());
        // The ACTIVE state lives on the block above the machine and must be restored with the
        // machine's running phase.
        assertTrue(after.game.world.method_8320(MACHINE.method_10084()).method_11654(BingoMachineBlock.ACTIVE));

        after.hold("casino_roulette:bingo_card");
        assertTrue(after.run("useitem").contains("[screen] opened Bingo Card"));
        assertArrayEquals(numbers, numbers(after));
        // Another 200 ticks after loading draws a third number, so the loaded machine is still
        // running.
        after.run("close", "tick 200");
        assertEquals(3, machine.getDrawnNumbers().cardinality());
    }

    /**
     * Reads the 25 cells of the card through the handler of the client's open card screen.
     */
    private static int[] numbers(Play play) {
        BingoCardScreenHandler card = play.screen(BingoCardScreen.class).method_17577();
        return IntStream.range(0, 25).map(card::getNumber).toArray();
    }
}
