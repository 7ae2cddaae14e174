/*
 * Queues the ability's visual and sound sequence. schedule() calls seven phase methods, and each
 * one registers callbacks on Scheduler at fixed delays, so the timeline follows those numbers
 * rather than the call order. The sequence runs through the quiet opening, bolts gathering at the
 * player, the ascension beam, a storm ceiling above the centre, the descending spear, the
 * aftermath strikes and a fading finish. All callbacks share the fixed centre, the accent colour,
 * two horizontal axes and one Random. hand() re-reads the player's position on every call, so
 * effects built from it follow the player, while centre-based effects stay where they were placed.
 * ragnarok() and sealStrike() are not queued by schedule(); they fire whenever they are called.
 */
package com.brirevio.ability;

import com.brirevio.combat.Palette;
import com.brirevio.combat.Scheduler;
import com.brirevio.combat.Sfx;
import com.brirevio.net.Fx;
import com.brirevio.registry.ModSounds;

import java.util.Random;

import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * Ragnarök's sky/ground SPECTACLE: the long, escalating gathering (the thunder
 * pouring out of the player in ever more violent show-bolts), the apex ascension
 * and conduction, the dome of storm deepening overhead, the stylised spear
 * descent, and the aftermath strikes. Everything here is purely visual and audio.
 */
final class RagnarokVisualDirector {

    private final class_3218 world;
    private final class_3222 player;
    /**
     * Fixed anchor for the storm, the spear, the aftermath strikes and the final apex; unlike the
     * player's position it never changes after construction.
     */
    private final class_243 center;
    /**
     * Colour passed to most effects; Palette.CORE is layered over it for the bright inner parts of
     * beams, stars and bolts.
     */
    private final int accent;
    /**
     * Unseeded and shared by every callback, so each cast scatters its bolts differently.
     */
    private final Random rng = new Random();
    private final class_243 axisBack;
    private final class_243 axisSide;

    RagnarokVisualDirector(class_3218 world, class_3222 player, class_243 center, int accent, class_243 axisBack) {
        this.world = world;
        this.player = player;
        this.center = center;
        this.accent = accent;
        this.axisBack = axisBack;
        // Takes axisBack's horizontal components, swapped with one negated and with no vertical
        // part. This makes axisSide perpendicular to axisBack in the horizontal plane and gives it
        // the same horizontal length, so the aftermath offsets form a right-angled frame.
        this.axisSide = new class_243(-axisBack.field_1350, 0, axisBack.field_1352);
    }

    /**
     * Recomputed on each call from the player's current position, 1.9 above the feet, so a
     * callback queued long before still lands on the player's hand height.
     */
    private class_243 hand() {
        return player.method_19538().method_1031(0, 1.9, 0);
    }

    /**
     * Only phaseSilence's dim and two drifts happen immediately. Every other effect is deferred,
     * and the last queued callback is at delay 265.
     */
    void schedule() {
        phaseSilence();
        phaseGather();
        phaseAscension();
        phaseStormOpens();
        phaseSpear();
        phaseAftermath();
        phaseFinal();
    }

    private void phaseSilence() {
        Fx.dim(world, center, 0.4f, 245);
        Fx.drift(world, player.method_19538(), 7f, accent, 34);
        Fx.drift(world, center, 10f, accent, 34);
        // Runs for t = 22 and t = 26 only, giving two spark bursts before gathering starts at 30.
        for (int t = 22; t < 30; t += 4) {
            Scheduler.later(t, player, () -> Fx.sparks(world, hand(), 1.5f, accent));
        }
    }

