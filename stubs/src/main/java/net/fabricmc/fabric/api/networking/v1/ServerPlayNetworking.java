package net.fabricmc.fabric.api.networking.v1;

import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Stand-in for Fabric API's ServerPlayNetworking: sends a payload to a player's client, encoded
 * with the codec registered for its id.
 */
public final class ServerPlayNetworking {
    private ServerPlayNetworking() {
    }

    @SuppressWarnings("unchecked")
    public static void send(class_3222 player, class_8710 payload) {
        class_8710.class_9154<class_8710> id = (class_8710.class_9154<class_8710>) payload.method_56479();
        class_9139<? super class_9129, class_8710> codec = PayloadTypeRegistry.playS2C().get(id);
        if (codec == null) {
            throw new IllegalArgumentException("Payload " + id.id() + " is not registered for the client");
        }
        class_9129 buf = new class_9129();
        codec.encode(buf, payload);
        // Fabric sends over the network; this decodes straight into the linked client.
        if (player.link != null) {
            player.link.receive(id, codec.decode(buf));
        }
    }
}
