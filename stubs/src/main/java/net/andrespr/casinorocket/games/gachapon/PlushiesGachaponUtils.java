package net.andrespr.casinorocket.games.gachapon;

import java.util.List;

import net.andrespr.casinorocket.item.ModItems;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_5819;

/**
 * Part of the stand-in replacement for Casino Rocket: the plushie gacha machine's prizes and
 * picking one.
 */
public final class PlushiesGachaponUtils {
    private PlushiesGachaponUtils() {
    }

    public static boolean hasRewards() {
        return !plushies().isEmpty();
    }

    /** One plushie, picked evenly; the empty stack when there is none. */
    public static class_1799 pickPlushie(class_5819 random) {
        List<class_1792> plushies = plushies();
        return plushies.isEmpty() ? class_1799.field_8037 : new class_1799(plushies.get(random.method_43048(plushies.size())));
    }

    private static List<class_1792> plushies() {
        return List.of(ModItems.RED_PLUSHIE, ModItems.BLUE_PLUSHIE);
    }
}