    private void phaseGather() {
        // Opening of the gather at delay 30, with a vortex 30 above the player, the same height
        // where gather() later places its cloud bolts.
        Scheduler.later(30, player, () -> {
            Fx.runes(world, player.method_19538(), 5.5f, accent, 94);
            Fx.marker(world, center, 4f, accent, 175);
            Fx.vortex(world, player.method_19538().method_1031(0, 30, 0), 15f, accent, 92);
        });
        // Queues 14 frames at t = 30, 35 … 95. Each frame receives f = (t − 30) / 70, so f runs
        // from 0 to 65/70 ≈ 0.93 and never reaches 1; every lambda captures its own f.
        for (int t = 30; t < 100; t += 5) {
            float f = (t - 30) / 70.0f;
            Scheduler.later(t, player, () -> gather(f));
        }
        for (int t : new int[] { 44, 70, 92 }) {
            // Picks the strength by delay: 44 → 0.10, 70 → 0.16, 92 → 0.24.
            float a = t < 60 ? 0.10f : t < 80 ? 0.16f : 0.24f;
            Scheduler.later(t, player, () -> Fx.shake(world, player.method_19538(), a, 14));
        }
        for (int t = 54; t < 100; t += 12) {
            // Flashes at t = 54, 66, 78, 90 grow linearly: 0.05, ≈0.076, ≈0.102, ≈0.128.
            float a = 0.05f + 0.10f * (t - 54) / 46.0f;
            Scheduler.later(t, player, () -> Fx.flash(world, hand().method_1031(0, 40, 0), a, 8));
        }
        Scheduler.later(60, player, () -> Sfx.play(world, player.method_19538(), ModSounds.CRACKLE, 0.6f, 0.7f));
        Scheduler.later(88, player, () -> Sfx.play(world, center, ModSounds.THUNDER_HEAVY, 3.0f, 0.5f));
    }

    /** One gathering frame, intensifying with 0..1; the thunder pours out of the player. */
    private void gather(float f) {
        class_243 feet = player.method_19538();
        class_243 top = hand();
        // One hand bolt below f = 0.5 and two from then on; since f stays under 1 it never reaches
        // three.
        int n = 1 + (int) (f * 2.0f);
        for (int i = 0; i < n; i++) {
            class_243 s = top.method_1031(rng.nextGaussian() * 0.25, rng.nextDouble() * 0.5, rng.nextGaussian() * 0.25);
            Fx.bolt(world, s, s.method_1031(rng.nextGaussian() * 0.5, rng.nextDouble() * 0.7, rng.nextGaussian() * 0.5),
                    accent, 3);
        }
        // The frame at t = 40 (f ≈ 0.14) is still below this gate, so bolts from the body start at
        // t = 45 (f ≈ 0.21).
        if (f > 0.15f) {
            class_243 s = feet.method_1031(rng.nextGaussian() * 0.25, 0.3 + rng.nextDouble() * 1.4, rng.nextGaussian() * 0.25);
            Fx.bolt(world, s, s.method_1031(rng.nextGaussian() * 0.7, rng.nextGaussian() * 0.6, rng.nextGaussian() * 0.7),
                    accent, 4);
        }
        // From t = 60 (f ≈ 0.43): a ground bolt reaching 1.5 to 1.5 + 2 + 4f out from the feet,
        // plus a wide bolt thrown off the hand.
        if (f > 0.35f) {
            double a = rng.nextDouble() * Math.PI * 2;
            double d = 1.5 + rng.nextDouble() * (2.0f + 4f * f);
            Fx.bolt(world, feet.method_1031(0, 0.2, 0), feet.method_1031(Math.cos(a) * d, 0.2, Math.sin(a) * d), accent, 6);
            class_243 out = top.method_1031(rng.nextGaussian() * 2.2, 0.6 + rng.nextDouble() * 1.8, rng.nextGaussian() * 2.2);
            Fx.bolt(world, top, out, accent, 5);
        }
        // Two gates: f must exceed 0.5, and the tenths-of-percent digit of f must be under 7. For
        // example, t = 70 gives f ≈ 0.571 → 57 → 7, so no ring; t = 75 gives 64 → 4, so a ring is
        // possible. A 50% roll then decides.
        if (f > 0.5f && (int) (f * 100) % 10 < 7 && rng.nextFloat() < 0.5f) {
            Fx.ring(world, feet, 3.0f + 7f * f, accent, 16);
        }
        // Only the last three frames (t = 85, 90, 95) pass this gate. Each may raise a column 4 to
        // 7 out from the feet, with height 12 + 10f.
        if (f > 0.78f && rng.nextFloat() < 0.5f) {
            double a = rng.nextDouble() * Math.PI * 2;
            double d = 4 + rng.nextDouble() * 3;
            Fx.column(world, feet.method_1031(Math.cos(a) * d, 0, Math.sin(a) * d), 12.0f + 10f * f, 12);
        }
        if (f > 0.3f) Fx.sparks(world, feet.method_1031(0, 1.2, 0), 2.0f + 5f * f, accent);
        // Bolts flicker across a ceiling 30 above the feet, matching the vortex placed at delay
        // 30.
        if (f > 0.4f && rng.nextFloat() < 0.5f) cloudBolt(feet.method_1031(0, 30, 0), 18, 7);
    }

