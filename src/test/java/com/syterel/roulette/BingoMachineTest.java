/*
 * Drives the bingo machine end to end through the Play harness, which takes text commands such as
 * "use", "press", "tick" and "close" and returns the output lines, tagged for example
 * "[actionbar]" or "[chat]". Most tests place a machine at LOWER with a chosen bingo balance and,
 * where needed, buy a card before going on to check the block pair, card sales, the
 * waiting-running-finished cycle, marking and claiming, and chip deposits and withdrawals. Tests
 * that step through a whole game run inside Play.timers(1, 1, 1), which try-with-resources closes.
 * The shared gacha prize chance in the config is swapped around each claim to force either an item
 * prize or a money prize.
 */
package com.syterel.roulette;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syterel.roulette.block.ModBlocks;
import com.syterel.roulette.block.custom.BingoMachineBlock;
import com.syterel.roulette.block.entity.custom.BingoMachineBlockEntity;
import com.syterel.roulette.config.CasinoGamesConfig;
import com.syterel.roulette.screen.BingoCardScreen;
import com.syterel.roulette.screen.BingoCardScreenHandler;
import com.syterel.roulette.screen.BingoDepositScreen;
import com.syterel.roulette.screen.BingoMachineScreen;
import com.syterel.roulette.screen.BingoMachineScreenHandler;
import com.syterel.roulette.screen.BingoWithdrawScreen;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2756;

import org.junit.jupiter.api.Test;

/** The bingo machine as a player uses it: the block, cards, the game's timers, claims, money. */
class BingoMachineTest {
    /**
     * The machine is placed at LOWER, and UPPER is the block above it, where the upper half goes.
     */
    private static final class_2338 LOWER = new class_2338(0, 64, 1);
    private static final class_2338 UPPER = new class_2338(0, 65, 1);

    /**
     * Gives and places one machine at LOWER, and writes the player's bingo balance straight into
     * the stored data.
     */
    private static Play machine(String name, long balance) {
        Play play = Play.start(name);
        play.run("give casino_roulette:bingo_machine", "place 0 64 1");
        play.bingo().setBalance(play.id, balance);
        return play;
    }

    /**
     * A balance of 1,000 covers exactly one card, as the sale test shows 1,500 dropping to 500;
     * button 0 on the machine screen buys the card, which is then held so useitem opens it.
     */
    private static Play withCard(String name) {
        Play play = machine(name, 1_000);
        play.run("use 0 64 1", "press 0", "close");
        play.hold("casino_roulette:bingo_card");
        return play;
    }

    private static BingoMachineBlockEntity entity(Play play, class_2338 pos) {
        return (BingoMachineBlockEntity) play.game.world.method_8321(pos);
    }

    private static class_2680 state(Play play, class_2338 pos) {
        return play.game.world.method_8320(pos);
    }

    private static boolean active(Play play, class_2338 pos) {
        return state(play, pos).method_11654(BingoMachineBlock.ACTIVE);
    }

    /**
     * Gives the mouse position of a cell's centre: 28-pixel cells, five to a row, starting at x
     * 103 + 40 and y 8 + 52, plus 14 to reach the middle. Cell 7 (row 1, column 2) gives mouse 213
     * 102.
     */
    private static String cell(int index) {
        return "mouse " + (103 + 40 + index % 5 * 28 + 14) + " " + (8 + 52 + index / 5 * 28 + 14);
    }

    /** Marks each drawn number found on the card, drawing on until the round can be claimed. */
    private static void markUntilClaimable(Play play, BingoCardScreenHandler card) {
        // At most 80 passes, more than the 75 numbers, so the loop ends even if the card never
        // becomes claimable.
        for (int draw = 0; draw < 80 && !card.canClaim(); draw++) {
            for (int index = 0; index < 25; index++) {
                // Only the current number can be marked, so each matching cell is clicked while
                // its number is the current one.
                if (card.getNumber(index) == card.getCurrentNumber()) {
                    play.run(cell(index));
                    assertTrue(card.isMarked(index), "cell " + index);
                }
            }
            if (!card.canClaim()) {
                // Under the short timers, one number is drawn every 20 ticks, as the game-cycle
                // test checks.
                play.run("tick 20");
            }
        }
    }

