package net.minecraft;

import java.util.OptionalInt;
import java.util.UUID;

/**
 * Stand-in for the game's PlayerEntity (intermediary class_1657): an inventory and the screen
 * handler open now (its own inventory handler when none is).
 */
public abstract class class_1657 extends class_1309 {
    private final class_1661 inventory = new class_1661(this);
    public final class_1703 playerScreenHandler = new class_1703(null, 0) {
        @Override
        public class_1799 method_7601(class_1657 player, int slot) {
            return class_1799.field_8037;
        }

        @Override
        public boolean method_7597(class_1657 player) {
            return true;
        }
    };
    public class_1703 field_7512 = playerScreenHandler;

    protected class_1657(class_1937 world, UUID uuid) {
        super(world, uuid);
    }

    public class_1661 method_31548() {
        return inventory;
    }

    /**
     * The off hand always gives an empty stack here, unlike the game, which returns the off-hand
     * stack.
     */
    @Override
    public class_1799 method_5998(class_1268 hand) {
        return hand == class_1268.field_5808 ? inventory.getMainHandStack() : class_1799.field_8037;
    }

    /** Throws the stack into the world at the player's feet. */
    public class_1542 method_7328(class_1799 stack, boolean retainOwnership) {
        if (stack.method_7960()) {
            return null;
        }
        // The game drops the stack from just below eye level with a random throw; this stub places
        // the copy at the player's position.
        class_1542 entity = new class_1542(method_37908(), method_23317(), method_23318(), method_23321(), stack.method_7972());
        stack.setCount(0);
        method_37908().spawnEntity(entity);
        return entity;
    }

    public void method_7353(class_2561 message, boolean overlay) {
    }

    public OptionalInt method_17355(class_3908 factory) {
        return OptionalInt.empty();
    }

    public void method_7346() {
        field_7512 = playerScreenHandler;
    }
}
