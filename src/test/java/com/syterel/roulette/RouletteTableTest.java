/*
 * Drives the American roulette table through the same commands a player issues, then checks the
 * server handler, the client's synced copy and the stored PlayerRouletteData. Each test places a
 * table at 0 64 1 in its own game and opens it with "use". Buttons are pressed by index, and
 * output lines tagged "[screen]", "[actionbar]", "[sound]" and "[drop]" are matched as the effects
 * of each step. Buttons 13 and 14 lead to the deposit and withdraw screens, and button 0 there
 * confirms and returns to the table screen.
 */
package com.syterel.roulette;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syterel.roulette.game.RouletteBet;
import com.syterel.roulette.screen.AmericanRouletteScreen;
import com.syterel.roulette.screen.AmericanRouletteScreenHandler;
import com.syterel.roulette.screen.RouletteDepositScreen;
import com.syterel.roulette.screen.RouletteDepositScreenHandler;
import com.syterel.roulette.screen.RouletteWithdrawScreen;
import com.syterel.roulette.util.CurrencyHelper;
import com.syterel.roulette.util.TextFormat;

import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

/** The roulette table as a player uses it: open, bet, spin, deposit, withdraw, draw. */
class RouletteTableTest {
    /**
     * Button indexes on the table screen, used both for "press" and for checking whether a button
     * is active.
     */
    private static final int PLUS = 11;
    private static final int MINUS = 10;
    private static final int SPIN = 12;

    private static Play table(String name) {
        Play play = Play.start(name);
        play.run("give casino_roulette:american_roulette_table", "place 0 64 1");
        return play;
    }

    /**
     * The handler behind the client's open table screen, which holds only what the server synced
     * to it.
     */
    private static AmericanRouletteScreenHandler client(Play play) {
        return play.screen(AmericanRouletteScreen.class).method_17577();
    }

    @Test
    void usingTheTableOpensItsScreenWithTheStoredState() {
        Play play = table("roulette-open");
        // Stored before opening; 9,999 is over 10% of 50,000, so the screen shows the 5,000
        // maximum.
        play.roulette().setBalance(play.id, 50_000);
        play.roulette().setBetAmount(play.id, 9_999);

        assertTrue(play.run("use 0 64 1").contains("[screen] opened American Roulette"));
        AmericanRouletteScreenHandler client = client(play);
        assertEquals(50_000L, client.getBalance());
        assertEquals(5_000L, client.getBetAmount());
        // The synced property 4 reads 5, the step index of 5,000 in RouletteBetAmounts.
        assertEquals(5, play.game.clientPlayer.field_7512.getProperty(4));
        assertEquals(RouletteBet.RED, client.getSelectedBet());
        assertFalse(AmericanRouletteScreenHandler.hasResult(client.getResult()));
    }

    @Test
    void aBetButtonSelectsItsBet() {
        Play play = table("roulette-choose");
        // Bet button 7 picks SECOND_DOZEN on the server, and the choice reaches the client
        // handler.
        play.run("use 0 64 1", "press 7");
        assertEquals(RouletteBet.SECOND_DOZEN, play.handler(AmericanRouletteScreenHandler.class).getSelectedBet());
        assertEquals(RouletteBet.SECOND_DOZEN, client(play).getSelectedBet());
    }

    @Test
    void plusAndMinusStepBetweenMinimumAndMaximumPercentage() {
        Play play = table("roulette-steps");
        // With 50,000 the maximum is 5,000; a new player starts at the minimum 100, so minus
        // starts disabled.
        play.roulette().setBalance(play.id, 50_000);
        play.run("use 0 64 1");
        assertEquals(100L, client(play).getBetAmount());
        assertFalse(play.active(MINUS));

        List<Long> up = new ArrayList<>();
        // The loop presses plus until it disables, capped at 10 presses so a button that never
        // disables shows up as extra entries instead of an endless loop.
        for (int press = 0; press < 10 && play.active(PLUS); press++) {
            play.run("press " + PLUS);
            up.add(client(play).getBetAmount());
        }
        assertEquals(List.of(500L, 1_000L, 5_000L), up);
        // The server stores the stepped amount, not just the client.
        assertEquals(5_000L, play.roulette().getBetAmount(play.id));

        List<Long> down = new ArrayList<>();
        for (int press = 0; press < 10 && play.active(MINUS); press++) {
            play.run("press " + MINUS);
            down.add(client(play).getBetAmount());
        }
        // Stepping down retraces the same fixed steps to the minimum, where minus disables and
        // plus works again.
        assertEquals(List.of(1_000L, 500L, 100L), down);
        assertEquals(100L, play.roulette().getBetAmount(play.id));
        assertTrue(play.active(PLUS));
    }

