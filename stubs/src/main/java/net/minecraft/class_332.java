/* Stand-in for Minecraft 1.21.1's class_332 (DrawContext): paints fills, gradients, text, textures
   and tooltips onto a java.awt.image.BufferedImage (headless AWT), each transformed by its
   class_4587 matrix stack (translate, scale, rotation). Written for Brirevio's build; not the game's code. */
package net.minecraft;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.imageio.ImageIO;

import org.joml.Matrix4f;

public class class_332 {
    /** Colour painted where a texture file is missing. */
    private static final int PLACEHOLDER = 0xFFF800F8;
    private static final Map<String, Optional<BufferedImage>> TEXTURES = new HashMap<>();

    private final class_310 client;
    private final Graphics2D g;
    private final double pixelScale;
    private final class_4587 matrices = new class_4587();
    private final List<String> drawnText = new ArrayList<>();
    private final List<Runnable> tooltips = new ArrayList<>();

    /** Paints onto image; its width over the scaled window width is the GUI scale. */
    public class_332(class_310 client, BufferedImage image) {
        this.client = client;
        this.g = image.createGraphics();
        class_327.applyHints(g);
        g.setComposite(AlphaComposite.SrcOver);
        this.pixelScale = image.getWidth() / (double) client.method_22683().method_4486();
    }

    /** Every text painted this frame, in order (invisible, fully transparent text is not painted). */
    public List<String> drawnText() {
        return Collections.unmodifiableList(drawnText);
    }

    /** getMatrices */
    public class_4587 method_51448() {
        return matrices;
    }

    /** getScaledWindowWidth */
    public int method_51421() {
        return client.method_22683().method_4486();
    }

    /** getScaledWindowHeight */
    public int method_51443() {
        return client.method_22683().method_4502();
    }

    class_327 textRenderer() {
        return client.field_1772;
    }

    /** Points the AWT transform at the top of the matrix stack (2D part of the matrix). */
    private Graphics2D pose() {
        Matrix4f m = matrices.method_23760().method_23761();
        AffineTransform t = AffineTransform.getScaleInstance(pixelScale, pixelScale);
        t.concatenate(new AffineTransform(m.m00(), m.m01(), m.m10(), m.m11(), m.m30(), m.m31()));
        g.setTransform(t);
        return g;
    }