    /** Presses "Bingo!" with the given gacha prize chance, putting the configured one back. */
    private static List<String> claim(Play play, double gachaPrizeChance) {
        // The chance is a shared config value, so it is put back in finally even if the press
        // throws, and later tests see the configured value.
        double oldChance = CasinoGamesConfig.INSTANCE.bingoGachaPrizeChance;
        CasinoGamesConfig.INSTANCE.bingoGachaPrizeChance = gachaPrizeChance;
        try {
            return play.run("press 0");
        } finally {
            CasinoGamesConfig.INSTANCE.bingoGachaPrizeChance = oldChance;
        }
    }

    @Test
    void theMachineIsTwoBlocksTallAndOpensFromEitherHalf() {
        Play play = machine("bingo-blocks", 0);
        assertSame(ModBlocks.BINGO_MACHINE, state(play, UPPER).method_26204());
        assertEquals(class_2756.field_12607, state(play, LOWER).method_11654(BingoMachineBlock.HALF));
        assertEquals(class_2756.field_12609, state(play, UPPER).method_11654(BingoMachineBlock.HALF));
        assertFalse(active(play, LOWER) || active(play, UPPER));

        // Using the upper half at y 65 still binds the screen to the lower position.
        assertTrue(play.run("use 0 65 1").contains("[screen] opened Bingo Machine"));
        assertTrue(play.screen(BingoMachineScreen.class).method_17577().isBoundTo(LOWER));
        // Breaking the upper half must clear the lower half too.
        play.run("close", "break 0 65 1");
        assertTrue(state(play, LOWER).method_26215());

        // Breaking the lower half must likewise clear the upper half.
        play.run("give casino_roulette:bingo_machine", "place 0 64 1", "break 0 64 1");
        assertTrue(state(play, UPPER).method_26215());

        // Stone at y 65 blocks the upper half, so placing the machine at y 64 must fail and leave
        // LOWER empty.
        play.run("give minecraft:stone");
        play.hold("minecraft:stone");
        play.run("place 0 65 1", "give casino_roulette:bingo_machine");
        play.hold("casino_roulette:bingo_machine");
        assertTrue(play.run("place 0 64 1").contains("[place] cannot place here"));
        assertTrue(state(play, LOWER).method_26215());
    }

    @Test
    void aCardIsSoldOnlyToAPlayerWhoCanPayWhileTheMachineWaits() {
        Play play = machine("bingo-buy", 1_500);
        // A second machine at x 3 is used later, once the remaining 500 is below the card price.
        play.run("give casino_roulette:bingo_machine", "place 3 64 1", "use 0 64 1");
        assertTrue(play.active(0));
        assertTrue(play.run("press 0").contains("[actionbar] Bingo card bought."));
        // The card costs 1,000: 1,500 minus 1,000 leaves 500, and the client handler shows the
        // same synced balance and card count.
        assertEquals(500L, play.bingo().getBalance(play.id));
        assertEquals(1, play.count("casino_roulette:bingo_card"));
        assertEquals(1, entity(play, LOWER).getCardCount());
        BingoMachineScreenHandler client = play.screen(BingoMachineScreen.class).method_17577();
        assertEquals(500L, client.getBalance());
        assertEquals(1, client.getCardCount());
        assertFalse(play.active(0));

        // A second card for the same game is refused even when asked for directly.
        assertTrue(play.send(0).contains("[actionbar] You already have a card for this game."));
        play.run("close", "use 3 64 1");
        // At the other machine, 500 is below the card price of 1,000, so nothing is sold there.
        assertTrue(play.send(0).contains("[actionbar] Not enough bingo balance for a card."));
        assertEquals(0, entity(play, new class_2338(3, 64, 1)).getCardCount());
        // Without Play.timers, 600 ticks are enough to start the game; after that, a purchase is
        // refused and neither the balance nor the card count changes.
        play.run("close", "tick 600", "use 0 64 1");
        assertEquals(BingoMachineBlockEntity.PHASE_RUNNING, entity(play, LOWER).getPhase());
        assertTrue(play.send(0).contains("[actionbar] Cards can only be bought before the game starts."));
        assertEquals(500L, play.bingo().getBalance(play.id));
        assertEquals(1, play.count("casino_roulette:bingo_card"));
    }