    /** A bolt between a random pair of points across the cloud ceiling around the given centre. */
    private void cloudBolt(class_243 centre, double spread, int life) {
        // The start point sits at a random angle a and a radius between 0.5 and 1.5 times spread.
        // Both ends get Gaussian vertical jitter of 1.5, so the bolt stays near the ceiling
        // height.
        double a = rng.nextDouble() * Math.PI * 2;
        double d = spread * (0.5 + rng.nextDouble());
        class_243 from = centre.method_1031(Math.cos(a) * d, rng.nextGaussian() * 1.5, Math.sin(a) * d);
        // The end point is 108° to 198° further round the centre, at 0.9 of the start radius, so
        // the bolt cuts across the ceiling instead of hugging one side.
        double b = a + Math.PI * (0.6 + rng.nextDouble() * 0.5);
        class_243 to = centre.method_1031(Math.cos(b) * d * 0.9, rng.nextGaussian() * 1.5, Math.sin(b) * d * 0.9);
        Fx.bolt(world, from, to, accent, life);
    }

    private void phaseAscension() {
        // A thin precursor bolt from 60 above the hand at delay 97, three delays before the main
        // ascension strike.
        Scheduler.later(97, player, () -> {
            class_243 hand = hand();
            Fx.bolt(world, hand.method_1031(0, 60, 0), hand, accent, 5);
            Fx.ring(world, player.method_19538(), 5.0f, accent, 8);
        });
        // The main ascension strike: two beams share one path from 90 above the hand, a wide
        // accent one and a thin core one inside it, with the same lifetime so they vanish
        // together.
        Scheduler.later(100, player, () -> {
            class_243 hand = hand();
            Fx.beam(world, hand.method_1031(0, 90, 0), hand, 1.6f, accent, 14);
            Fx.beam(world, hand.method_1031(0, 90, 0), hand, 0.6f, Palette.CORE, 14);
            Fx.bolt(world, hand.method_1031(2, 70, 1), hand, accent, 10);
            Fx.bolt(world, hand.method_1031(-2, 50, -1), hand, Palette.CORE, 8);
            Fx.star(world, player.method_19538().method_1031(0, 1.2, 0), 2.6f, Palette.CORE, 12);
            Fx.star(world, hand, 2.2f, Palette.CORE, 10);
            Fx.flash(world, hand, 0.7f, 8);
            Fx.shake(world, hand, 0.55f, 12);
            Fx.sphere(world, player.method_19538(), 5.0f, accent, 12);
            Fx.ring(world, player.method_19538(), 9.0f, Fx.DUST_COLOR, 16);
            Fx.dust(world, player.method_19538(), 14f);
            Sfx.thunder(world, hand, 1.8f);
        });
        // conduct() runs at delays 101, 102 and 103, right after the main strike.
        for (int t = 101; t < 104; t++) {
            Scheduler.later(t, player, this::conduct);
        }
        // Small core stars at head height at delays 98, 102 and 106; the position is read inside
        // the lambda, so they follow the player.
        for (int t = 98; t < 110; t += 4) {
            Scheduler.later(t, player, () -> {
                class_243 head = player.method_19538().method_1031(0, 1.62, 0);
                Fx.star(world, head, 0.35f, Palette.CORE, 6);
            });
        }
    }

    private void conduct() {
        class_243 o = player.method_19538();
        // Each call gives two short bolts from the body, 0.6 to 2 above the feet, jumping up to
        // about 1.9 up or 0.3 down.
        for (int i = 0; i < 2; i++) {
            class_243 from = o.method_1031(rng.nextGaussian() * 0.3, 0.6 + rng.nextDouble() * 1.4, rng.nextGaussian() * 0.3);
            Fx.bolt(world, from, from.method_1031(rng.nextGaussian() * 1.8, rng.nextDouble() * 2.2 - 0.3, rng.nextGaussian() * 1.8),
                    accent, 4);
        }
    }

