package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the game's HandledScreens (intermediary class_3929): which screen the client builds
 * for each screen handler type.
 */
public final class class_3929 {
    private static final Map<class_3917<?>, class_3930<?, ?>> PROVIDERS = new HashMap<>();

    private class_3929() {
    }

    public static <M extends class_1703, U extends class_437 & class_3936<M>> void method_17542(class_3917<? extends M> type, class_3930<M, U> provider) {
        if (PROVIDERS.putIfAbsent(type, provider) != null) {
            throw new IllegalStateException("Duplicate attempt to register a screen for " + type);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static class_437 create(class_1703 handler, class_1661 inventory, class_2561 title) {
        class_3930 provider = PROVIDERS.get(handler.getType());
        // Gives null for a type with no screen; the game's opening code logs a warning and opens
        // nothing.
        return provider == null ? null : (class_437) provider.create(handler, inventory, title);
    }

    /**
     * Stand-in for HandledScreens.Provider (class_3930).
     */
    @FunctionalInterface
    public interface class_3930<T extends class_1703, U extends class_437 & class_3936<T>> {
        U create(T handler, class_1661 inventory, class_2561 title);
    }
}