    @Test
    void aGameRunsFromWaitingThroughDrawsToFinishedAndBack() {
        // Under these timers the game starts 20 ticks after the card is bought, draws its first
        // number one tick later, and then draws one number every 20 ticks.
        try (Play.Timers timers = Play.timers(1, 1, 1)) {
            Play play = withCard("bingo-ticks");
            BingoMachineBlockEntity machine = entity(play, LOWER);
            // After 19 ticks the machine still waits; the 20th tick starts the game and sets
            // ACTIVE on both halves.
            play.run("tick 19");
            assertEquals(BingoMachineBlockEntity.PHASE_WAITING, machine.getPhase());
            play.run("tick 1");
            assertEquals(BingoMachineBlockEntity.PHASE_RUNNING, machine.getPhase());
            assertTrue(active(play, LOWER) && active(play, UPPER));
            // The first draw comes one tick after the start and plays a sound.
            assertTrue(Play.has(play.run("tick 1"), "[sound]"));
            int drawn = 1;
            assertEquals(drawn, machine.getDrawnNumbers().cardinality());
            assertTrue(machine.getDrawnNumbers().get(machine.getCurrentNumber()));
            // drawn <= 75 ends the loop if the phase never leaves RUNNING, and each 20-tick step
            // must add exactly one number.
            while (machine.getPhase() == BingoMachineBlockEntity.PHASE_RUNNING && drawn <= 75) {
                play.run("tick 20");
                if (machine.getPhase() == BingoMachineBlockEntity.PHASE_RUNNING) {
                    assertEquals(++drawn, machine.getDrawnNumbers().cardinality());
                }
            }
            // After all 75 numbers the game finishes, and ACTIVE is cleared on both halves.
            assertEquals(BingoMachineBlockEntity.PHASE_FINISHED, machine.getPhase());
            assertEquals(75, machine.getDrawnNumbers().cardinality());
            assertFalse(active(play, LOWER) || active(play, UPPER));
            // 20 more ticks reset the machine to waiting, with cards, drawn numbers and the
            // current number all back to 0.
            play.run("tick 20");
            assertEquals(BingoMachineBlockEntity.PHASE_WAITING, machine.getPhase());
            assertEquals(0, machine.getCardCount());
            assertEquals(0, machine.getDrawnNumbers().cardinality());
            assertEquals(0, machine.getCurrentNumber());
        }
    }

    @Test
    void theCardItemOpensItsCardUntilTheMachineIsGone() {
        Play play = withCard("bingo-card-item");
        // The inv line for the card ends with its name and its tooltip, separated by a bar.
        assertTrue(play.run("inv").stream().anyMatch(line -> line.endsWith("Bingo Card | Use it to open your bingo card.")));
        assertTrue(play.run("useitem").contains("[screen] opened Bingo Card"));
        BingoCardScreenHandler card = play.screen(BingoCardScreen.class).method_17577();
        for (int index = 0; index < 25; index++) {
            int column = index % 5;
            // Each cell's number falls in its column's range, e.g. column 3 holds 46 to 60.
            assertTrue(card.getNumber(index) > column * 15 && card.getNumber(index) <= column * 15 + 15, "cell " + index);
        }
        // Once the machine is broken, using the card opens nothing and leaves no screen open.
        play.run("close", "break 0 64 1");
        assertFalse(Play.has(play.run("useitem"), "[screen] opened"));
        assertNull(play.game.client.field_1755);
    }

