package net.minecraft;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stand-in for the game's DrawContext (intermediary class_332): paints into an image with Java2D,
 * headless, through the current matrix stack. Textures come from assets/&lt;namespace&gt;/textures
 * on the class path.
 */
public final class class_332 {
    private static final Map<class_2960, BufferedImage> TEXTURES = new HashMap<>();

    private final Graphics2D graphics;
    private final class_4587 matrices = new class_4587();

    public class_332(BufferedImage image) {
        this.graphics = image.createGraphics();
        graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
        graphics.setFont(class_327.FONT);
    }

    public class_4587 method_51448() {
        return matrices;
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        graphics.setTransform(matrices.peek());
        graphics.setComposite(AlphaComposite.SrcOver);
        graphics.setColor(new Color(color, true));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /** Copies a width by height region at u, v of a texture of the given size. */
    public void method_25290(class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        BufferedImage source = texture(texture);
        // A texture that is not found draws nothing here; the game draws its missing-texture
        // pattern instead.
        if (source == null) {
            return;
        }
        double scaleX = (double) source.getWidth() / textureWidth;
        double scaleY = (double) source.getHeight() / textureHeight;
        graphics.setTransform(matrices.peek());
        graphics.setComposite(AlphaComposite.SrcOver);
        graphics.drawImage(source, x, y, x + width, y + height,
                (int) Math.round(u * scaleX), (int) Math.round(v * scaleY),
                (int) Math.round((u + width) * scaleX), (int) Math.round((v + height) * scaleY), null);
    }

    /** The texture is taken to be 256 by 256, as the game takes it. */
    public void method_25302(class_2960 texture, int x, int y, int u, int v, int width, int height) {
        method_25290(texture, x, y, u, v, width, height, 256, 256);
    }

    public int method_51433(class_327 renderer, String text, int x, int y, int color, boolean shadow) {
        graphics.setTransform(matrices.peek());
        graphics.setComposite(AlphaComposite.SrcOver);
        int baseline = y + renderer.getAscent();
        if (shadow) {
            graphics.setColor(new Color(opaque(shadowOf(color)), true));
            graphics.drawString(text, x + 1, baseline + 1);
        }
        graphics.setColor(new Color(opaque(color), true));
        graphics.drawString(text, x, baseline);
        return x + renderer.method_1727(text) + (shadow ? 1 : 0);
    }

    public int method_51439(class_327 renderer, class_2561 text, int x, int y, int color, boolean shadow) {
        int own = text.getColor();
        return method_51433(renderer, text.getString(), x, y, own >= 0 ? own : color, shadow);
    }

    public void method_25300(class_327 renderer, String text, int centerX, int y, int color) {
        method_51433(renderer, text, centerX - renderer.method_1727(text) / 2, y, color, true);
    }

    public void method_27534(class_327 renderer, class_2561 text, int centerX, int y, int color) {
        method_51439(renderer, text, centerX - renderer.method_27525(text) / 2, y, color, true);
    }

    /** A colour with no alpha bits is drawn opaque, as the game draws text. */
    private static int opaque(int color) {
        return (color & 0xFC000000) == 0 ? color | 0xFF000000 : color;
    }

    private static int shadowOf(int color) {
        return (color & 0xFCFCFC) >> 2 | color & 0xFF000000;
    }

    private static BufferedImage texture(class_2960 id) {
        return TEXTURES.computeIfAbsent(id, key -> {
            // Read straight from the class path, not through the game's resource and texture
            // managers.
            try (InputStream in = class_332.class.getClassLoader().getResourceAsStream("assets/" + key.method_12836() + "/" + key.method_12832())) {
                return in == null ? null : ImageIO.read(in);
            } catch (IOException exception) {
                return null;
            }
        });
    }
}
