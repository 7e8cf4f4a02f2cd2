/*
 * Holds a single overworld, set by the host; the game's server holds every dimension.
 */
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_3218;

/**
 * Stand-in for the game's MinecraftServer: one overworld, and what happens printed as lines.
 */
public class MinecraftServer {
    private class_3218 overworld;
    private final List<String> log = new ArrayList<>();
    private final Consumer<String> out;

    public MinecraftServer(Consumer<String> out) {
        this.out = out;
    }

    public void setOverworld(class_3218 overworld) {
        this.overworld = overworld;
    }

    public class_3218 method_30002() {
        return overworld;
    }

    public void log(String line) {
        log.add(line);
        out.accept(line);
    }

    public List<String> getLog() {
        return log;
    }
}