    private void phaseStormOpens() {
        int life = 93;
        // The storm ceiling opens at delay 112, 106 above the centre. It is built from three
        // vortex layers at +7, 0 and −9 around that height, with the eye just below the middle
        // layer.
        Scheduler.later(112, player, () -> {
            class_243 deck = center.method_1031(0, 106, 0);
            Fx.vortex(world, deck, 38.0f, accent, 133);
            Fx.vortex(world, deck.method_1031(0, 7, 0), -64.6f, accent, 133);
            Fx.vortex(world, deck.method_1031(0, -9, 0), 43.7f, accent, 123);
            Fx.eye(world, deck.method_1031(0, -1, 0), 26.0f, 0xCFEBFF, 117);
            Fx.runes(world, center, 12.0f, accent, 101);
            Fx.dim(world, center, 0.12f, 60);
            Fx.shake(world, center, 0.25f, 24);
            Sfx.play(world, center, ModSounds.THUNDER_HEAVY, 6.0f, 0.5f);
        });
        // 17 rounds at t = 116 … 196. Each draws one bolt at the ceiling height and, half the
        // time, another on the lower layer 9 below it.
        for (int t = 116; t < 199; t += 5) {
            Scheduler.later(t, player, () -> {
                class_243 deck = center.method_1031(0, 106, 0);
                cloudBolt(deck, 34, 8);
                if (rng.nextFloat() < 0.5f) cloudBolt(deck.method_1031(0, -9, 0), 30, 7);
            });
        }
        // Distant strikes 38 to 60 blocks out from the centre, with delayed thunder.
        for (int t : new int[] { 128, 158, 186 }) {
            Scheduler.later(t, player, () -> {
                double a = rng.nextDouble() * Math.PI * 2;
                // The radius d lies in [38, 60). The thunder delay (int)(d / 5) therefore ranges
                // from 7 (d = 38) to 11 (d just under 60), so farther strikes are heard later.
                double d = 38 + rng.nextDouble() * 22;
                class_243 far = center.method_1031(Math.cos(a) * d, 0, Math.sin(a) * d);
                Fx.bolt(world, far.method_1031(0, 95, 0), far, accent, 12);
                Fx.flash(world, far, 0.22f, 8);
                // Uses the two-argument Scheduler.later, with no player, unlike the surrounding
                // calls.
                Scheduler.later((int) (d / 5), () -> Sfx.thunder(world, far, 0.9f));
            });
        }
        Scheduler.later(142, player,
                () -> Sfx.play(world, center, ModSounds.THUNDER_HEAVY, 5.0f, 0.45f));
        Scheduler.later(174, player,
                () -> Sfx.play(world, center, ModSounds.THUNDER_HEAVY, 5.0f, 0.4f));
    }

    /**
     * Not queued by schedule(). k selects the sky point through RagnarokTimeline.sky, the same
     * index scheme ragnarok() uses for its forks, and the beam runs from there down to the given
     * ground point.
     */
    void sealStrike(int k, class_243 ground) {
        class_243 sky = RagnarokTimeline.sky(center, k);
        Fx.beam(world, sky, ground, 0.8f, accent, 14);
        Fx.beam(world, sky, ground, 0.3f, Palette.CORE, 14);
        for (int i = 0; i < 2; i++) {
            // Two side bolts start 12 to 42 above the ground point and each falls 10 to 18,
            // scattered up to about 6 sideways.
            class_243 b0 = ground.method_1031(rng.nextGaussian() * 1.5, 12 + rng.nextDouble() * 30, rng.nextGaussian() * 1.5);
            Fx.bolt(world, b0, b0.method_1031(rng.nextGaussian() * 6, -10 - rng.nextDouble() * 8, rng.nextGaussian() * 6),
                    accent, 6);
        }
        Fx.ring(world, ground, 6.0f, accent, 12);
        Fx.sparks(world, ground, 8.0f, accent);
        Fx.dust(world, ground, 5.0f);
        Fx.flash(world, ground, 0.22f, 5);
        Fx.shake(world, ground, 0.22f, 8);
        Sfx.thunder(world, ground, 0.9f);
    }

