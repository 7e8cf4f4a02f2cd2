package net.minecraft;

import java.util.List;
import java.util.function.Consumer;

/**
 * Stand-in for the game's ItemGroup (intermediary class_1761): a creative tab whose owner lists
 * its entries; the host adds what mods append through Fabric's events.
 */
public final class class_1761 {
    private final class_2561 displayName;
    private final Consumer<List<class_1799>> entries;

    public class_1761(class_2561 displayName, Consumer<List<class_1799>> entries) {
        this.displayName = displayName;
        this.entries = entries;
    }

    public class_2561 getDisplayName() {
        return displayName;
    }

    public void collectEntries(List<class_1799> into) {
        entries.accept(into);
    }
}
