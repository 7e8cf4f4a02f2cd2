package net.minecraft;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * Stand-in for the game's TextRenderer (intermediary class_327): measures with the same font that
 * draws, a plain 8-pixel sans-serif font in place of the game's.
 */
public final class class_327 {
    public static final Font FONT = new Font(Font.SANS_SERIF, Font.PLAIN, 8);

    /**
     * Fixed at the game's height, not taken from the AWT font metrics.
     */
    public final int field_2000 = 9;
    private final FontMetrics metrics;

    public class_327() {
        Graphics2D graphics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();
        this.metrics = graphics.getFontMetrics(FONT);
        graphics.dispose();
    }

    public int method_1727(String text) {
        return metrics.stringWidth(text);
    }

    public int method_27525(class_5348 text) {
        return method_1727(text.getString());
    }

    public int getAscent() {
        return metrics.getAscent();
    }
}
