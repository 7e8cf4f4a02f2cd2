package net.minecraft;

/**
 * Stand-in for the game's RegistryWrapper (intermediary class_7225). Only passed along by the mod.
 */
public interface class_7225 {
    /**
     * Stand-in for RegistryWrapper.WrapperLookup (class_7874).
     */
    interface class_7874 {
    }
}
