package net.fabricmc.loader.api;

import java.nio.file.Path;

import standin.Loader;

/**
 * Stand-in for Fabric Loader's FabricLoader: the loaded mods and the game's folders.
 */
public interface FabricLoader {
    static FabricLoader getInstance() {
        return Loader.INSTANCE;
    }

    Path getGameDir();

    Path getConfigDir();

    boolean isModLoaded(String id);
}
