package net.minecraft;

/**
 * Stand-in for the game's Block (intermediary class_2248): its states and the item that places it.
 */
public class class_2248 extends class_4970 {
    public static final int field_31036 = 3;

    private final class_2689 stateManager;
    private class_2680 defaultState;
    private class_1792 item;

    public class_2248(class_4970.class_2251 settings) {
        super(settings);
        class_2689.class_2690 builder = new class_2689.class_2690(this);
        method_9515(builder);
        this.stateManager = builder.build();
        this.defaultState = stateManager.method_11664();
    }

    protected void method_9515(class_2689.class_2690 builder) {
    }

    public class_2689 method_9595() {
        return stateManager;
    }

    public final class_2680 method_9564() {
        return defaultState;
    }

    protected final void method_9590(class_2680 state) {
        this.defaultState = state;
    }

    public class_2680 method_9605(class_1750 context) {
        return method_9564();
    }

    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, class_1309 placer, class_1799 stack) {
    }

    /**
     * This stub only returns the state; the game's onBreak also spawns break particles and emits a
     * block-destroy game event.
     */
    public class_2680 method_9576(class_1937 world, class_2338 pos, class_2680 state, class_1657 player) {
        return state;
    }

    void setItem(class_1792 item) {
        this.item = item;
    }

    public boolean isAir() {
        return class_2960.method_60655("minecraft", "air").equals(class_7923.field_41175.method_10221(this));
    }

    @Override
    public class_1792 method_8389() {
        return item;
    }
}
