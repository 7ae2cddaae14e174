package com.brirevio.ability;

import net.minecraft.class_243;

/**
 * The Orbital Summon timing skeleton. All beats are offsets (ticks) from cast start:
 * a pre-beat, constellation beats, a final strike, and residual arcs.
 */
public final class OrbitalTimeline {
    /**
     * Holds constants only and is never instantiated.
     */
    private OrbitalTimeline() {}

    /** Total cast length: 13.5 s at 20 TPS. */
    public static final int TOTAL = 270;
    /** Hammer pre-beat. */
    public static final int HAMMER = 100;
    /** The first star appears. */
    public static final int STAR_APPEAR = 112;
    /** Constellation stars begin appearing. */
    public static final int STAR_FIRST = 140;
    /** Interval between successive constellation stars. */
    public static final int STAR_STEP = 6;
    /** Final strike begins. */
    public static final int FINAL = 205;
    /** Residual arcs end. */
    public static final int ARCS_END = 235;

    /** Constellation asterism — Dipper shape, in summon-center space. */
    public static final double[][] DIPPER = {
            {-1, -0.35}, {-0.62, -0.12}, {-0.28, -0.02}, {0.05, 0.0},
            {0.15, 0.55}, {0.62, 0.62}, {0.78, 0.08}
    };

    /** Sky-space position of constellation star {@code i} around the summon center. */
    public static class_243 sky(class_243 center, int i) {
        // The index must be 0 to 6, the length of DIPPER. Star 0 lands at (-26, 110, -9.1) from
        // center. The 110 matches SKY_HEIGHT.
        double sx = DIPPER[i][0] * 26;
        double sz = DIPPER[i][1] * 26;
        return center.method_1031(sx, 110.0, sz);
    }

    /** Ground-space position of constellation star {@code i}, scaled within ~7 blocks. */
    public static class_243 groundXZ(class_243 center, int i) {
        // Star 0 lands at (-7, 0, -2.45) from center.
        double sx = DIPPER[i][0] * 7;
        double sz = DIPPER[i][1] * 7;
        return center.method_1031(sx, 0, sz);
    }

    /** Sky height of the constellation. */
    public static final double SKY_HEIGHT = 110.0;
}
