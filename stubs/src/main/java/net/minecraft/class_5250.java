package net.minecraft;

import standin.Language;

/**
 * Stand-in for the game's MutableText (intermediary class_5250): a literal or a translation key
 * with its arguments, read through the host's language table.
 */
public final class class_5250 implements class_2561 {
    private final String content;
    private final Object[] args;
    private final boolean translatable;
    private class_124 formatting;

    class_5250(String content, Object[] args, boolean translatable) {
        this.content = content;
        this.args = args.clone();
        this.translatable = translatable;
    }

    public class_5250 method_27692(class_124 formatting) {
        this.formatting = formatting;
        return this;
    }

    @Override
    public int getColor() {
        return formatting == null ? -1 : formatting.getColor();
    }

    @Override
    public String getString() {
        return translatable ? Language.translate(content, args) : content;
    }

    @Override
    public String toString() {
        return getString();
    }
}
