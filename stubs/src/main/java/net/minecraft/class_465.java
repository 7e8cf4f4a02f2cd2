package net.minecraft;

import java.util.List;

/**
 * Stand-in for the game's HandledScreen (intermediary class_465): a screen over a screen handler,
 * drawn in the game's order: background, children, slots, then the foreground at the screen's
 * corner.
 */
public abstract class class_465<T extends class_1703> extends class_437 implements class_3936<T> {
    protected final T field_2797;
    protected int field_2792 = 176;
    protected int field_2779 = 166;
    protected int field_25268 = 6;
    protected int field_25270;
    protected int x;
    protected int y;

    protected class_465(T handler, class_1661 inventory, class_2561 title) {
        super(title);
        this.field_2797 = handler;
        this.field_25270 = field_2779 - 94;
    }

    @Override
    public T method_17577() {
        return field_2797;
    }

    @Override
    protected void method_25426() {
        this.x = (field_22789 - field_2792) / 2;
        this.y = (field_22790 - field_2779) / 2;
    }

    @Override
    public final void tick() {
        method_37432();
    }

    protected void method_37432() {
    }

    protected abstract void method_2389(class_332 context, float delta, int mouseX, int mouseY);

    /** By default the title at the title position. */
    protected void method_2388(class_332 context, int mouseX, int mouseY) {
        // Only the title; the game's default also draws the player inventory title at its own
        // position.
        context.method_51439(field_22793, title, 8, field_25268, 0x404040, false);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_2389(context, delta, mouseX, mouseY);
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_51448().method_22903();
        context.method_51448().method_46416(x, y, 0.0F);
        for (class_1735 slot : field_2797.field_7761) {
            drawSlot(context, slot);
        }
        method_2388(context, mouseX, mouseY);
        context.method_51448().method_22909();
    }

    /** A faint frame for the slot, its stack as a small square with its count. */
    private void drawSlot(class_332 context, class_1735 slot) {
        // The game draws the item itself and its count; here faint lines and a square coloured
        // from a hash of the item's text stand in.
        context.method_25294(slot.x - 1, slot.y - 1, slot.x + 17, slot.y, 0x40FFFFFF);
        context.method_25294(slot.x - 1, slot.y + 16, slot.x + 17, slot.y + 17, 0x40FFFFFF);
        class_1799 stack = slot.method_7677();
        if (stack.method_7960()) {
            return;
        }
        int color = 0xFF000000 | (String.valueOf(stack.method_7909()).hashCode() & 0x7F7F7F) + 0x404040;
        context.method_25294(slot.x + 1, slot.y + 1, slot.x + 15, slot.y + 15, color);
        if (stack.method_7947() > 1) {
            String count = Integer.toString(stack.method_7947());
            context.method_51433(field_22793, count, slot.x + 17 - field_22793.method_1727(count), slot.y + 9, 0xFFFFFF, true);
        }
    }

    /** The tooltip of the stack under the mouse, if any. */
    protected void method_2380(class_332 context, int mouseX, int mouseY) {
        for (class_1735 slot : field_2797.field_7761) {
            if (slot.method_7681() && mouseX >= x + slot.x && mouseX < x + slot.x + 16 && mouseY >= y + slot.y && mouseY < y + slot.y + 16) {
                List<class_2561> lines = slot.method_7677().getTooltip();
                int width = lines.stream().mapToInt(field_22793::method_27525).max().orElse(0);
                // A plain box stands in for the game's tooltip frame, which the game also moves to
                // keep on screen.
                context.method_25294(mouseX + 10, mouseY - 12, mouseX + 16 + width, mouseY - 8 + lines.size() * 10, 0xF0100010);
                for (int line = 0; line < lines.size(); line++) {
                    context.method_51439(field_22793, lines.get(line), mouseX + 13, mouseY - 10 + line * 10, 0xFFFFFF, true);
                }
            }
        }
    }
}