    @Test
    void spinIsRefusedWithoutMoneyAndPaysByTheBetsRule() {
        Play play = table("roulette-spin");
        play.run("use 0 64 1");
        // With no balance the spin button is disabled, so click 102 is sent straight to the server
        // as a stale screen would send it, and the server must still refuse.
        assertFalse(play.active(SPIN));
        List<String> refused = play.send(102);
        assertTrue(refused.contains("[actionbar] Not enough balance for this bet."), refused::toString);
        assertTrue(Play.has(refused, "[sound] casinorocket:lose"), refused::toString);
        assertEquals(0L, play.roulette().getBalance(play.id));
        assertTrue(AmericanRouletteScreenHandler.isNoMoneyMessage(client(play).getMessage()));
        assertFalse(AmericanRouletteScreenHandler.hasResult(client(play).getResult()));

        play.roulette().setBalance(play.id, 100_000);
        // Button 6 selects FIRST_DOZEN, which the loop scores by, and one plus press raises the
        // bet from 100 to 500.
        play.run("press 6", "press " + PLUS);
        assertTrue(play.active(SPIN));
        boolean won = false;
        boolean lost = false;
        // The loop spins until it has seen both a win and a loss, giving up after 40 spins.
        for (int spin = 0; spin < 40 && !(won && lost); spin++) {
            long before = play.roulette().getBalance(play.id);
            long bet = client(play).getBetAmount();
            List<String> out = play.run("press " + SPIN);
            int result = play.handler(AmericanRouletteScreenHandler.class).getResult();
            boolean win = RouletteBet.FIRST_DOZEN.wins(result);
            // The payout includes the stake: a 500 dozen bet that wins pays 500 × 3 = 1,500, so
            // the balance rises by 1,000.
            long payout = win ? bet * RouletteBet.FIRST_DOZEN.payoutMultiplier() : 0L;
            assertEquals(before - bet + payout, play.roulette().getBalance(play.id), "result " + result);
            assertEquals(before - bet + payout, client(play).getBalance());
            assertEquals(result, client(play).getResult());
            if (win) {
                assertTrue(out.contains("[actionbar] You won " + TextFormat.compact(payout) + "!"), out::toString);
                assertTrue(Play.has(out, "[sound] casinorocket:win"), out::toString);
                assertEquals(payout, client(play).getLastPayout());
            } else {
                assertTrue(out.contains("[actionbar] You lost."), out::toString);
                assertTrue(Play.has(out, "[sound] casinorocket:lose"), out::toString);
            }
            won |= win;
            lost |= !win;
        }
        assertTrue(won && lost);

        // With luck -10, every spin on the selected bet must lose.
        play.run("luck -10");
        for (int spin = 0; spin < 20; spin++) {
            assertTrue(play.run("press " + SPIN).contains("[actionbar] You lost."));
        }
    }

    @Test
    void depositCreditsTheChipsAndReturnsWhatIsLeftOnClose() throws Exception {
        Play play = table("roulette-deposit");
        // Button 13 opens the deposit screen, whose confirm button 0 stays disabled until
        // something is put in.
        play.run("give casinorocket:gold_chip 2", "give casinorocket:basic_chip 3", "use 0 64 1", "press 13");
        RouletteDepositScreen screen = play.screen(RouletteDepositScreen.class);
        assertFalse(play.active(0));
        // screenSlot turns each inventory slot into its slot in the deposit screen, and a
        // shift-click moves the stack in.
        play.run("shift " + play.screenSlot("casinorocket:gold_chip"), "shift " + play.screenSlot("casinorocket:basic_chip"));
        assertTrue(play.active(0));
        // currentTotal is private to the screen, so it is read by reflection: 2 gold chips at
        // 1,000,000 plus 3 basic chips at 10 make 2,000,030.
        Field total = RouletteDepositScreen.class.getDeclaredField("currentTotal");
        total.setAccessible(true);
        assertEquals(2_000_030L, total.getLong(screen));

        // Confirming credits the balance, consumes the chips and brings back the table screen.
        assertTrue(play.run("press 0").contains("[screen] opened American Roulette"));
        assertEquals(2_000_030L, play.roulette().getBalance(play.id));
        assertEquals(2_000_030L, client(play).getBalance());
        assertEquals(0, play.count("casinorocket:gold_chip") + play.count("casinorocket:basic_chip"));

        // Five red chips at 50 are put in (250 pending), then the screen is closed unconfirmed;
        // the chips come back and the balance stays the same.
        play.run("give casinorocket:red_chip 5", "press 13");
        play.run("shift " + play.screenSlot("casinorocket:red_chip"));
        assertEquals(0, play.count("casinorocket:red_chip"));
        assertEquals(250L, play.handler(RouletteDepositScreenHandler.class).getTotalMoney());
        play.run("close");
        assertEquals(5, play.count("casinorocket:red_chip"));
        assertEquals(2_000_030L, play.roulette().getBalance(play.id));
    }

