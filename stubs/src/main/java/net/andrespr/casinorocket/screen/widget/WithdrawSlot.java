package net.andrespr.casinorocket.screen.widget;

import net.minecraft.class_1263;
import net.minecraft.class_1735;
import net.minecraft.class_1799;

/**
 * Part of the stand-in replacement for Casino Rocket: a slot a player can take from but not put
 * anything into.
 */
public class WithdrawSlot extends class_1735 {
    public WithdrawSlot(class_1263 inventory, int index, int x, int y) {
        super(inventory, index, x, y);
    }

    @Override
    public boolean canInsert(class_1799 stack) {
        return false;
    }
}