    /** fill: ARGB rectangle between the two corners. */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        int minX = Math.min(x1, x2), maxX = Math.max(x1, x2), minY = Math.min(y1, y2), maxY = Math.max(y1, y2);
        if ((color >>> 24) == 0 || minX == maxX || minY == maxY) return;
        Graphics2D p = pose();
        p.setPaint(new Color(color, true));
        p.fillRect(minX, minY, maxX - minX, maxY - minY);
    }

    /** fillGradient: vertical ARGB gradient, colorStart at the top, colorEnd at the bottom. */
    public void method_25296(int startX, int startY, int endX, int endY, int colorStart, int colorEnd) {
        int minX = Math.min(startX, endX), maxX = Math.max(startX, endX);
        int minY = Math.min(startY, endY), maxY = Math.max(startY, endY);
        if (minX == maxX || minY == maxY || ((colorStart >>> 24) == 0 && (colorEnd >>> 24) == 0)) return;
        Graphics2D p = pose();
        p.setPaint(new GradientPaint(0, minY, new Color(colorStart, true), 0, maxY, new Color(colorEnd, true)));
        p.fillRect(minX, minY, maxX - minX, maxY - minY);
    }

    /**
     * drawTexture: the region (u, v, regionWidth, regionHeight) of a textureWidth x textureHeight
     * texture stretched over (x, y, width, height). The PNG comes from the class path
     * ("assets/<namespace>/<path>"); a missing file paints a flat placeholder.
     */
    public void method_25293(class_2960 texture, int x, int y, int width, int height, float u, float v,
                             int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
        BufferedImage tex = texture(texture);
        if (tex == null) {
            method_25294(x, y, x + width, y + height, PLACEHOLDER);
            return;
        }
        double sx = tex.getWidth() / (double) textureWidth, sy = tex.getHeight() / (double) textureHeight;
        pose().drawImage(tex, x, y, x + width, y + height,
                (int) Math.round(u * sx), (int) Math.round(v * sy),
                (int) Math.round((u + regionWidth) * sx), (int) Math.round((v + regionHeight) * sy), null);
    }

    /** drawText: text with its top-left at (x, y); returns the end x. */
    public int method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        if (text == null) text = "";
        // As in the game, text with an alpha below 4 is drawn opaque.
        if ((color & 0xFC000000) == 0) color |= 0xFF000000;
        if (!text.isEmpty()) {
            Graphics2D p = pose();
            p.setFont(textRenderer.font());
            int baseline = y + textRenderer.ascent();
            if (shadow) {
                // Shadow: the same colour at a quarter brightness, one pixel down-right.
                int shade = (color & 0xFF000000) | ((color & 0xFCFCFC) >> 2);
                p.setPaint(new Color(shade, true));
                p.drawString(text, x + 1, baseline + 1);
            }
            p.setPaint(new Color(color, true));
            p.drawString(text, x, baseline);
            drawnText.add(text);
        }
        return x + textRenderer.method_1727(text) + (shadow ? 1 : 0);
    }

    /**
     * drawTooltip: one line in a dark box right of and above (x, y), kept on screen. Like the game's,
     * it sits above everything else drawn this frame: it is painted by draw() at the end.
     */
    public void method_51438(class_327 textRenderer, class_2561 text, int x, int y) {
        String s = text.getString();
        class_4587 snapshot = new class_4587();
        snapshot.method_23760().method_23761().set(matrices.method_23760().method_23761());
        tooltips.add(() -> {
            Matrix4f saved = new Matrix4f(matrices.method_23760().method_23761());
            matrices.method_23760().method_23761().set(snapshot.method_23760().method_23761());
            int w = textRenderer.method_1727(s), h = textRenderer.lineHeight();
            int tx = x + 12, ty = y - 12;
            if (tx + w + 4 > method_51421()) tx = Math.max(4, x - 16 - w);
            if (ty + h + 4 > method_51443()) ty = method_51443() - h - 4;
            ty = Math.max(4, ty);
            method_25294(tx - 3, ty - 3, tx + w + 3, ty + h + 3, 0xF0100010);
            method_25296(tx - 3, ty - 3, tx + w + 3, ty - 2, 0x505000FF, 0x505000FF);
            method_25296(tx - 3, ty + h + 2, tx + w + 3, ty + h + 3, 0x5028007F, 0x5028007F);
            method_25294(tx - 3, ty - 2, tx - 2, ty + h + 2, 0x505000FF);
            method_25294(tx + w + 2, ty - 2, tx + w + 3, ty + h + 2, 0x505000FF);
            method_51433(textRenderer, s, tx, ty, 0xFFFFFFFF, true);
            matrices.method_23760().method_23761().set(saved);
        });
    }

    /** Finishes the frame: paints the queued tooltips. */
    public void draw() {
        List<Runnable> pending = new ArrayList<>(tooltips);
        tooltips.clear();
        pending.forEach(Runnable::run);
    }

    private static BufferedImage texture(class_2960 id) {
        String resource = "assets/" + id.method_12836() + "/" + id.method_12832();
        synchronized (TEXTURES) {
            return TEXTURES.computeIfAbsent(resource, class_332::load).orElse(null);
        }
    }

    private static Optional<BufferedImage> load(String resource) {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        InputStream in = loader == null ? null : loader.getResourceAsStream(resource);
        if (in == null) in = class_332.class.getClassLoader().getResourceAsStream(resource);
        if (in == null) return Optional.empty();
        try (InputStream stream = in) {
            return Optional.ofNullable(ImageIO.read(stream));
        } catch (IOException e) {
            return Optional.empty();
        }
    }
}