    private void phaseSpear() {
        class_243 topPt = center.method_1031(0, 110, 0);
        int steps = 8;
        // Eight segments at delays 197 to 204 walk the spear down from 110 above the centre to the
        // ground, one segment per delay.
        for (int i = 0; i < steps; i++) {
            int k = i;
            Scheduler.later(197 + i, player, () -> {
                double y0 = 110 * (1 - k / (double) steps);
                // Each segment ends 1.35 steps lower while the next starts only 1 step lower, so
                // consecutive segments overlap. For k = 0 the segment spans 110 → ≈91.4. For k =
                // 7, y1 = 110 × (1 − 8.35/8) ≈ −4.8, which the Math.max below clamps to the
                // ground.
                double y1 = 110 * (1 - (k + 1.35) / steps);
                class_243 a = center.method_1031(rng.nextGaussian() * 0.8, Math.max(0, y0), rng.nextGaussian() * 0.8);
                class_243 b = center.method_1031(rng.nextGaussian() * 0.8, Math.max(0, y1), rng.nextGaussian() * 0.8);
                Fx.bolt(world, a, b, Palette.CORE, 5);
                Fx.star(world, b, 0.9f + 0.1f * k, Palette.CORE, 3);
                // Side bolts break off at segments 0, 3 and 6 only.
                if (k % 3 == 0) Fx.bolt(world, a, a.method_1031(rng.nextGaussian() * 6, -8, rng.nextGaussian() * 6), accent, 4);
            });
        }
        // Shares delay 197 with the first spear segment; the bolt from the spear's top to the
        // player's hand ties the descent to the caster.
        Scheduler.later(197, player, () -> {
            Fx.bolt(world, topPt, hand(), accent, 8);
            Fx.star(world, hand(), 1.8f, Palette.CORE, 8);
            Fx.flash(world, center.method_1031(0, 40, 0), 0.2f, 4);
            Sfx.play(world, center.method_1031(0, 40, 0), ModSounds.SONIC_BOOM, 3.0f, 0.6f);
            Sfx.play(world, center, ModSounds.HAMMER_CHARGE, 3.0f, 0.5f);
        });
        Scheduler.later(202, player, () -> Fx.dim(world, center, 0.25f, 5));
    }

    /** The apex spectacle at the centre: the colossal convergence of beams and bolts,
     *  its shockwaves, columns and dust rings. */
    void ragnarok() {
        // Fires its main burst at once when called. The columns and the rings queued below count
        // their delays (2 to 22) from this call, not from schedule().
        class_243 top = center.method_1031(0, 110, 0);
        // Convergence of beams and falling bolts at the centre.
        Fx.beam(world, top, center, 5.5f, accent, 18);
        Fx.beam(world, top, center, 2.4f, Palette.CORE, 26);
        Fx.beam(world, top, center, 0.7f, Palette.CORE, 44);
        // Six bolts start 20 to 75 above the centre, each dropping 16 to 32 and spreading up to
        // about 12 sideways.
        for (int i = 0; i < 6; i++) {
            class_243 b0 = center.method_1031(rng.nextGaussian() * 2.5, 20 + rng.nextDouble() * 55, rng.nextGaussian() * 2.5);
            Fx.bolt(world, b0, b0.method_1031(rng.nextGaussian() * 12, -16 - rng.nextDouble() * 16, rng.nextGaussian() * 12),
                    accent, 10);
        }
        Fx.bolt(world, hand(), center.method_1031(0, 2, 0), accent, 10);
        Fx.flash(world, center, 1.0f, 18);
        Fx.shake(world, center, 1.4f, 34);
        Fx.sphere(world, center, 22.0f, Palette.CORE, 16);
        Fx.sphere(world, center, 34.0f, accent, 24);
        Fx.ring(world, center, 24.0f, accent, 20);
        Fx.ring(world, center, 28.0f, Fx.DUST_COLOR, 24);
        Fx.column(world, center, 60.0f, 30);
        Fx.runes(world, center, 24.0f, accent, 26);
        // Four delayed columns around the centre, one per quarter.
        for (int i = 0; i < 4; i++) {
            // Quarter i starts at i × 90° plus up to 0.5 rad of jitter, 7 to 12 out; for example,
            // i = 1 lands between 90° and about 118°. Each column appears one delay after the
            // previous one, at 2 to 5.
            double a = i * (Math.PI / 2) + rng.nextDouble() * 0.5, d = 7 + rng.nextDouble() * 5;
            Scheduler.later(2 + i, player, () -> Fx.column(world, center.method_1031(Math.cos(a) * d, 0, Math.sin(a) * d), 34.0f, 16));
        }
        // Forks: bolts from the dome down to the centre, then ground bolts fanning outward.
        for (int i = 0; i < RagnarokTimeline.SEALS.length; i++) Fx.bolt(world, RagnarokTimeline.sky(center, i), center, accent, 10);
        for (int i = 0; i < 10; i++) {
            // Ten ground bolts 36° apart, each with up to 0.3 rad of jitter and 8 to 18 long, fan
            // out all around the centre.
            double a = i * Math.PI / 5 + rng.nextDouble() * 0.3, d = 8 + rng.nextDouble() * 10;
            Fx.bolt(world, center.method_1031(0, 0.2, 0), center.method_1031(Math.cos(a) * d, 0.2, Math.sin(a) * d), accent, 12);
        }
        Fx.sparks(world, center.method_1031(0, 0.5, 0), 20.0f, accent);
        Fx.dust(world, center, 40.0f);
        Fx.sigil(world, center, 34.0f, accent, 78);
        Sfx.play(world, center, ModSounds.THUNDERCLAP, 4.0f, 0.4f);
        Sfx.play(world, center, ModSounds.IMPACT_HEAVY, 3.0f, 0.4f);
        Sfx.thunder(world, center, 3.2f);
        // Rings of 38 and then 46, at delays 4 and 9, push the visible shockwave outward after the
        // immediate rings of 24 and 28.
        Scheduler.later(4, player, () -> {
            Fx.ring(world, center, 38.0f, accent, 24);
            Fx.shake(world, center, 0.8f, 20);
        });
        Scheduler.later(9, player, () -> {
            Fx.ring(world, center, 46.0f, Fx.DUST_COLOR, 26);
            Fx.dust(world, center, 30.0f);
        });
        Scheduler.later(22, player, () -> Fx.sigil(world, center.method_1031(0, 0, 0), 26.0f, accent, 56));
    }

