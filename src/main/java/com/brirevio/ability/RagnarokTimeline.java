package com.brirevio.ability;

import net.minecraft.class_243;

/**
 * The Ragnarok schedule.  Beats are absolute ticks from activation.
 */
public final class RagnarokTimeline {
    private RagnarokTimeline() {}

    /**
     * 270 ticks at 20 per second.
     */
    public static final int TOTAL = 270;          // 13.5 s

    // === Beat sheet ===
    public static final int HAMMER = 100;        // hammer raise begins
    public static final int STAR_APPEAR = 112;   // star wheel gathers
    public static final int STAR_FIRST = 140;    // first star fires
    /**
     * Star i fires at STAR_FIRST + i * STAR_STEP. The seven stars fire from tick 140 to 176,
     * before SLAM.
     */
    public static final int STAR_STEP = 6;       // ticks between stars
    public static final int SLAM = 197;          // first impact
    public static final int FINAL = 205;         // final shock ring and climactic thunder
    public static final int ARCS_END = 235;          // chains gone, stars spent

    // === Star script ===
    public static final double SKY_HEIGHT = 110;
    public static final double HAMMER_HEIGHT = 80;
    public static final float HAMMER_SIZE = 5.5f;
    public static final float VORTEX_RADIUS = 38f;                // the orbital storm field's reach

    /** Star offsets (x, z) relative to the target, scaled per use. */
    public static final double[][] SEALS = {
            {-1.0, -0.35}, {-0.62, -0.12}, {-0.28, -0.02}, {0.05, 0}, {0.15, 0.55}, {0.62, 0.62}, {0.78, 0.08} };

    /** Sky origin of star {@code i}, world space, above the target. */
    public static class_243 sky(class_243 target, int i) {
        // i must be 0 to 6, the length of SEALS. Sky offsets use scale 26 and ground offsets 7:
        // star 0 starts at (-26, +110, -9.1) and lands at (-7, 0, -2.45).
        return target.method_1031(SEALS[i][0] * 26, SKY_HEIGHT, SEALS[i][1] * 26);
    }

    /** Ground impact point of star {@code i} around the target. */
    public static class_243 groundXZ(class_243 target, int i) {
        return target.method_1031(SEALS[i][0] * 7, 0, SEALS[i][1] * 7);
    }
}
