package net.andrespr.casinorocket.games.gachapon;

import java.util.List;
import java.util.Map;

import net.andrespr.casinorocket.item.ModItems;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_5819;

/**
 * Part of the stand-in replacement for Casino Rocket: the gacha machines' item prize pools
 * (common, uncommon, rare, ultrarare, legendary) and picking a prize from one.
 */
public final class GachaponUtils {
    private GachaponUtils() {
    }

    public static boolean hasValidPool(String pool) {
        List<class_1792> items = pool == null ? null : pools().get(pool);
        return items != null && !items.isEmpty();
    }

    /** One item of the pool, picked evenly; an unknown or empty pool gives the empty stack. */
    public static class_1799 pickItemReward(class_5819 random, String pool) {
        if (!hasValidPool(pool)) {
            return class_1799.field_8037;
        }
        List<class_1792> items = pools().get(pool);
        return new class_1799(items.get(random.method_43048(items.size())));
    }

    private static Map<String, List<class_1792>> pools() {
        return Map.of(
                "common", List.of(ModItems.COMMON_PRIZE, ModItems.BASIC_CHIP),
                "uncommon", List.of(ModItems.UNCOMMON_PRIZE, ModItems.RED_CHIP),
                "rare", List.of(ModItems.RARE_PRIZE, ModItems.BLUE_CHIP),
                "ultrarare", List.of(ModItems.ULTRARARE_PRIZE),
                "legendary", List.of(ModItems.LEGENDARY_PRIZE, ModItems.PORYGON_PIN)
        );
    }
}
