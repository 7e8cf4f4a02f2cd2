package net.minecraft;

/**
 * Stand-in for the game's ClickableWidget (intermediary class_339): a box with a message that a
 * left click inside presses while it is active.
 */
public abstract class class_339 implements class_364, class_4068, class_8021 {
    public boolean field_22763 = true;
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private final class_2561 message;
    private boolean hovered;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    @Override
    public int method_46426() {
        return x;
    }

    @Override
    public int method_46427() {
        return y;
    }

    @Override
    public int method_25368() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    public class_2561 method_25369() {
        return message;
    }

    public boolean method_49606() {
        return hovered;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        hovered = mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
        method_48579(context, mouseX, mouseY, delta);
    }

    protected abstract void method_48579(class_332 context, int mouseX, int mouseY, float delta);

    /**
     * Empty here; the game plays the button click sound.
     */
    public void method_25354(class_1144 soundManager) {
    }

    public abstract void onClick(double mouseX, double mouseY);

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // There is no visibility check here, unlike the game, which also needs the widget to be
        // visible.
        if (!field_22763 || button != 0 || mouseX < x || mouseY < y || mouseX >= x + width || mouseY >= y + height) {
            return false;
        }
        method_25354(class_310.method_1551().getSoundManager());
        onClick(mouseX, mouseY);
        return true;
    }
}
