package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the game's ItemStack (intermediary class_1799): an item, a count and components.
 */
public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799((class_1792) null, 0);

    private final class_1792 item;
    private int count;
    private final Map<class_9331<?>, Object> components = new HashMap<>();

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this.item = item == null ? null : item.method_8389();
        this.count = count;
    }

    public class_1792 method_7909() {
        return method_7960() ? class_7923.field_41178.method_10223(class_2960.method_60655("minecraft", "air")) : item;
    }

    public boolean method_7960() {
        return this == field_8037 || item == null || count <= 0 || item == class_7923.field_41178.method_10223(class_2960.method_60655("minecraft", "air"));
    }

    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    public void setCount(int count) {
        if (this != field_8037) {
            this.count = count;
        }
    }

    public void method_7934(int amount) {
        setCount(count - amount);
    }

    public void increment(int amount) {
        setCount(count + amount);
    }

    public int getMaxCount() {
        return method_7960() ? 64 : item.getMaxCount();
    }

    public class_1799 method_7972() {
        if (method_7960()) {
            return field_8037;
        }
        class_1799 copy = new class_1799(item, count);
        copy.components.putAll(components);
        return copy;
    }

    public class_1799 copyWithCount(int count) {
        class_1799 copy = method_7972();
        if (copy != field_8037) {
            copy.count = count;
        }
        return copy;
    }

    public class_1799 split(int amount) {
        int taken = Math.min(amount, count);
        class_1799 part = copyWithCount(taken);
        method_7934(taken);
        return part;
    }

    /**
     * Reads only components set on this stack; the game also falls back to the item's default
     * components.
     */
    @SuppressWarnings("unchecked")
    public <T> T method_57825(class_9331<? extends T> type, T fallback) {
        Object value = components.get(type);
        return value == null ? fallback : (T) value;
    }

    /**
     * Returns nothing here, whereas the game's set gives back the previous value.
     */
    public <T> void set(class_9331<T> type, T value) {
        if (this != field_8037) {
            components.put(type, value);
        }
    }

    /**
     * The game first uses the stack's custom name component when it has one; this stub always asks
     * the item.
     */
    public class_2561 method_7964() {
        return method_7960() ? class_2561.method_43471("block.minecraft.air") : item.getName();
    }

    /** The lines the game shows on hover: the name, then what the item appends. */
    public List<class_2561> getTooltip() {
        List<class_2561> lines = new ArrayList<>();
        lines.add(method_7964());
        if (!method_7960()) {
            item.method_7851(this, class_1792.class_9635.DEFAULT, lines, class_1836.BASIC);
        }
        return lines;
    }

    /** Same item and same components, whatever the counts. */
    public static boolean canCombine(class_1799 first, class_1799 second) {
        return first.method_7909() == second.method_7909() && first.components.equals(second.components);
    }

    @Override
    public String toString() {
        return method_7960() ? "empty" : count + " " + item + (components.isEmpty() ? "" : " " + components);
    }
}
