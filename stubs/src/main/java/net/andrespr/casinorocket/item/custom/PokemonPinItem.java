package net.andrespr.casinorocket.item.custom;

import net.minecraft.class_1792;

/**
 * Part of the stand-in replacement for Casino Rocket: a collectible pin. Its three settings are
 * kept as given; nothing reads them back.
 */
public class PokemonPinItem extends class_1792 {
    private final int first;
    private final int second;
    private final boolean flag;

    public PokemonPinItem(class_1792.class_1793 settings, int first, int second, boolean flag) {
        super(settings);
        this.first = first;
        this.second = second;
        this.flag = flag;
    }
}
