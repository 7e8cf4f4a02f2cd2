/*
 * The constructor and both Settings builders store nothing, so nothing set through them changes
 * any block here, whereas the game's AbstractBlock keeps its Settings and the builders record the
 * values passed in.
 */
package net.minecraft;

import java.util.Map;
import java.util.stream.Collectors;

/**
 * Stand-in for the game's AbstractBlock (intermediary class_4970): what a block does when used,
 * placed and broken. By default it does nothing.
 */
public abstract class class_4970 implements class_1935 {
    protected class_4970(class_2251 settings) {
    }

    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        return class_1269.field_5811;
    }

    /**
     * Stand-in for AbstractBlock.Settings (class_2251).
     */
    public static class class_2251 {
        private class_2251() {
        }

        public static class_2251 method_9637() {
            return new class_2251();
        }

        public class_2251 method_9632(float strength) {
            return this;
        }

        public class_2251 method_22488() {
            return this;
        }
    }

    /**
     * Stand-in for AbstractBlock.AbstractBlockState (class_4971).
     */
    public abstract static class class_4971 extends class_2688<class_2248, class_2680> {
        protected class_4971(class_2248 block, Map<class_2769<?>, Comparable<?>> values) {
            super(block, values);
        }

        public class_2248 method_26204() {
            return owner;
        }

        public boolean method_27852(class_2248 block) {
            return owner == block;
        }

        public boolean method_26215() {
            return owner.isAir();
        }

        /** What using the block in this state does. */
        public class_1269 onUse(class_1937 world, class_1657 player, class_3965 hit) {
            return owner.method_55766((class_2680) this, world, hit.getBlockPos(), player, hit);
        }

        @Override
        public String toString() {
            String properties = getEntries().entrySet().stream()
                    .map(entry -> entry.getKey().getName() + "=" + nameOf(entry.getKey(), entry.getValue()))
                    .collect(Collectors.joining(","));
            return class_7923.field_41175.method_10221(owner) + (properties.isEmpty() ? "" : "[" + properties + "]");
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        private static String nameOf(class_2769 property, Comparable value) {
            return property.name(value);
        }
    }
}
