package net.andrespr.casinorocket.item.custom;

import net.minecraft.class_1792;

/**
 * Part of the stand-in replacement for Casino Rocket: a bank bill worth a fixed amount.
 */
public class BillItem extends class_1792 {
    private final long value;

    public BillItem(class_1792.class_1793 settings, long value) {
        super(settings);
        this.value = value;
    }

    public long getValue() {
        return value;
    }
}