    /** The aftermath: five staggered follow-up strikes around the centre. */
    private void phaseAftermath() {
        // Strikes at 213, 220, 227, 234 and 241 use kinds 0 to 4. Offsets are multiples of
        // axisSide and axisBack; for example, kind 0 lands 16 along −axisSide and 2 along
        // −axisBack from the centre. The fifth strike, at the centre itself, reaches the default
        // branch.
        Scheduler.later(213, player, () ->
                strike(center.method_1019(axisSide.method_1021(-16)).method_1019(axisBack.method_1021(-2)), 0));
        Scheduler.later(220, player, () ->
                strike(center.method_1019(axisSide.method_1021(15)).method_1019(axisBack.method_1021(3)), 1));
        Scheduler.later(227, player, () ->
                strike(center.method_1019(axisBack.method_1021(-18)).method_1019(axisSide.method_1021(4)), 2));
        Scheduler.later(234, player, () ->
                strike(center.method_1019(axisBack.method_1021(-52)).method_1019(axisSide.method_1021(22)), 3));
        Scheduler.later(241, player, () ->
                strike(center, 4));
        // The collapse at 223 falls between the second and third strikes and pulls toward wherever
        // the hand is at that moment.
        Scheduler.later(223, player, () ->
                Fx.collapse(world, center, hand(), 40.0f, accent, 46));
        Scheduler.later(217, player,
                () -> Sfx.play(world, center, ModSounds.THUNDER_HEAVY, 4.0f, 0.45f));
        Scheduler.later(249, player, () -> {
            Fx.shake(world, player.method_19538(), 0.35f, 14);
            Sfx.play(world, hand(), ModSounds.CRACKLE, 1.2f, 0.6f);
        });
    }

