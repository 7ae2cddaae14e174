/* Stand-in for Minecraft 1.21.1's class_327 (TextRenderer): measures text with a fixed-size AWT font,
   the same one class_332 paints with, so measured widths match painted text.
   Written for Brirevio's build; not the game's code. */
package net.minecraft;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

public class class_327 {
    private final Font font;
    private final FontMetrics metrics;

    public class_327() {
        font = new Font(Font.DIALOG, Font.PLAIN, 9);
        Graphics2D g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();
        applyHints(g);
        metrics = g.getFontMetrics(font);
        g.dispose();
    }

    /** getWidth: pixel width of the text. */
    public int method_1727(String text) {
        return text == null ? 0 : metrics.stringWidth(text);
    }

    Font font() {
        return font;
    }

    /** Pixels from the top of a line to its baseline. */
    int ascent() {
        return metrics.getAscent();
    }

    int lineHeight() {
        return metrics.getAscent() + metrics.getDescent();
    }

    /** The hints measuring and painting share (whole-pixel metrics). */
    static void applyHints(Graphics2D g) {
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
        g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_OFF);
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
    }
}
