package net.minecraft;

/**
 * Stand-in for the game's BlockItem (intermediary class_1747): the item that places its block.
 */
public class class_1747 extends class_1792 {
    private final class_2248 block;

    public class_1747(class_2248 block, class_1793 settings) {
        super(settings);
        this.block = block;
        block.setItem(this);
    }

    public class_2248 getBlock() {
        return block;
    }

    @Override
    protected String translationPrefix() {
        return "block";
    }
}
