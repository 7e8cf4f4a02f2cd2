package net.minecraft;

import java.util.List;

/**
 * Stand-in for the game's Item (intermediary class_1792).
 */
public class class_1792 implements class_1935 {
    private final int maxCount;

    public class_1792(class_1793 settings) {
        this.maxCount = settings.maxCount;
    }

    public int getMaxCount() {
        return maxCount;
    }

    @Override
    public class_1792 method_8389() {
        return this;
    }

    /** By default an item does nothing when used. */
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 player, class_1268 hand) {
        return class_1271.method_22430(player.method_5998(hand));
    }

    public void method_7851(class_1799 stack, class_9635 context, List<class_2561> tooltip, class_1836 type) {
    }

    /** The item's name: the translation of item.&lt;namespace&gt;.&lt;path&gt;, or block.… for a block item. */
    public class_2561 getName() {
        class_2960 id = class_7923.field_41178.method_10221(this);
        return class_2561.method_43471(translationPrefix() + "." + id.method_12836() + "." + id.method_12832());
    }

    protected String translationPrefix() {
        return "item";
    }

    @Override
    public String toString() {
        return String.valueOf(class_7923.field_41178.method_10221(this));
    }

    /**
     * Stand-in for Item.Settings (class_1793).
     */
    public static class class_1793 {
        private int maxCount = 64;

        public class_1793 method_7889(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }
    }

    /**
     * Stand-in for Item.TooltipContext (class_9635).
     */
    public interface class_9635 {
        class_9635 DEFAULT = new class_9635() {
        };
    }
}
