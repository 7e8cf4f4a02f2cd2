package net.minecraft;

import java.util.List;

import net.minecraft.server.MinecraftServer;

/**
 * Stand-in for the game's ServerWorld (intermediary class_3218): the server's world, whose
 * sounds, particles and block changes the host prints.
 */
public class class_3218 extends class_1937 {
    private final MinecraftServer server;
    private final class_26 persistentStateManager;

    public class_3218(MinecraftServer server, class_5321<class_1937> key, class_5819 random, class_26 persistentStateManager) {
        super(false, key, random);
        this.server = server;
        this.persistentStateManager = persistentStateManager;
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    public class_26 method_17983() {
        return persistentStateManager;
    }

    @Override
    public List<class_3222> method_18456() {
        return getEntities().stream().filter(class_3222.class::isInstance).map(class_3222.class::cast).toList();
    }

    @Override
    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        // The sound is only logged; the game sends it to nearby players.
        server.log("[sound] " + sound + " " + category + " " + volume + " " + pitch + " at " + pos);
    }

    public int method_14199(class_2394 particle, double x, double y, double z, int count, double deltaX, double deltaY, double deltaZ, double speed) {
        server.log("[particle] " + particle + " x" + count + " at " + String.format(java.util.Locale.ROOT, "%.1f %.1f %.1f", x, y, z));
        // The game returns how many players the particles were sent to, not the count.
        return count;
    }

    @Override
    public void spawnEntity(class_1297 entity) {
        super.spawnEntity(entity);
        if (entity instanceof class_1542 item) {
            server.log("[drop] " + item.getStack());
        }
    }

    @Override
    protected void onBlockChanged(class_2338 pos, class_2680 oldState, class_2680 newState) {
        server.log("[block] " + pos + " " + newState);
    }
}
