/*
 * A button drawn from a texture strip that holds three equally tall states stacked vertically,
 * with the band picked from the active flag, hover and a separately set selected flag. On press it
 * plays its own sound event. When selected, it also gets a one-pixel gold frame drawn just outside
 * its edges. The label is centered and grayed while inactive.
 */
package com.syterel.roulette.screen.widget;

import net.minecraft.class_1109;
import net.minecraft.class_1144;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3414;
import net.minecraft.class_4185;
import net.minecraft.class_7923;

public final class CasinoTextureButton extends class_4185 {
    /**
     * Looked up once in the sound event registry when the class loads, by the "button" path in the
     * casinorocket namespace.
     */
    private static final class_3414 BUTTON_SOUND = class_7923.field_41172.method_10223(
            class_2960.method_60655("casinorocket", "button")
    );

    private final class_2960 texture;
    private final int textureWidth;
    private final int textureHeight;
    private final int stateHeight;
    private boolean selected;

    public CasinoTextureButton(
            int x,
            int y,
            int width,
            int height,
            class_2960 texture,
            class_4185.class_4241 onPress,
            class_2561 text) {
        super(x, y, width, height, text, onPress, field_40754);
        this.texture = texture;
        this.textureWidth = width;
        // The texture is taken to be exactly as wide as the button and three button-heights tall,
        // so one state band maps to one button-sized region.
        this.textureHeight = height * 3;
        this.stateHeight = height;
    }

    @Override
    public void method_25354(class_1144 soundManager) {
        soundManager.method_4873(class_1109.method_4758(BUTTON_SOUND, 1.0F));
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public void method_48579(class_332 drawContext, int mouseX, int mouseY, float delta) {
        // The texture stacks three states vertically: disabled, normal, hovered/selected.
        int stateOffset;
        if (!this.field_22763) {
            stateOffset = 0;
        } else if (this.method_49606() || this.selected) {
            // Hover and selected share the third band; with a height of 20 the offsets are 0 when
            // inactive, 20 when normal and 40 when hovered or selected.
            stateOffset = this.stateHeight * 2;
        } else {
            stateOffset = this.stateHeight;
        }

        // Only one band of stateHeight rows is copied, starting at u = 0 and v = stateOffset, so
        // the other two states are never visible at once.
        drawContext.method_25290(
                this.texture,
                this.method_46426(),
                this.method_46427(),
                0.0F,
                stateOffset,
                this.method_25368(),
                this.stateHeight,
                this.textureWidth,
                this.textureHeight
        );

        if (this.selected) {
            // The frame starts one pixel above and left of the button and is two pixels larger in
            // each dimension, so it surrounds the texture rather than covering its edge.
            drawBorder(
                    drawContext,
                    this.method_46426() - 1,
                    this.method_46427() - 1,
                    this.method_25368() + 2,
                    this.stateHeight + 2,
                    0xFFFFD75A
            );
        }

        int textColor = this.field_22763 ? 0xFFFFFF : 0xA0A0A0;
        int textX = this.method_46426() + this.method_25368() / 2;
        // This vertically centers a line about 8 pixels tall; with a height of 20 the label starts
        // 6 pixels below the top.
        int textY = this.method_46427() + (this.stateHeight - 8) / 2;
        drawContext.method_27534(
                class_310.method_1551().field_1772,
                this.method_25369(),
                textX,
                textY,
                textColor
        );
    }

    /**
     * Four one-pixel fills for the top, bottom, left and right edges, with exclusive end
     * coordinates so the rectangle spans exactly width by height.
     */
    private static void drawBorder(class_332 drawContext, int x, int y, int width, int height, int color) {
        drawContext.method_25294(x, y, x + width, y + 1, color);
        drawContext.method_25294(x, y + height - 1, x + width, y + height, color);
        drawContext.method_25294(x, y, x + 1, y + height, color);
        drawContext.method_25294(x + width - 1, y, x + width, y + height, color);
    }
}