    @Test
    void markedLineIsPaidOnClaimAndTheRoundAdvances() {
        try (Play.Timers timers = Play.timers(1, 1, 1)) {
            Play play = withCard("bingo-claim");
            // Opens the card, waits 20 ticks for the start and then 1 more tick for the first
            // draw.
            play.run("useitem", "tick 20", "tick 1");
            BingoCardScreenHandler card = play.screen(BingoCardScreen.class).method_17577();
            assertEquals(1, card.getPhase());
            assertTrue(play.send(100).contains("[actionbar] That is not a bingo."));
            // Picks a cell that does not hold the current number, cell 1 if cell 0 has it and cell
            // 0 otherwise; clicking it must not mark it.
            int wrong = card.getNumber(0) == card.getCurrentNumber() ? 1 : 0;
            play.run(cell(wrong), "tick 1");
            assertFalse(card.isMarked(wrong));

            markUntilClaimable(play, card);
            assertTrue(play.active(0));
            List<String> inventory = play.run("inv");
            // A chance of 1.0 forces an item prize: exactly one new inventory line must appear,
            // and its count and name must match the chat message.
            List<String> out = claim(play, 1.0D);
            assertTrue(out.contains("[chat] Bingo! Round 1 of 3 completed."), out::toString);
            String prize = out.stream().filter(line -> line.startsWith("[chat] You won a prize: ")).findFirst().orElseThrow();
            List<String> gained = new ArrayList<>(play.run("inv"));
            gained.removeAll(inventory);
            assertEquals(1, gained.size(), gained::toString);
            assertTrue(gained.get(0).contains(" x " + prize.substring("[chat] You won a prize: ".length())), gained + " " + prize);
            // The claim also emits at least three particle lines and at least two sounds besides
            // the button click.
            assertTrue(out.stream().filter(line -> line.startsWith("[particle]")).count() >= 3, out::toString);
            assertTrue(out.stream().filter(line -> line.startsWith("[sound]") && !line.contains("button")).count() >= 2, out::toString);
            // Both the machine and the open card handler move to round 2, and the claim button is
            // disabled again.
            assertEquals(2, entity(play, LOWER).getBingoRound());
            assertEquals(2, card.getBingoRound());
            assertFalse(play.active(0));

            markUntilClaimable(play, card);
            long balance = play.bingo().getBalance(play.id);
            // A chance of 0.0 forces a money prize; for round 2 it must lie between 2,500 and
            // 10,000 and be added to the bingo balance.
            out = claim(play, 0.0D);
            assertTrue(out.contains("[chat] Bingo! Round 2 of 3 completed."), out::toString);
            prize = out.stream().filter(line -> line.startsWith("[chat] You won")).findFirst().orElseThrow();
            // Removing every non-digit leaves only the amount, so a line naming 5,000 parses to
            // 5000.
            long amount = Long.parseLong(prize.replaceAll("\\D", ""));
            assertTrue(amount >= 2_500 && amount <= 10_000, prize);
            assertEquals(balance + amount, play.bingo().getBalance(play.id));
        }
    }

    @Test
    void depositAndWithdrawMoveMoneyThroughTheBingoBalance() {
        Play play = machine("bingo-money", 0);
        // One gold chip and four basic chips; withdraw button 2 is disabled while the balance is
        // 0.
        play.run("give casinorocket:gold_chip", "give casinorocket:basic_chip 4", "use 0 64 1");
        assertFalse(play.active(2));
        assertTrue(play.run("press 1").contains("[screen] opened Bingo Deposit"));
        play.screen(BingoDepositScreen.class);
        assertFalse(play.active(0));
        // Shift-clicks the gold chip from its screen slot into the deposit, which turns on the
        // confirm button 0.
        play.run("shift " + play.screenSlot("casinorocket:gold_chip"));
        assertTrue(play.active(0));
        assertTrue(play.run("press 0").contains("[screen] opened Bingo Machine"));
        // A gold chip adds 1,000,000 to the bingo balance only; the roulette balance stays 0.
        assertEquals(1_000_000L, play.bingo().getBalance(play.id));
        assertEquals(0L, play.roulette().getBalance(play.id));
        assertEquals(1_000_000L, play.screen(BingoMachineScreen.class).method_17577().getBalance());
        assertEquals(0, play.count("casinorocket:gold_chip"));

        // Basic chips moved in but not confirmed before the screen is closed come back to the
        // inventory, and the balance does not change.
        play.run("press 1", "shift " + play.screenSlot("casinorocket:basic_chip"), "close");
        assertEquals(4, play.count("casinorocket:basic_chip"));
        assertEquals(1_000_000L, play.bingo().getBalance(play.id));

        play.run("use 0 64 1");
        assertTrue(play.run("press 2").contains("[screen] opened Bingo Withdraw"));
        play.screen(BingoWithdrawScreen.class);
        // Withdrawing the full 1,000,000 pays it back as one gold chip.
        play.run("press 0");
        assertEquals(0L, play.bingo().getBalance(play.id));
        assertEquals(1, play.count("casinorocket:gold_chip"));

        // Room for only 2 of the 4 chips paid out: the other 2 are dropped at the player.
        play.bingo().setBalance(play.id, 40);
        // A balance of 40 pays out as four basic chips, one per 10; the 62 basic chips already
        // held leave room for only 2 in a 64 stack, and the 2,239 gold chips take up the remaining
        // slots.
        play.run("give casinorocket:basic_chip 58", "give casinorocket:gold_chip 2239", "use 0 64 1", "press 2");
        assertTrue(play.run("press 0").contains("[drop] 2 casinorocket:basic_chip"));
        // The basic chip stack that is kept ends at exactly 64.
        assertEquals(64, play.count("casinorocket:basic_chip"));
    }
}
