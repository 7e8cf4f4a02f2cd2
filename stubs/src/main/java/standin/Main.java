package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

/**
 * The stand-in game's start: reads commands from standard input, one a line, and prints what
 * happens, until "quit" or the end of input. -Dstandin.gameDir names the game folder (default
 * run/), -Dstandin.seed the world's seed (default 0).
 */
public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws IOException {
        System.setProperty("java.awt.headless", "true");
        Path gameDir = Path.of(System.getProperty("standin.gameDir", "run"));
        Game game = new Game(gameDir, Long.getLong("standin.seed", 0L), System.out::println);
        System.out.println("Game started in " + gameDir.toAbsolutePath() + ". Commands: give, select, inv, place, use, useitem, break, buttons, press, mouse, click, shift, close, screen, tick, block, group, trades, screenshot, luck, quit");
        BufferedReader reader = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = reader.readLine()) != null) {
            System.out.println("> " + line);
            if (!game.run(line)) {
                return;
            }
        }
        game.save();
    }
}
