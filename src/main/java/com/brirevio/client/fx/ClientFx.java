/*
 * Turns effect packets into client visuals: particles spawned each tick, plus screen-wide pulse
 * levels that render code reads. add() sorts each packet. DIM, FLASH and SHAKE become a Pulse in
 * one of three lists, with a falloff by distance from eye. Every other type becomes an Effect in a
 * capped list. tick() ages the impact frame and the pulses, then runs spawn() for each effect and
 * drops it once its age reaches its ticks. All state is static and shared, and tick() wipes it
 * whenever field_1687 is null.
 */
package com.brirevio.client.fx;

import com.brirevio.config.ModConfig;
import com.brirevio.net.EffectS2C;
import com.brirevio.net.Fx;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2388;
import net.minecraft.class_2390;
import net.minecraft.class_2394;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_638;

import org.joml.Vector3f;

/**
 * Client-side effect interpreter.
 *
 * <p>Every EffectS2C carries a small payload (two anchor points, scale, color,
 * duration). Flash, shake and thunder packets become screen-space pulses; all
 * other types become short-lived effects that spawn particles each tick until
 * they expire.
 */
public final class ClientFx {

    /** A short-lived effect instance ticked toward its expiry. */
    public static final class Effect {
        /**
         * Chosen against the Fx constants by both the eviction rule in add() and the switch in
         * spawn().
         */
        public final int type;
        public final int color;
        /**
         * Clamped to at least 1 so that every age/ticks fraction has a nonzero divisor and an
         * effect lives at least one tick.
         */
        public final int ticks;
        public final class_243 a;              // anchor point
        public final class_243 b;              // direction endpoint / landing point
        public final float scale;
        /**
         * Each effect gets the next value of the shared counter times 7919, so no two effects
         * share a seed.
         */
        public final long seed;
        /**
         * tick() increments this only after spawn(), so spawn sees 0 on an effect's first tick;
         * several cases fire only then.
         */
        public int age;

        Effect(EffectS2C pkt, long seed) {
            this.type = pkt.type();
            this.color = pkt.color();
            this.ticks = Math.max(1, pkt.ticks());
            this.scale = pkt.scale();
            this.a = new class_243(pkt.ax(), pkt.ay(), pkt.az());
            this.b = new class_243(pkt.bx(), pkt.by(), pkt.bz());
            this.seed = seed;
        }
    }

    /**
     * A pulse of screen-space juice. One shared shape backs the flash, the
     * shake, and the dimmer: each kind reads the strongest of its own active
     * pulses.
     */
    private record Pulse(float amp, int ticks, int age) {}

    /**
     * effects() hands out this live list itself, so callers see the same entries that add() and
     * tick() change.
     */
    private static final List<Effect> EFFECTS = new ArrayList<>();
    /**
     * Not final because advance() replaces each pulse list with a fresh one every tick.
     */
    private static List<Pulse> flashes = new ArrayList<>();
    private static List<Pulse> shakes = new ArrayList<>();
    private static List<Pulse> dims = new ArrayList<>();
    /**
     * One generator shared by spawn(), burst() and shakeOffsets().
     */
    private static final Random RNG = new Random();
    /**
     * Bumped by both impactFrame() and add(), so impact seeds and effect seeds come from one
     * sequence.
     */
    private static long seedCounter;

    // Impact frame: a 3-beat stutter of short held stages followed by a
    // fading tail. Triggered by strong AoE flashes.
    private static int impactAge = -1;
    private static long impactSeedVal;
    /**
     * Stage lengths in ticks. Stage 0 covers age 0, stage 1 ages 1–2 and stage 2 age 3, so the
     * tail covers ages 4–7.
     */
    private static final int[] IMPACT_HOLD = {1, 2, 1};
    private static final int IMPACT_TAIL = 4;

    private ClientFx() {}

    public static List<Effect> effects() { return EFFECTS; }

    public static int count() { return EFFECTS.size(); }

    // ---- Impact frame ---------------------------------------------------

