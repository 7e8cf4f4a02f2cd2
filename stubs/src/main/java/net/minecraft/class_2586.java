package net.minecraft;

/**
 * Stand-in for the game's BlockEntity (intermediary class_2586).
 */
public abstract class class_2586 {
    protected final class_2338 field_11867;
    private final class_2591<?> type;
    private class_1937 world;

    /**
     * This stub drops the state, unlike the game, which keeps it as the block entity's cached
     * state.
     */
    protected class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
        this.type = type;
        this.field_11867 = pos;
    }

    public class_2591<?> getType() {
        return type;
    }

    public class_2338 getPos() {
        return field_11867;
    }

    public class_1937 getWorld() {
        return world;
    }

    void setWorld(class_1937 world) {
        this.world = world;
    }

    /**
     * This stub does nothing, unlike the game, which marks the chunk for saving and updates nearby
     * comparators.
     */
    public void method_5431() {
    }

    protected void method_11007(class_2487 nbt, class_7225.class_7874 registries) {
    }

    protected void method_11014(class_2487 nbt, class_7225.class_7874 registries) {
    }

    /** The saved form: id and position, then what the block entity writes. */
    public final class_2487 createNbt(class_7225.class_7874 registries) {
        class_2487 nbt = new class_2487();
        method_11007(nbt, registries);
        nbt.method_10582("id", String.valueOf(class_7923.field_41181.method_10221(type)));
        nbt.method_10569("x", field_11867.method_10263());
        nbt.method_10569("y", field_11867.method_10264());
        nbt.method_10569("z", field_11867.method_10260());
        return nbt;
    }

    public final void read(class_2487 nbt, class_7225.class_7874 registries) {
        method_11014(nbt, registries);
    }
}
