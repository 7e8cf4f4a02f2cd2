package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.MinecraftServer;

/**
 * Stand-in for the game's World (intermediary class_1937): block states and block entities by
 * position, the entities in it and its random.
 */
public abstract class class_1937 {
    public static final class_5321<class_2378<class_1937>> WORLD_REGISTRY = class_5321.ofRegistry(class_2960.method_60655("minecraft", "dimension"));
    public static final class_5321<class_1937> OVERWORLD = class_5321.method_29179(WORLD_REGISTRY, class_2960.method_60655("minecraft", "overworld"));
    public static final int NOTIFY_ALL = 3;

    public final boolean field_9236;
    private final class_5321<class_1937> key;
    private final class_5819 random;
    private final Map<class_2338, class_2680> blocks = new LinkedHashMap<>();
    private final Map<class_2338, class_2586> blockEntities = new LinkedHashMap<>();
    private final List<class_1297> entities = new ArrayList<>();

    protected class_1937(boolean isClient, class_5321<class_1937> key, class_5819 random) {
        this.field_9236 = isClient;
        this.key = key;
        this.random = random;
    }

    public MinecraftServer getServer() {
        return null;
    }

    public class_5321<class_1937> method_27983() {
        return key;
    }

    public class_5819 method_8409() {
        return random;
    }

    public class_2680 method_8320(class_2338 pos) {
        class_2680 state = blocks.get(pos);
        return state != null ? state : class_7923.field_41175.method_10223(class_2960.method_60655("minecraft", "air")).method_9564();
    }

    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos);
    }

    public Map<class_2338, class_2680> getBlockStates() {
        return blocks;
    }

    public Map<class_2338, class_2586> getBlockEntities() {
        return blockEntities;
    }

    /**
     * Sets the state. A different block drops the old block entity; a block that provides one
     * gets a new one, as the game's chunks do.
     */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        class_2680 old = method_8320(pos);
        if (old.equals(state)) {
            return false;
        }
        if (state.method_26215()) {
            blocks.remove(pos);
        } else {
            blocks.put(pos, state);
        }
        if (old.method_26204() != state.method_26204()) {
            blockEntities.remove(pos);
        }
        if (!blockEntities.containsKey(pos) && state.method_26204() instanceof class_2343 provider) {
            class_2586 blockEntity = provider.method_10123(pos, state);
            if (blockEntity != null) {
                addBlockEntity(blockEntity);
            }
        }
        onBlockChanged(pos, old, state);
        return true;
    }

    public boolean method_8501(class_2338 pos, class_2680 state) {
        return method_8652(pos, state, NOTIFY_ALL);
    }

    public boolean method_8650(class_2338 pos, boolean move) {
        // This stub always puts air and ignores move, unlike the game, which puts the block of the
        // fluid at the position, so removing a block in water leaves water.
        return method_8652(pos, class_7923.field_41175.method_10223(class_2960.method_60655("minecraft", "air")).method_9564(), NOTIFY_ALL);
    }

    public boolean method_22352(class_2338 pos, boolean drop) {
        // This stub only removes the block and ignores drop, unlike the game, which also shows
        // break effects and spawns the block's drops when drop is true.
        return !method_8320(pos).method_26215() && method_8650(pos, false);
    }

    public void addBlockEntity(class_2586 blockEntity) {
        blockEntity.setWorld(this);
        blockEntities.put(blockEntity.field_11867, blockEntity);
    }

    protected void onBlockChanged(class_2338 pos, class_2680 oldState, class_2680 newState) {
    }

    /**
     * This stub plays nothing, unlike the game, which plays the sound at the position for nearby
     * players other than the one given.
     */
    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
    }

    public void spawnEntity(class_1297 entity) {
        entities.add(entity);
    }

    public List<class_1297> getEntities() {
        return entities;
    }

    public List<? extends class_1657> method_18456() {
        return entities.stream().filter(class_1657.class::isInstance).map(class_1657.class::cast).toList();
    }
}
