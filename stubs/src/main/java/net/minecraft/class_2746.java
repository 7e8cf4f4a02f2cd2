package net.minecraft;

import java.util.List;

/**
 * Stand-in for the game's BooleanProperty (intermediary class_2746).
 */
public final class class_2746 extends class_2769<Boolean> {
    private class_2746(String name) {
        super(name);
    }

    public static class_2746 method_11825(String name) {
        return new class_2746(name);
    }

    @Override
    public List<Boolean> getValues() {
        return List.of(true, false);
    }

    @Override
    public String name(Boolean value) {
        return value.toString();
    }
}
