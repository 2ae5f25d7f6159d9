// Stand-in for Minecraft's TextRenderer: an AWT font whose metrics, in GUI pixels, DrawContext also uses.
package net.minecraft;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.util.ArrayList;
import java.util.List;

public final class class_327 {
    /**
     * Widths and the ascent come from an 8-point AWT sans-serif font, so text measures and wraps
     * differently from the game's own font.
     */
    final Font plain = new Font(Font.SANS_SERIF, Font.PLAIN, 8);
    final Font bold = plain.deriveFont(Font.BOLD);
    private final FontRenderContext metrics = new FontRenderContext(null, false, false);

    /** getWidth */
    public int method_1727(String text) {
        return width(text, false);
    }

    int width(String text, boolean isBold) {
        return (int) Math.ceil((isBold ? bold : plain).getStringBounds(text, metrics).getWidth());
    }

    float ascent() {
        return plain.getLineMetrics("Ay", metrics).getAscent();
    }

    /** wrapLines: breaks at spaces, or inside a word longer than the width. */
    public List<class_5481> method_1728(class_2561 text, int maxWidth) {
        List<class_5481> lines = new ArrayList<>();
        StringBuilder line = new StringBuilder();
        for (String word : text.getString().split(" ")) {
            String joined = line.length() == 0 ? word : line + " " + word;
            if (width(joined, text.style.bold()) <= maxWidth) {
                line.setLength(0);
                line.append(joined);
                continue;
            }
            if (line.length() > 0) lines.add(new class_5481(line.toString(), text.style));
            line.setLength(0);
            for (char c : word.toCharArray()) {
                if (line.length() > 0 && width(line.toString() + c, text.style.bold()) > maxWidth) {
                    lines.add(new class_5481(line.toString(), text.style));
                    line.setLength(0);
                }
                line.append(c);
            }
        }
        if (line.length() > 0) lines.add(new class_5481(line.toString(), text.style));
        return lines;
    }
}
