package com.syterel.roulette.block.custom;

import com.syterel.roulette.block.entity.custom.AmericanRouletteBlockEntity;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3965;

/**
 * The roulette table: its block entity opens the roulette screen with the player's stored state.
 */
public final class AmericanRouletteBlock extends class_2248 implements class_2343 {
    public AmericanRouletteBlock(class_2251 settings) {
        super(settings);
    }

    /**
     * Both sides return the same result, so the client shows the use as handled while only the
     * server opens the screen.
     */
    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        // The screen is opened by the server, which then tells the client.
        if (!world.field_9236 && world.method_8321(pos) instanceof AmericanRouletteBlockEntity roulette) {
            // Nothing opens if the block entity is missing or of another type.
            player.method_17355(roulette);
        }
        return class_1269.field_5812;
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new AmericanRouletteBlockEntity(pos, state);
    }
}
