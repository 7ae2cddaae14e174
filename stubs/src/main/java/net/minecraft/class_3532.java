/* Stand-in for Minecraft 1.21.1's class_3532 (MathHelper): static math helpers.
   Written for Brirevio's build; not the game's code. */
package net.minecraft;

/**
 * Static helpers for clamping, interpolation, angle interpolation, trigonometry and HSV-to-RGB
 * conversion.
 */
public final class class_3532 {
    private class_3532() {}

    public static float method_15363(float v, float min, float max) { return v < min ? min : Math.min(v, max); }

    public static double method_15350(double v, double min, double max) { return v < min ? min : Math.min(v, max); }

    public static float method_16439(float delta, float start, float end) { return start + delta * (end - start); }

    public static double method_16436(double delta, double start, double end) { return start + delta * (end - start); }

    /** Lerp between angles in degrees the short way round. */
    public static float method_17821(float delta, float start, float end) {
        float diff = ((end - start) % 360f + 540f) % 360f - 180f;
        return start + delta * diff;
    }

    /**
     * Sine and cosine below call Math directly, unlike the game's versions, which read a
     * precomputed lookup table.
     */
    public static float method_15374(float v) { return (float) Math.sin(v); }

    public static float method_15362(float v) { return (float) Math.cos(v); }

    /** HSV (each 0..1) to 0xRRGGBB. */
    public static int method_15369(float hue, float saturation, float value) {
        float h = (hue - (float) Math.floor(hue)) * 6f;
        int sector = (int) h % 6;
        float f = h - (int) h;
        float p = value * (1f - saturation), q = value * (1f - f * saturation), t = value * (1f - (1f - f) * saturation);
        float r, g, b;
        switch (sector) {
            case 0 -> { r = value; g = t; b = p; }
            case 1 -> { r = q; g = value; b = p; }
            case 2 -> { r = p; g = value; b = t; }
            case 3 -> { r = p; g = q; b = value; }
            case 4 -> { r = t; g = p; b = value; }
            default -> { r = value; g = p; b = q; }
        }
        int ri = (int) method_15363(r * 255f, 0f, 255f), gi = (int) method_15363(g * 255f, 0f, 255f), bi = (int) method_15363(b * 255f, 0f, 255f);
        return ri << 16 | gi << 8 | bi;
    }
}