    /** Kick off (or restart) the impact frame. */
    public static void impactFrame() {
        // When either config switch rules it out, the impact frame state is left exactly as it
        // was.
        if (ModConfig.INSTANCE.reduced_effects_mode || !ModConfig.INSTANCE.impact_frames) return;
        // Resetting the age restarts a running impact frame from stage 0 instead of stacking a
        // second one.
        impactAge = 0;
        impactSeedVal = (seedCounter += 1) * 31L;
    }

    /** Current stage: 0..2 during the stutter, 3 during the tail, -1 when inactive. */
    public static int impactFrameStage() {
        if (impactAge < 0) return -1;
        // Walks the hold table, subtracting each stage's length. At impactAge 2: 2 is not below 1,
        // so a becomes 1; 1 is below 2, so the stage is 1. At impactAge 5, a is 1 after all holds,
        // which is within the tail, so the stage is 3.
        int a = impactAge;
        for (int i = 0; i < IMPACT_HOLD.length; i++) {
            if (a < IMPACT_HOLD[i]) return i;
            a -= IMPACT_HOLD[i];
        }
        // From age 8 this returns -1, although tick() keeps counting impactAge until it passes 12.
        return a < IMPACT_TAIL ? 3 : -1;
    }

    /** Intensity of the smooth tail, 1 → 0 (1 before the tail starts). */
    public static float impactFrameTail() {
        int hold = 0;
        for (int h : IMPACT_HOLD) hold += h;
        // The hold table sums to 4. At impactAge 6, t is 2 and the result is 1 − 2/4 = 0.5. A
        // negative t, before the tail or when inactive at −1, clamps to 1, so this value only
        // means something alongside impactFrameStage().
        int t = impactAge - hold;
        return class_3532.method_15363(1.0F - t / (float) IMPACT_TAIL, 0.0F, 1.0F);
    }

    /** Stable per-impact seed. */
    public static long impactSeed() { return impactSeedVal; }

    public static void clear() {
        // Resets impact state, effects and pulses, but leaves seedCounter and impactSeedVal as
        // they are.
        impactAge = -1;
        EFFECTS.clear();
        flashes.clear();
        shakes.clear();
        dims.clear();
    }

    public static void add(EffectS2C pkt) {
        class_310 mc = class_310.method_1551();
        // Without a level the packet is dropped, not queued.
        if (mc.field_1687 == null) return;
        ModConfig cfg = ModConfig.INSTANCE;
        class_243 eye = mc.field_1773.method_19418().method_19326();

        // Thunder: system-wide dimmer pulse
        if (pkt.type() == Fx.DIM) {
            // Falloff reaches zero at 200 units. At a distance of 50 it is 0.75, and a scale of
            // 0.8 gives 0.6, capped to 0.5, or to 0.15 in reduced mode. A pulse that has faded to
            // zero is still added.
            double distance = eye.method_1022(new class_243(pkt.ax(), pkt.ay(), pkt.az()));
            float falloff = (float) class_3532.method_15350(1.0 - distance / 200.0, 0.0, 1.0);
            dims.add(new Pulse(Math.min(cfg.reduced_effects_mode ? 0.15F : 0.5F,
                    pkt.scale() * falloff), pkt.ticks(), 0));
            return;
        }

        if (pkt.type() == Fx.FLASH || pkt.type() == Fx.SHAKE) {
            class_243 at = new class_243(pkt.ax(), pkt.ay(), pkt.az());
            double distance = eye.method_1022(at);
            // Flash and shake fade over 160 units: at a distance of 16 the falloff is 0.9.
            float falloff = (float) class_3532.method_15350(1.0 - distance / 160.0, 0.0, 1.0);
            if (pkt.type() == Fx.FLASH) {
                // The test runs before screen_flash and the cap are applied. A scale of 1.0 at a
                // distance of 16 gives 0.9 and starts the impact frame even when screen_flash is
                // 0.
                if (pkt.scale() * falloff >= 0.8F) impactFrame();
                float cap = cfg.reduced_effects_mode ? 0.2F : 1.0F;
                flashes.add(new Pulse(Math.min(cap,
                        pkt.scale() * falloff * (float) cfg.screen_flash), pkt.ticks(), 0));
            } else {
                // Shake amplitude has no cap. Reduced mode only quarters it, on top of
                // screen_shake.
                float mult = cfg.reduced_effects_mode ? 0.25F : 1.0F;
                shakes.add(new Pulse(pkt.scale() * falloff
                        * (float) cfg.screen_shake * mult, pkt.ticks(), 0));
            }
            return; // camera-relative; no particles
        }

        // Global cap: evict the oldest *ambient* effect first.
        if (EFFECTS.size() >= ModConfig.maxEffects()) {
            // Effects sit in insertion order, so the first matching ambient type is the oldest
            // one. If none matches, victim stays 0 and the oldest effect of any type is removed.
            // Only one effect is removed per add.
            int victim = 0;
            for (int i = 0; i < EFFECTS.size(); i++) {
                int t = EFFECTS.get(i).type;
                if (t == Fx.BOLT || t == Fx.SPARKS || t == Fx.DUST || t == Fx.RING || t == Fx.SPHERE) { victim = i; break; }
            }
            EFFECTS.remove(victim);
        }
        EFFECTS.add(new Effect(pkt, (seedCounter += 1) * 7919L));
    }

