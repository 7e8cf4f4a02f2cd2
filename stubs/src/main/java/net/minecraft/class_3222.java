package net.minecraft;

import java.util.OptionalInt;
import java.util.UUID;

import standin.ClientLink;

/**
 * Stand-in for the game's ServerPlayerEntity (intermediary class_3222): the server's copy of a
 * player, linked to its client.
 */
public class class_3222 extends class_1657 {
    private int screenHandlerSyncId;
    public ClientLink link;

    public class_3222(class_3218 world, UUID uuid) {
        super(world, uuid);
    }

    public class_3218 method_51469() {
        return (class_3218) method_37908();
    }

    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        method_5682().log((overlay ? "[actionbar] " : "[chat] ") + message.getString());
    }

    /** Closes what is open, builds the new handler and has the client open its screen. */
    @Override
    public OptionalInt method_17355(class_3908 factory) {
        if (factory == null) {
            return OptionalInt.empty();
        }
        if (field_7512 != playerScreenHandler) {
            method_7346();
        }
        screenHandlerSyncId = screenHandlerSyncId % 100 + 1;
        class_1703 handler = factory.createMenu(screenHandlerSyncId, method_31548(), this);
        if (handler == null) {
            return OptionalInt.empty();
        }
        field_7512 = handler;
        if (link != null) {
            link.openScreen(this, handler, factory);
        }
        handler.method_7623();
        return OptionalInt.of(screenHandlerSyncId);
    }

    @Override
    public void method_7346() {
        if (link != null) {
            link.closeScreen(this);
        }
        onHandledScreenClosed();
    }

    /** The handler open now hears that it closes, and the player's own inventory is open again. */
    public void onHandledScreenClosed() {
        class_1703 handler = field_7512;
        field_7512 = playerScreenHandler;
        if (handler != playerScreenHandler) {
            handler.method_7595(this);
            method_5682().log("[screen] closed");
        }
    }
}
