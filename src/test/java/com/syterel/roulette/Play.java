package com.syterel.roulette;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.syterel.roulette.config.CasinoGamesConfig;
import com.syterel.roulette.data.PlayerBingoData;
import com.syterel.roulette.data.PlayerRouletteData;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.stream.Stream;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import standin.Game;

/**
 * One player in a fresh stand-in game, started as the start command starts it, with a few reads
 * of what the mod stored. The first game of the JVM boots the loader, so its folder holds the
 * config file.
 */
final class Play {
    /**
     * Each test gets a folder under this root, named after the test. start wipes that folder
     * first, and restart reuses it.
     */
    static final Path ROOT = Path.of("target", "test-games");
    static final Path CONFIG_DIR;

    static {
        // This runs once per JVM, on the first use of Play, so boot() and start() both leave the
        // registries and config in place.
        Path boot = clean(ROOT.resolve("boot"));
        CONFIG_DIR = boot.resolve("config");
        new Game(boot, 0L, line -> { });
    }

    final Game game;
    final UUID id;

    private Play(Game game) {
        this.game = game;
        this.id = game.player.method_5667();
    }

    /** Makes sure the loader has booted (the mod's registries and config are in place). */
    static void boot() {
    }

    /** A new game in its own empty folder. */
    static Play start(String name) {
        return new Play(new Game(clean(ROOT.resolve(name)), 0L, line -> { }));
    }

    /** A new start of the game saved in that folder. */
    static Play restart(String name) {
        // The folder is not cleaned here, so the game loads what the previous game in it saved.
        return new Play(new Game(ROOT.resolve(name), 0L, line -> { }));
    }

    private static Path clean(Path dir) {
        if (Files.exists(dir)) {
            try (Stream<Path> files = Files.walk(dir)) {
                // Reverse order puts a directory's files before the directory itself, so each
                // directory is already empty when it is deleted.
                files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
            } catch (IOException exception) {
                throw new UncheckedIOException(exception);
            }
        }
        return dir;
    }

    /** Runs the commands and returns what they printed; a command that failed fails the test. */
    List<String> run(String... commands) {
        // Output from earlier commands comes before this index and is not checked again.
        int from = game.getOutput().size();
        for (String command : commands) {
            game.run(command);
        }
        List<String> lines = new ArrayList<>(game.getOutput().subList(from, game.getOutput().size()));
        for (String line : lines) {
            // Any line starting with "Error", "Unknown" or "No screen" fails the test and names
            // all the commands.
            assertFalse(line.startsWith("Error") || line.startsWith("Unknown") || line.startsWith("No screen"), command(commands) + ": " + line);
        }
        return lines;
    }

    private static String command(String[] commands) {
        return String.join("; ", commands);
    }

    /** The click a client sends for a button id, as one with a stale screen would send it. */
    List<String> send(int buttonId) {
        int from = game.getOutput().size();
        // The click bypasses the button's active state, so the server's own checks decide what
        // happens. The lines returned include what run("") printed.
        game.client.field_1761.method_2900(game.clientPlayer.field_7512.field_7763, buttonId);
        run("");
        return new ArrayList<>(game.getOutput().subList(from, game.getOutput().size()));
    }

    <T> T screen(Class<T> type) {
        return assertInstanceOf(type, game.client.field_1755);
    }

    <T> T handler(Class<T> type) {
        return assertInstanceOf(type, game.player.field_7512);
    }

    boolean active(int button) {
        return game.buttons().get(button).field_22763;
    }

    PlayerRouletteData roulette() {
        return PlayerRouletteData.get(game.server);
    }

    PlayerBingoData bingo() {
        return PlayerBingoData.get(game.server);
    }

    static class_1792 item(String id) {
        return class_7923.field_41178.method_10223(class_2960.parse(id));
    }

    int count(String itemId) {
        class_1792 item = item(itemId);
        int count = 0;
        for (int slot = 0; slot < game.player.method_31548().method_5439(); slot++) {
            class_1799 stack = game.player.method_31548().method_5438(slot);
            count += !stack.method_7960() && stack.method_7909() == item ? stack.method_7947() : 0;
        }
        return count;
    }

    /** The slot of a deposit or withdraw screen that shows the inventory slot holding the item. */
    int screenSlot(String itemId) {
        class_1792 item = item(itemId);
        // Only the 36 hotbar and main slots are searched, and the first match wins.
        for (int slot = 0; slot < 36; slot++) {
            if (game.player.method_31548().method_5438(slot).method_7909() == item) {
                // Hotbar slots 0–8 show at 54–62, and main slots 9–35 show at 27–53. For example,
                // inventory slot 9 maps to 27 and slot 3 maps to 57.
                return slot < 9 ? 54 + slot : 27 + slot - 9;
            }
        }
        throw new AssertionError("no " + itemId + " in the inventory");
    }

    /** Selects the hotbar slot that holds the item. */
    void hold(String itemId) {
        class_1792 item = item(itemId);
        for (int slot = 0; slot < 9; slot++) {
            if (game.player.method_31548().method_5438(slot).method_7909() == item) {
                run("select " + slot);
                return;
            }
        }
        throw new AssertionError("no " + itemId + " in the hotbar");
    }

    static boolean has(List<String> lines, String prefix) {
        return lines.stream().anyMatch(line -> line.startsWith(prefix));
    }

    /** Bingo timers for a test, in seconds; closing puts the old ones back. */
    static Timers timers(int wait, int draw, int finished) {
        // INSTANCE is shared by every test in the JVM. The old values are captured here so that
        // try-with-resources can restore them.
        CasinoGamesConfig config = CasinoGamesConfig.INSTANCE;
        int oldWait = config.bingoWaitSeconds;
        int oldDraw = config.bingoDrawSeconds;
        int oldFinished = config.bingoFinishedSeconds;
        config.bingoWaitSeconds = wait;
        config.bingoDrawSeconds = draw;
        config.bingoFinishedSeconds = finished;
        return () -> {
            config.bingoWaitSeconds = oldWait;
            config.bingoDrawSeconds = oldDraw;
            config.bingoFinishedSeconds = oldFinished;
        };
    }

    /**
     * close() is narrowed to throw nothing, so a try-with-resources block needs no catch.
     */
    interface Timers extends AutoCloseable {
        @Override
        void close();
    }
}
