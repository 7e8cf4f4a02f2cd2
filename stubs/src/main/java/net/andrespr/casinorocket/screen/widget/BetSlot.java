package net.andrespr.casinorocket.screen.widget;

import net.andrespr.casinorocket.item.ModItems;
import net.minecraft.class_1263;
import net.minecraft.class_1735;
import net.minecraft.class_1799;

/**
 * Part of the stand-in replacement for Casino Rocket: a slot that takes only chips and bills (the
 * items in ModItems.ALL_CHIP_ITEMS or ALL_BILL_ITEMS).
 */
public class BetSlot extends class_1735 {
    public BetSlot(class_1263 inventory, int index, int x, int y) {
        super(inventory, index, x, y);
    }

    @Override
    public boolean canInsert(class_1799 stack) {
        return ModItems.ALL_CHIP_ITEMS.contains(stack.method_7909()) || ModItems.ALL_BILL_ITEMS.contains(stack.method_7909());
    }
}
