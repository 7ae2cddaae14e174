package com.brirevio.client.cinematic;

/** Easing curves for camera shots: each maps {@code t∈[0,1]} to {@code [0,1]}, 0 → 0 and 1 → 1. */
public final class Easing {
    private Easing() {}

    public static float clamp01(float t) { return t < 0f ? 0f : Math.min(t, 1f); }

    /** Slow at both ends, a half sine wave. */
    public static float inOutSine(float t) { return (float) (-(Math.cos(Math.PI * t) - 1.0) / 2.0); }

    /** Slow start, fast end. */
    public static float inCubic(float t) { return t * t * t; }

    /** Fast start, slow end. */
    public static float outCubic(float t) {
        float u = 1f - t;
        return 1f - u * u * u;
    }

    /** Cubic ease in for the first half, ease out for the second. */
    public static float inOutCubic(float t) {
        if (t < 0.5f) return 4f * t * t * t;
        float u = -2f * t + 2f;
        return 1f - u * u * u / 2f;
    }
}