    public static void tick() {
        class_310 mc = class_310.method_1551();
        class_638 level = mc.field_1687;
        // Leaving the world drops every effect and pulse, so none of them carries over into the
        // next level.
        if (level == null) { clear(); return; }

        // Ages the impact frame by one tick and deactivates it once it passes 12.
        if (impactAge >= 0 && ++impactAge > 12) impactAge = -1;
        flashes = advance(flashes);
        shakes = advance(shakes);
        dims = advance(dims);

        Iterator<Effect> iterator = EFFECTS.iterator();
        while (iterator.hasNext()) {
            Effect effect = iterator.next();
            // Cull-by-distance: only spawn near the camera (a star spawns
            // regardless of distance).
            boolean near = mc.field_1773.method_19418().method_19326()
                    .method_1025(effect.a) < 256.0 * 256.0 || effect.type == Fx.STAR;
            if (near) spawn(level, effect);
            // An effect with ticks N runs spawn on ages 0 to N−1 and then leaves the list.
            if (++effect.age >= effect.ticks) iterator.remove();
        }
    }

    /** Age every pulse of one kind by a tick; expired pulses drop out. */
    private static List<Pulse> advance(List<Pulse> in) {
        List<Pulse> out = new ArrayList<>(in.size());
        // Pulses are immutable records, so each survivor is rebuilt one tick older. A pulse with
        // ticks 3 survives at ages 1 and 2 and is gone on the next tick. One with ticks of 1 or
        // less is gone after its first tick.
        for (Pulse p : in) if (p.age + 1 < p.ticks) out.add(new Pulse(p.amp, p.ticks, p.age + 1));
        return out;
    }

    /** Dominant envelope level of one pulse kind (quadratic fall-off). */
    private static float level(List<Pulse> pulses) {
        float value = 0.0F;
        for (Pulse p : pulses) {
            // The linear remaining fraction is squared. With amp 0.8, ticks 10 and age 5, the fade
            // is 0.5 and the level is 0.8 × 0.25 = 0.2. The strongest pulse wins, with no summing.
            float fade = 1.0F - p.age / (float) Math.max(1, p.ticks);
            value = Math.max(value, p.amp * fade * fade);
        }
        return value;
    }

    // ---- Render-state reads (camera effects + the overlay) --------------

    /** Current AoE flash level. */
    public static float flashLevel() { return level(flashes); }

    /**
     * System-wide thunder dimmer: quick fade in, slightly slower fade out.
     * Concurrent pulses don't stack; the strongest wins.
     */
    public static float dimLevel() {
        float value = 0.0F;
        for (Pulse p : dims) {
            // The fade-in covers the first 20% of the pulse and the fade-out the last 25%, each
            // eased by the smoothstep 3x² − 2x³. At phase 0.1, in is 0.5, which eases to 0.5,
            // while out clamps to 1, so the result is half the amplitude.
            float phase = p.age / (float) p.ticks;
            float in = class_3532.method_15363(phase / 0.20F, 0.0F, 1.0F);
            float out = class_3532.method_15363((1.0F - phase) / 0.25F, 0.0F, 1.0F);
            value = Math.max(value, p.amp * (in * in * (3.0F - 2.0F * in))
                    * (out * out * (3.0F - 2.0F * out)));
        }
        return value;
    }

