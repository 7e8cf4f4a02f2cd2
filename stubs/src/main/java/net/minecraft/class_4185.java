package net.minecraft;

/**
 * Stand-in for the game's ButtonWidget (intermediary class_4185): a clickable widget that runs its
 * press action. By default it draws a grey box with its message.
 */
public class class_4185 extends class_339 {
    protected static final class_7841 field_40754 = supplier -> supplier;

    private final class_4241 onPress;

    protected class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress, class_7841 narrationSupplier) {
        super(x, y, width, height, message);
        // The narration supplier is dropped; the game keeps it for screen narration.
        this.onPress = onPress;
    }

    @Override
    public void onClick(double mouseX, double mouseY) {
        onPress.onPress(this);
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(method_46426(), method_46427(), method_46426() + method_25368(), method_46427() + getHeight(), field_22763 ? 0xFF6F6F6F : 0xFF2F2F2F);
        context.method_27534(class_310.method_1551().field_1772, method_25369(), method_46426() + method_25368() / 2, method_46427() + (getHeight() - 8) / 2, field_22763 ? 0xFFFFFF : 0xA0A0A0);
    }

    /**
     * Stand-in for ButtonWidget.PressAction (class_4241).
     */
    @FunctionalInterface
    public interface class_4241 {
        void onPress(class_4185 button);
    }

    /**
     * Stand-in for ButtonWidget.NarrationSupplier (class_7841). Narration is not read here.
     */
    @FunctionalInterface
    public interface class_7841 {
        Object createNarrationMessage(Object defaultNarration);
    }
}
