/*
 * Builds storm strikes from the other combat helpers. skyBolt draws the bolt and its branches from
 * high above, then calls impact. impact optionally shows the ground effects, then carves a crater,
 * deals area damage and chains arcs to further enemies. The colour is read from Palette once per
 * call, so a whole strike stays one colour.
 */
package com.brirevio.combat;

import com.brirevio.config.ModConfig;
import com.brirevio.net.Fx;

import java.util.HashSet;
import java.util.List;
import java.util.Random;

import net.minecraft.class_1309;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/** Reusable top-down storm hits: the skybolt raining from above, and its ground impact. */
public final class Strike {
    private static final Random RNG = new Random();

    private Strike() {}

    /** Full cinematic sky-bolt at the given spot: bolt from above, branches, impact, thunder. */
    public static void skyBolt(class_3218 world, class_243 g, class_3222 owner,
                               float damage, double radius, float scale, int craterRadius, boolean chain) {
        ModConfig cfg = ModConfig.INSTANCE;
        int accent = Palette.accent();
        // The bolt starts 75 blocks up, jittered sideways by a Gaussian with spread 2, so repeated
        // strikes don't share one column.
        class_243 top = g.method_1031(RNG.nextGaussian() * 2.0, 75.0, RNG.nextGaussian() * 2.0);
        Fx.bolt(world, top, g, accent, 12);
        Fx.bolt(world, top.method_1031(0, 2, 0), g, Palette.CORE, 9);
        // Branches grow with intensity and with large scales: intensity 1 at scale 1 gives 3, and
        // at scale 5 gives round(3 × 3) = 9.
        int branches = (int) Math.round(3 * cfg.lightning_intensity * Math.max(1.0, scale * 0.6));
        for (int i = 0; i < branches; i++) {
            // Each branch starts 18 to 58 blocks above and drops 14 to 26 blocks with wide
            // sideways scatter.
            class_243 b0 = g.method_1031(RNG.nextGaussian() * 2.0, 18 + RNG.nextDouble() * 40,
                    RNG.nextGaussian() * 2.0);
            Fx.bolt(world, b0, b0.method_1031(RNG.nextGaussian() * 9.0, -14 - RNG.nextDouble() * 12,
                    RNG.nextGaussian() * 9.0), accent, 8);
        }
        impact(world, g, owner, damage, radius, scale, craterRadius, chain);
    }

    /** The ground side of a storm hit: shock ring, crater, damage, chain, scaled thunder. */
    public static void impact(class_3218 world, class_243 g, class_3222 owner,
                              float damage, double radius, float scale, int craterRadius, boolean chain) {
        impact(world, g, owner, damage, radius, scale, craterRadius, chain, true);
    }

    public static void impact(class_3218 world, class_243 g, class_3222 owner,
                              float damage, double radius, float scale, int craterRadius,
                              boolean chain, boolean visuals) {
        ModConfig cfg = ModConfig.INSTANCE;
        int accent = Palette.accent();

        // With visuals off, the flash, rings, sparks and thunder are skipped, but the crater and
        // damage still happen.
        if (visuals) presentImpact(world, g, radius, scale, accent, cfg);

        if (craterRadius > 0) Crater.carve(world, g, craterRadius, owner);
        if (radius > 0 && damage > 0) {
            List<class_1309> hit = DamageHandler.radius(world, g, radius, damage, 0.6 * scale, owner);
            // The chain starts 1 block up and excludes everyone already hit. It gets 4 hops, reach
            // radius + 6 and half the base damage.
            if (chain) DamageHandler.chain(world, g.method_1031(0, 1, 0), new HashSet<>(hit),
                    4, radius + 6, damage * 0.5f, owner, accent);
        }
    }

    private static void presentImpact(class_3218 world, class_243 g, double radius, float scale,
                                      int accent, ModConfig cfg) {
        // Flash strength is capped at 1.0 whatever the scale or intensity.
        Fx.flash(world, g, (float) Math.min(1.0, 0.55 * scale * cfg.lightning_intensity), 10);
        Fx.shake(world, g, 0.5f * scale, 14);
        Fx.ring(world, g, (float) (radius * 1.3 + 2), accent, 16);
        Fx.ring(world, g, (float) (radius * 0.8 + 1), Palette.CORE, 10);
        Fx.sparks(world, g, 14 * scale, accent);
        Fx.dust(world, g, 10 * scale);

        // Ground bolts are floor(3 × scale), at most 8; scale 1 gives 3, and scale below 1/3 gives
        // none.
        for (int i = 0; i < Math.min(8, (int) (3 * scale)); i++) {
            double a = RNG.nextDouble() * Math.PI * 2;
            double d = radius + 3 + RNG.nextDouble() * 5;
            Fx.bolt(world, g, g.method_1031(Math.cos(a) * d, 0.2, Math.sin(a) * d), accent, 9);
        }
        Sfx.thunder(world, g, scale);
    }
}