    /** This frame's four random shake offsets. */
    public static float[] shakeOffsets() {
        float level = level(shakes);
        // Below the threshold no random numbers are drawn and all four offsets are zero.
        if (level <= 0.001F) return new float[]{0.0F, 0.0F, 0.0F, 0.0F};
        // The first two offsets span ±1.5 × level and the last two ±0.5 × level.
        return new float[]{
                (RNG.nextFloat() - 0.5F) * level * 3.0F,
                (RNG.nextFloat() - 0.5F) * level * 3.0F,
                (RNG.nextFloat() - 0.5F) * level * 1.0F,
                (RNG.nextFloat() - 0.5F) * level * 1.0F};
    }

    /** FOV kick from the current shake level. */
    public static double fovKick() {
        // A shake level of 0.5 gives a kick of 3.0.
        return level(shakes) * 6.0;
    }

    /** Particle budget shaping; 0 disables a burst entirely. */
    private static int particles(double base) {
        // Math.round rounds halves up: a base of 5 at scale 0.5 gives 2.5, which becomes 3. At
        // scale 0, or with a negative product, the result is 0 and the burst is skipped.
        return (int) Math.max(0, Math.round(base * ModConfig.particleScale()));
    }

    private static void spawn(class_638 level, Effect effect) {
        switch (effect.type) {
            case Fx.BOLT -> {
                // One burst at b, on the first tick only.
                if (effect.age == 0)
                    burst(level, effect.b, particles(5), 0.35, class_2398.field_29644);
            }
            case Fx.BEAM -> {
                // Fires on even ages, so on every other tick.
                if (effect.age % 2 == 0) {
                    burst(level, effect.b, particles(5), 0.5, class_2398.field_29644);
                    burst(level, effect.b, particles(2), 0.25, class_2398.field_11207);
                }
                if (effect.age == 0)
                    level.method_8406(class_2398.field_17909,
                            effect.b.field_1352, effect.b.field_1351 + 0.5, effect.b.field_1350, 0, 0, 0);
                // Falling motes scattered along the line from a to b.
                if (effect.age % 3 == 0) {
                    int drag = particles(2);
                    for (int i = 0; i < drag; i++) {
                        // A random fraction picks a point on the segment from a to b. Gaussian
                        // jitter scaled by scale then spreads the motes sideways.
                        class_243 p = effect.a.method_35590(effect.b, RNG.nextDouble());
                        level.method_8406(class_2398.field_11207,
                                p.field_1352 + RNG.nextGaussian() * effect.scale * 0.5,
                                p.field_1351, p.field_1350 + RNG.nextGaussian() * effect.scale * 0.5,
                                0, -0.05, 0);
                    }
                }
            }
            case Fx.RING -> { // blast ring
                float t = effect.age / (float) effect.ticks;
                // An ease-out cubic that grows fast and then settles. At t 0.5 the radius is 0.875
                // × scale. With scale 4 that is 3.5, and the particle base becomes 3 + 8.75.
                double radius = effect.scale * (1.0 - Math.pow(1.0F - t, 3));
                int ringSize = particles(3 + radius * 2.5);
                // The random choice is made once per tick, so all ring particles of that tick
                // share one type.
                class_2394 ringType = effect.color == Fx.DUST_COLOR
                        ? class_2398.field_11204
                        : (RNG.nextBoolean() ? class_2398.field_29644 : class_2398.field_11207);
                for (int i = 0; i < ringSize; i++) {
                    double theta = RNG.nextDouble() * Math.PI * 2.0;
                    level.method_8406(ringType,
                            effect.a.field_1352 + Math.cos(theta) * radius,
                            effect.a.field_1351 + 0.15,
                            effect.a.field_1350 + Math.sin(theta) * radius,
                            Math.cos(theta) * 0.12, 0.02, Math.sin(theta) * 0.12);
                }
            }
            case Fx.FLASH, Fx.SHAKE -> {
                // Camera-relative: consumed by the shared pulse lists (add()).
            }
            case Fx.SPARKS -> {
                if (effect.age == 0)
                    burst(level, effect.a, particles(effect.scale * 2.0F), 0.6, class_2398.field_29644);
            }
            case Fx.COLLAPSE -> {
                float t = effect.age / (float) effect.ticks;
                // Only in the second half of the life, on every other tick. The start radius
                // shrinks with 1 − t: scale 4 at t 0.75 gives 1.4. Velocity points from each start
                // point toward b, normalized and scaled to 0.9.
                if (t > 0.5F && effect.age % 2 == 0) {
                    int burstSize = particles(3);
                    for (int i = 0; i < burstSize; i++) {
                        double theta = RNG.nextDouble() * Math.PI * 2.0;
                        double dist = effect.scale * (1.0F - t) * 1.4;
                        class_243 from = new class_243(
                                effect.a.field_1352 + Math.cos(theta) * dist,
                                effect.a.field_1351 + 0.5,
                                effect.a.field_1350 + Math.sin(theta) * dist);
                        class_243 dir = effect.b.method_1020(from).method_1029().method_1021(0.9);
                        level.method_8406(class_2398.field_11207,
                                from.field_1352, from.field_1351, from.field_1350,
                                dir.field_1352, dir.field_1351, dir.field_1350);
                    }
                }
            }
            case Fx.DUST -> {
                if (effect.age == 0) {
                    class_2338 beneath = class_2338.method_49638(effect.a).method_10074();
                    class_2680 ground = level.method_8320(beneath);
                    // When the state below passes method_26215, the state from field_10340 is used
                    // instead, so the debris always has a state to show.
                    if (ground.method_26215()) ground = class_2246.field_10340.method_9564();
                    class_2388 debris =
                            new class_2388(class_2398.field_11217, ground);
                    // Debris count is scale × 3 before the particle budget. Each piece gets a
                    // random horizontal heading, a speed of 0.15 to 0.65 and an upward push of
                    // 0.25 to 0.85.
                    int debrisCount = particles(effect.scale * 3.0F);
                    for (int i = 0; i < debrisCount; i++) {
                        double theta = RNG.nextDouble() * Math.PI * 2.0;
                        double speed = 0.15 + RNG.nextDouble() * 0.5;
                        level.method_8406(debris, effect.a.field_1352, effect.a.field_1351 + 0.3,
                                effect.a.field_1350,
                                Math.cos(theta) * speed, 0.25 + RNG.nextDouble() * 0.6,
                                Math.sin(theta) * speed);
                    }
                    burst(level, effect.a.method_1031(0, 0.3, 0), particles(effect.scale),
                            0.3, class_2398.field_11237);
                }
            }
            case Fx.COLUMN -> {
                for (int i = 0; i < 2; i++) {
                    // Two motes per tick, half a turn apart, each spiraling 0.45 rad per tick.
                    double theta = effect.age * 0.45 + i * Math.PI;
                    // Height wraps modulo max(1, scale), and the radius shrinks toward 60% at the
                    // top. With scale 10, age 4 and i 0, rise is 6.8 and the radius is 1.3 × (1 −
                    // 0.272), about 0.95.
                    double rise = (effect.age * 1.7 + i * 11) % Math.max(1.0F, effect.scale);
                    double radius = 1.3 * (1.0 - rise / Math.max(1.0F, effect.scale) * 0.4);
                    int rgb = class_3532.method_15369(0.54F + 0.04F * (float) Math.sin(effect.age * 0.12 + i), 0.3F, 1.0F);
                    // Reads the int as three 8-bit channels from bit 16 down, each divided by 255.
                    Vector3f mote = new Vector3f(
                            ((rgb >> 16) & 0xFF) / 255.0F,
                            ((rgb >> 8) & 0xFF) / 255.0F,
                            (rgb & 0xFF) / 255.0F);
                    level.method_8406(new class_2390(mote, 1.4F),
                            effect.a.field_1352 + Math.cos(theta) * radius,
                            effect.a.field_1351 + rise,
                            effect.a.field_1350 + Math.sin(theta) * radius, 0, 0.05, 0);
                }
                if (effect.age % 2 == 0)
                    burst(level, effect.a.method_1031(0, 0.2, 0), particles(2), 0.25, class_2398.field_29644);
            }
            case Fx.STAR -> {
                if (effect.age % 6 == 0)
                    burst(level, effect.a, 1, 0.05, class_2398.field_11207);
            }
            case Fx.MARKER -> {
                if (effect.age % 4 == 0)
                    burst(level, effect.a.method_1031(0, 0.2, 0), particles(3), 0.05, class_2398.field_11207);
            }
            case Fx.HAMMER -> {
                double altitude = effect.a.field_1351 - effect.b.field_1351;
                // Runs only while a is more than 0.5 above b.
                if (altitude > 0.5) {
                    float t = effect.age / (float) effect.ticks;
                    // A t³ path starts slow and speeds up toward b: at half the life the burst
                    // sits only 12.5% of the way from a.
                    class_243 at = effect.a.method_35590(effect.b, t * t * t);
                    burst(level, at, particles(5), 0.35, class_2398.field_29644);
                }
            }
            case Fx.RUNES -> { // slow rising ring
                if (effect.age % 3 == 0) {
                    int ringSize = particles(3);
                    for (int i = 0; i < ringSize; i++) {
                        double theta = RNG.nextDouble() * Math.PI * 2.0;
                        level.method_8406(RNG.nextBoolean() ? class_2398.field_11207 : class_2398.field_29644,
                                effect.a.field_1352 + Math.cos(theta) * effect.scale * 0.74,
                                effect.a.field_1351 + 0.2,
                                effect.a.field_1350 + Math.sin(theta) * effect.scale * 0.74,
                                0, 0.06 + RNG.nextDouble() * 0.08, 0);
                    }
                }
            }
            case Fx.SIGIL -> { // ring expanding outward
                if (effect.age % 3 == 0) {
                    // The radius reaches full size at 40% of the life and never drops below 5%.
                    // With ticks 20 at age 3, t is 0.375.
                    float t = class_3532.method_15363(effect.age / (effect.ticks * 0.4F), 0.05F, 1.0F);
                    int ringSize = particles(3);
                    for (int i = 0; i < ringSize; i++) {
                        double theta = RNG.nextDouble() * Math.PI * 2.0;
                        double radius = effect.scale * t * (0.2 + 0.8 * RNG.nextDouble());
                        level.method_8406(class_2398.field_29644,
                                effect.a.field_1352 + Math.cos(theta) * radius,
                                effect.a.field_1351 + 0.2,
                                effect.a.field_1350 + Math.sin(theta) * radius,
                                0, 0.08 + RNG.nextDouble() * 0.1, 0);
                    }
                }
            }
            case Fx.DRIFT -> { // rising shimmer column
                if (effect.age % 4 == 0) {
                    float rise = class_3532.method_15363(effect.age / (float) effect.ticks, 0.0F, 1.0F);
                    // The count grows with progress, from a base of 0.8 at the start to 2.8 at the
                    // end, before the budget is applied.
                    int wisps = particles(2 * (0.4 + rise));
                    for (int i = 0; i < wisps; i++) {
                        double theta = RNG.nextDouble() * Math.PI * 2.0;
                        double spread = RNG.nextDouble() * effect.scale;
                        level.method_8406(RNG.nextInt(3) == 0 ? class_2398.field_29644 : class_2398.field_11207,
                                effect.a.field_1352 + Math.cos(theta) * spread,
                                effect.a.field_1351 + RNG.nextDouble() * 0.6,
                                effect.a.field_1350 + Math.sin(theta) * spread,
                                0, 0.02 + RNG.nextDouble() * 0.03, 0);
                    }
                }
            }
            case Fx.SPHERE -> {
                if (effect.age == 0)
                    burst(level, effect.a.method_1031(0, 0.5, 0), particles(18), 0.9, class_2398.field_11207);
            }
            case Fx.DIM -> { /* handled as a dimmer pulse in add() */ }
            default -> {}
        }
    }

    private static void burst(class_638 level, class_243 at, int count, double spread,
                              class_2394 type) {
        for (int i = 0; i < count; i++) {
            // Vertical velocity uses the absolute value of the Gaussian, so no particle starts
            // moving down. A count of 0 spawns nothing.
            level.method_8406(type, at.field_1352, at.field_1351, at.field_1350,
                    RNG.nextGaussian() * spread, Math.abs(RNG.nextGaussian()) * spread,
                    RNG.nextGaussian() * spread);
        }
    }
}