    @Test
    void withdrawPaysTheBalanceOutInChips() {
        Play play = table("roulette-withdraw");
        play.roulette().setBalance(play.id, 1_234_560);
        assertTrue(play.run("use 0 64 1", "press 14").contains("[screen] opened Roulette Withdraw"));
        play.screen(RouletteWithdrawScreen.class);
        // The first withdraw slot shows a gold chip, the largest chip this payout uses.
        assertEquals(Play.item("casinorocket:gold_chip"), play.game.clientPlayer.field_7512.field_7761.get(0).method_7677().method_7909());
        assertTrue(play.active(0));

        assertTrue(play.run("press 0").contains("[screen] opened American Roulette"));
        assertEquals(0L, play.roulette().getBalance(play.id));
        assertEquals(0L, client(play).getBalance());
        assertEquals(1_234_560L, CurrencyHelper.getPlayerCurrencyTotal(play.game.player));
        // 1,234,560 splits into one gold, two emerald, three iron, four copper, one purple, one
        // red and one basic chip.
        assertEquals(List.of(1, 2, 3, 4, 1, 1, 1), List.of(play.count("casinorocket:gold_chip"), play.count("casinorocket:emerald_chip"),
                play.count("casinorocket:iron_chip"), play.count("casinorocket:copper_chip"), play.count("casinorocket:purple_chip"),
                play.count("casinorocket:red_chip"), play.count("casinorocket:basic_chip")));

        // Room for only 2 of the 4 chips paid out: the other 2 are dropped at the player.
        play.roulette().setBalance(play.id, 40);
        // With the earlier payout the inventory fills up: 1,920 gold chips take 30 slots, 5 other
        // chips take 5, and 62 basic chips take 1, so the 4 basic chips for 40 fit only 2 into
        // that stack.
        play.run("give casinorocket:basic_chip 61", "give casinorocket:gold_chip 1919", "press 14");
        assertTrue(play.run("press 0").contains("[drop] 2 casinorocket:basic_chip"));
        assertEquals(64, play.count("casinorocket:basic_chip"));
    }

    @Test
    void theScreenDrawsItsTitle() throws Exception {
        Play play = table("roulette-draw");
        play.run("use 0 64 1");
        Path file = Play.ROOT.resolve("roulette-draw").resolve("roulette.png");
        // The screenshot lands in this test's own folder, which is emptied when the test starts.
        play.run("screenshot " + file);
        BufferedImage image = ImageIO.read(file.toFile());
        assertEquals(854, image.getWidth());
        // The gold title "Roulette" is centred 12 px below the top of the 286 x 222 panel, where
        // nothing else is gold; the picture is drawn twice as large.
        int left = (427 - 286) / 2;
        // The panel is centred on a 427 × 240 scaled screen, so its corner is at (70, 9).
        int top = (240 - 222) / 2;
        int gold = 0;
        // The search box runs 86 px wide and 16 px tall across the title area, with each bound
        // doubled to match the image.
        for (int x = (left + 100) * 2; x < (left + 186) * 2; x++) {
            for (int y = (top + 8) * 2; y < (top + 24) * 2; y++) {
                // Only the colour bits are compared, so the alpha byte cannot hide a title pixel.
                gold += (image.getRGB(x, y) & 0xFFFFFF) == 0xFFD75A ? 1 : 0;
            }
        }
        assertTrue(gold > 20, "gold title pixels: " + gold);
    }
}
