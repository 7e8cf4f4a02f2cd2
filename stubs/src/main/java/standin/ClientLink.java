package standin;

import net.minecraft.class_1703;
import net.minecraft.class_3222;
import net.minecraft.class_3908;
import net.minecraft.class_8710;

/**
 * Part of the stand-in host: what the server sends a player's client (the game's packets).
 */
public interface ClientLink {
    void openScreen(class_3222 player, class_1703 handler, class_3908 factory);

    void closeScreen(class_3222 player);

    void receive(class_8710.class_9154<?> id, class_8710 payload);
}