    private void strike(class_243 at, int kind) {
        // Keeps the strike's horizontal position but takes the centre's height, so every strike
        // lands level with the centre.
        class_243 ground = new class_243(at.field_1352, center.field_1351, at.field_1350);
        switch (kind) {
            case 0 -> { // tri-bolt
                class_243 top = ground.method_1031(-4, 85, 3);
                Fx.bolt(world, top, ground, accent, 12);
                Fx.bolt(world, top.method_1031(0, -30, 0), ground.method_1031(6, 0, -3), accent, 10);
                Fx.bolt(world, top.method_1031(0, -45, 0), ground.method_1031(-6, 0, 4), accent, 10);
                Fx.ring(world, ground, 9.0f, accent, 14);
                Fx.shake(world, ground, 0.45f, 12);
                Fx.flash(world, ground, 0.35f, 7);
            }
            case 1 -> { // twin-hammer slam
                for (int s = -1; s <= 1; s += 2) {
                    class_243 gr = ground.method_1019(axisBack.method_1021(s * 1.6));
                    Fx.beam(world, gr.method_1031(2, 95, 0), gr, 0.55f, accent, 12);
                    Fx.beam(world, gr.method_1031(2, 95, 0), gr, 0.22f, Palette.CORE, 12);
                }
                Fx.sparks(world, ground, 10.0f, accent);
                Fx.ring(world, ground, 7.0f, Palette.CORE, 10);
                Fx.flash(world, ground, 0.3f, 6);
                Fx.shake(world, ground, 0.35f, 10);
            }
            case 2 -> { // slanted strike
                class_243 top = ground.method_1019(axisBack.method_1021(-30)).method_1031(0, 70, 0);
                Fx.bolt(world, top, ground, accent, 14);
                Fx.bolt(world, top.method_1019(axisSide.method_1021(4)), ground, Palette.CORE, 10);
                Fx.dust(world, ground, 14f);
                Fx.ring(world, ground, 10.0f, Fx.DUST_COLOR, 16);
                Fx.shake(world, ground, 0.4f, 12);
                Fx.flash(world, ground, 0.3f, 7);
            }
            case 3 -> { // shattered sky
                Fx.bolt(world, ground.method_1031(0, 120, 0), ground, accent, 16);
                Fx.bolt(world, ground.method_1031(8, 70, 0), ground.method_1031(-4, 0, 3), Palette.CORE, 12);
                // Kind 3 plays its thunder 14 later instead of immediately; the check after the
                // switch skips it for this kind so it sounds only once.
                Scheduler.later(14, () -> Sfx.thunder(world, ground, 1.2f));
            }
            // Used for kind 4 and any other value. It ignores the strike position and draws at the
            // centre, while the thunder below still plays at ground, which equals the centre only
            // when the position is the centre.
            default -> { // thunderclap dome burst
                Fx.beam(world, center.method_1031(0, 110, 0), center, 2.6f, accent, 16);
                Fx.beam(world, center.method_1031(0, 110, 0), center, 1.0f, Palette.CORE, 16);
                Fx.sphere(world, center, 12.0f, accent, 12);
                Fx.ring(world, center, 14.0f, accent, 14);
                Fx.shake(world, center, 0.5f, 14);
                Fx.flash(world, center, 0.4f, 8);
                Sfx.play(world, center, ModSounds.THUNDERCLAP, 3.0f, 0.55f);
            }
        }
        if (kind != 3) Sfx.thunder(world, ground, 1.3f);
    }

    private void phaseFinal() {
        // Lands on the same delay as the kind 4 dome burst from phaseAftermath.
        Scheduler.later(241, player,
                () -> Sfx.play(world, center, ModSounds.THUNDER_HEAVY, 3.0f, 0.4f));
        int t = 249;
        // Five closing frames at t = 249, 253, 257, 261 and 265.
        for (int i = 0; t < 266; t += 4, i++) {
            // fade falls from 1 toward 0: 1, ≈0.765, ≈0.529, ≈0.294, ≈0.059.
            float fade = 1.0f - (t - 249) / 17f;
            Scheduler.later(t, player, () -> {
                class_243 top = hand();
                // The chance of a hand bolt drops from 0.90 in the first frame to about 0.38 in
                // the last. Sparks below fall from 0.25 to about 0.015.
                if (rng.nextFloat() < 0.35f + 0.55f * fade) {
                    class_243 s = top.method_1031(rng.nextGaussian() * 0.2, rng.nextDouble() * 0.4, rng.nextGaussian() * 0.2);
                    Fx.bolt(world, s, s.method_1031(rng.nextGaussian() * 0.45, rng.nextDouble() * 0.5, rng.nextGaussian() * 0.45),
                            accent, 3);
                }
                if (rng.nextFloat() < 0.25f * fade) {
                    Fx.sparks(world, top.method_1031(0, -0.4, 0), 2.0f, accent);
                }
            });
        }
        // A soft drift and crackle at 252 overlap the fading frames and close the sequence around
        // the player.
        Scheduler.later(252, player, () -> {
            Fx.drift(world, player.method_19538(), 4.0f, accent, 18);
            Sfx.play(world, hand(), ModSounds.CRACKLE, 0.8f, 0.6f);
        });
    }
}
