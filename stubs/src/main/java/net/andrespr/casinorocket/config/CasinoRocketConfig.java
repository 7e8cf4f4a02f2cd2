package net.andrespr.casinorocket.config;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the stand-in replacement for Casino Rocket: its settings, fixed in code. Only the gacha
 * machines' prize pool shares per rarity profile are kept.
 */
public class CasinoRocketConfig {
    public final GachaMachines gachaMachines = new GachaMachines();

    /**
     * Weights of the prize pools (common, uncommon, rare, ultrarare, legendary) per rarity profile.
     */
    public static class GachaMachines {
        private static final String[] POOLS = {"common", "uncommon", "rare", "ultrarare", "legendary"};
        private static final Map<String, double[]> WEIGHTS = Map.of(
                "copper", new double[]{60, 25, 10, 4, 1},
                "iron", new double[]{45, 30, 15, 8, 2},
                "gold", new double[]{30, 30, 25, 11, 4},
                "diamond", new double[]{15, 25, 30, 20, 10}
        );

        /** Each pool's share for the profile, adding up to 1; an unknown profile gets copper's. */
        public Map<String, Double> normalizedProbabilities(String profile) {
            double[] weights = WEIGHTS.getOrDefault(profile, WEIGHTS.get("copper"));
            double total = 0;
            for (double weight : weights) {
                total += weight;
            }
            Map<String, Double> shares = new LinkedHashMap<>();
            for (int i = 0; i < POOLS.length; i++) {
                shares.put(POOLS[i], weights[i] / total);
            }
            return shares;
        }
    }
}
