// Stand-in for Minecraft's DrawContext: paints into the window's image through the matrix stack
// times the GUI scale.
package net.minecraft;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import org.joml.Matrix3x2fStack;

public final class class_332 {
    private static final Map<class_2960, BufferedImage> TEXTURES = new HashMap<>();

    private final Graphics2D g;
    private final int scale;
    private final Matrix3x2fStack matrices = new Matrix3x2fStack(16);

    public class_332(Graphics2D g, int scale) {
        this.g = g;
        this.scale = scale;
    }

    /** getMatrices */
    public Matrix3x2fStack method_51448() {
        return matrices;
    }

    private Graphics2D at(int color) {
        g.setTransform(new AffineTransform(scale * matrices.m00, scale * matrices.m01, scale * matrices.m10,
            scale * matrices.m11, scale * matrices.m20, scale * matrices.m21));
        g.setColor(new Color(color, true));
        return g;
    }

    /** fill */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        at(color).fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /** drawTexture: the region u, v, width, height of a texture of textureWidth x textureHeight. */
    public void method_25290(Object pipeline, class_2960 id, int x, int y, float u, float v,
                             int width, int height, int textureWidth, int textureHeight) {
        // pipeline is ignored, and each texture is read once from the classpath and kept in this
        // map.
        BufferedImage image = TEXTURES.computeIfAbsent(id, class_332::load);
        float sx = image.getWidth() / (float) textureWidth, sy = image.getHeight() / (float) textureHeight;
        at(0xFFFFFFFF).drawImage(image, x, y, x + width, y + height, Math.round(u * sx), Math.round(v * sy),
            Math.round((u + width) * sx), Math.round((v + height) * sy), null);
    }

    private static BufferedImage load(class_2960 id) {
        String path = "assets/" + id.namespace() + "/" + id.path();
        try (InputStream in = ClassLoader.getSystemResourceAsStream(path)) {
            // A missing texture throws here, where the game draws its missing-texture pattern
            // instead.
            if (in == null) throw new IllegalStateException("Missing texture " + id);
            return ImageIO.read(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** drawText (String) */
    public int method_51433(class_327 font, String text, int x, int y, int color, boolean shadow) {
        return draw(font, text, class_2583.EMPTY, x, y, color, shadow);
    }

    /** drawText (Text) */
    public int method_51439(class_327 font, class_2561 text, int x, int y, int color, boolean shadow) {
        return draw(font, text.getString(), text.style, x, y, color, shadow);
    }

    /** drawText (OrderedText) */
    public int method_51430(class_327 font, class_5481 text, int x, int y, int color, boolean shadow) {
        return draw(font, text.text(), text.style(), x, y, color, shadow);
    }

    private int draw(class_327 font, String text, class_2583 style, int x, int y, int color, boolean shadow) {
        int shown = style.color() != null ? 0xFF000000 | style.color() : color;
        float baseline = y + font.ascent();
        Graphics2D g = at(shown);
        g.setFont(style.bold() ? font.bold : font.plain);
        if (shadow) {
            g.setColor(new Color((shown & 0xFF000000) | (shown & 0xFCFCFC) >> 2, true));
            g.drawString(text, x + 1, baseline + 1);
            g.setColor(new Color(shown, true));
        }
        g.drawString(text, x, baseline);
        return x + font.width(text, style.bold());
    }

    /** drawItemWithoutEntity: an item is a small square of its colour. */
    public void method_51445(class_1799 stack, int x, int y) {
        if (!stack.method_7960()) method_25294(x + 2, y + 2, x + 14, y + 14, stack.method_7909().color);
    }
}
