package net.minecraft;

/**
 * Stand-in for the game's PlayerInventory (intermediary class_1661): 36 slots, 0 to 8 the hotbar.
 */
public final class class_1661 implements class_1263 {
    public final class_1657 field_7546;
    /**
     * Only the 36 main slots; the game also keeps armor and off hand.
     */
    private final class_2371<class_1799> main = class_2371.ofSize(36, class_1799.field_8037);
    public int selectedSlot;

    public class_1661(class_1657 player) {
        this.field_7546 = player;
    }

    @Override
    public int method_5439() {
        return main.size();
    }

    @Override
    public class_1799 method_5438(int slot) {
        return slot >= 0 && slot < main.size() ? main.get(slot) : class_1799.field_8037;
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        main.set(slot, stack);
    }

    @Override
    public void method_5431() {
    }

    public class_1799 getMainHandStack() {
        return method_5438(selectedSlot);
    }

    /**
     * Merges into matching stacks, then fills empty slots; what does not fit stays in the given
     * stack. True when any of it went in, so a partial insert also reports true.
     */
    public boolean method_7394(class_1799 stack) {
        if (stack.method_7960()) {
            return false;
        }
        int before = stack.method_7947();
        for (int slot = 0; slot < main.size() && !stack.method_7960(); slot++) {
            class_1799 existing = main.get(slot);
            if (!existing.method_7960() && class_1799.canCombine(existing, stack) && existing.method_7947() < existing.getMaxCount()) {
                int moved = Math.min(stack.method_7947(), existing.getMaxCount() - existing.method_7947());
                existing.increment(moved);
                stack.method_7934(moved);
            }
        }
        for (int slot = 0; slot < main.size() && !stack.method_7960(); slot++) {
            if (main.get(slot).method_7960()) {
                int moved = Math.min(stack.method_7947(), stack.getMaxCount());
                main.set(slot, stack.copyWithCount(moved));
                stack.method_7934(moved);
            }
        }
        method_5431();
        return stack.method_7947() < before;
    }
}
