package com.brirevio.client.cinematic;

import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;

import net.minecraft.class_243;
import net.minecraft.class_3532;

/**
 * The five authored cinematics. Each is a hand-directed, frame-timed camera timeline built
 * from {@link Easing} and a {@link Ctx} captured at cinematic start.
 */
public final class Cinematics {
    private Cinematics() {
    }

    /** Lightweight pose-sampling context captured once at cinematic start. */
    public record Ctx(class_243 feet, float yawDeg, class_243 target) {
        class_243 fwd() {
            // The result is a horizontal unit vector: yaw 0 gives (0,0,1) and yaw 90 gives
            // (-1,0,0).
            double r = Math.toRadians(yawDeg);
            return new class_243(-Math.sin(r), 0, Math.cos(r));
        }

        class_243 right() {
            // This is horizontal and has the same length as fwd, built from fwd's two horizontal
            // components.
            class_243 f = fwd();
            return new class_243(-f.field_1350, 0, f.field_1352);
        }

        class_243 head() {
            // Head is 1.55 above the feet. Shots that want feet-relative heights subtract this
            // back (see the orbit height).
            return feet.method_1031(0, 1.55, 0);
        }
    }

    /** Linear vector lerp (unclamped; pass an already-eased u). */
    private static class_243 lerp(class_243 a, class_243 b, float t) {
        return a.method_35590(b, t);
    }

    // =====================================================================
    // RAGNAROK — hero intro, close-up, orbit, climb, sky circle, hammer fall,
    // impact tracking, hero final.
    // =====================================================================
    public static Cinematic ragnarok(Ctx c) {
        final class_243 fwd = c.fwd();
        final class_243 right = c.right();
        final class_243 head = c.head();
        final class_243 toTarget = c.target().method_1020(c.feet()).method_18805(1, 0, 1);
        // When toTarget is short (method_1027 below 1), the reverse of fwd is used, so back stays
        // defined for a target at the player's own spot.
        final class_243 back = toTarget.method_1027() < 1 ? fwd.method_1021(-1) : toTarget.method_1029().method_1021(-1);
        final class_243 hover = c.target().method_1031(0, 80, 0); // point high above the target

        // C1 HERO INTRO (0-30) — low in front of the player, easing in toward the head.
        final CameraShot s1 = new CameraShot("hero_low", 0, 30, 0, u -> {
            class_243 from = c.feet().method_1019(fwd.method_1021(4.2)).method_1019(right.method_1021(1.8)).method_1031(0, 0.3, 0);
            class_243 to = c.feet().method_1019(fwd.method_1021(3.0)).method_1019(right.method_1021(1.2)).method_1031(0, 0.5, 0);
            return Pose.lookAt(lerp(from, to, Easing.inOutSine(u)), head.method_1031(0, 0.35, 0), class_3532.method_16439(u, 62f, 55f));
        });

        // C2 EYES CLOSE-UP (30-60) — push in on the face; fov 40→26.
        final CameraShot s2 = new CameraShot("eyes_closeup", 30, 60, 6, u -> {
            // blendTicks 6 means ticks 30–35 mix from hero_low's final pose into this shot.
            class_243 from = c.feet().method_1019(fwd.method_1021(1.5)).method_1019(right.method_1021(0.3)).method_1031(0, 1.72, 0);
            class_243 to = c.feet().method_1019(fwd.method_1021(1.0)).method_1019(right.method_1021(0.12)).method_1031(0, 1.68, 0);
            return Pose.lookAt(lerp(from, to, Easing.inOutSine(u)), c.feet().method_1031(0, 1.64, 0), class_3532.method_16439(u, 40f, 26f));
        });

        // C3 ORBIT (60-100) — rising partial orbit around the head.
        Function<Float, class_243> orbit = u -> {
            // The angle sweeps an eased 1.1π (198°) from a 0.60 rad offset, so the orbit never
            // starts straight along fwd.
            double ang = Math.PI * 1.1 * Easing.inOutSine(u) + 0.60;
            double rad = class_3532.method_16439(u, 6.5f, 7.5f);
            double h = class_3532.method_16439(Easing.inOutSine(u), 1.6f, 5.0f);
            // h is measured from the feet: head adds 1.55, and the trailing offset removes it
            // again.
            return head.method_1019(fwd.method_1021(Math.cos(ang) * rad))
                    .method_1019(right.method_1021(Math.sin(ang) * rad)).method_1031(0, h - 1.55, 0);
        };
        // Across the shot the look point rises 0.4 above the head.
        final CameraShot s3 = new CameraShot("orbit", 60, 100, 8, u -> Pose.lookAt(orbit.apply(u), head.method_1031(0, 0.4 * u, 0), 70f));

        // C4 ASCENT (100-130) — smooth handoff from the orbit end into the high climb; FOV 70→92.
        final class_243 orbitEnd = orbit.apply(1f);
        // orbitEnd is exactly where s3 stops. s4 has no blend ticks, so it must start there or the
        // camera would jump. high sits 56 up and 14 along back, away from the target.
        final class_243 high = c.feet().method_1031(0, 56, 0).method_1019(back.method_1021(14));
        final CameraShot s4 = new CameraShot("pull_up", 100, 130, 0, u -> {
            float e = Easing.inOutCubic(u);
            return Pose.lookAt(lerp(orbitEnd, high, e),
                    lerp(head, c.target().method_1031(0, 6f * e, 0), e), class_3532.method_16439(e, 70f, 92f));
        });

        // C5 SKY LOOKUP (130-185) — eased slow circle around the target, looking up toward the hover point.
        Function<Float, class_243> circle = u -> {
            // back is rotated about the vertical by 0.55·inOutSine(u) rad, at most about 31.5°,
            // using a 2D rotation of its horizontal components.
            double ang = 0.55 * Easing.inOutSine(u);
            double ca = Math.cos(ang), sa = Math.sin(ang);
            class_243 dir = new class_243(back.field_1352 * ca - back.field_1350 * sa, 0, back.field_1352 * sa + back.field_1350 * ca);
            return c.target().method_1019(dir.method_1021(class_3532.method_16439(u, 22f, 17f))).method_1031(0, class_3532.method_16439(u, 2.5f, 5.0f), 0);
        };
        // The look climbs from 40 above the target to hover+14, which is 94 above the target.
        final CameraShot s5 = new CameraShot("sky_lookup", 130, 185, 10, u -> Pose.lookAt(circle.apply(u),
                lerp(c.target().method_1031(0, 40, 0), hover.method_1031(0, 14, 0), Easing.inOutSine(u)), class_3532.method_16439(u, 82f, 74f)));

        // Hammer-fall look: holds above the hover point, drops to the target once the slam
        // begins, then settles slightly lower.
        Function<Float, class_243> slamLook = u -> {
            // This maps the shot's u back to absolute ticks (the shot spans 185–215). The
            // 197/205/213 thresholds are absolute, so they must move if the shot or impactTick
            // moves.
            float tt = 185 + u * 30f;
            if (tt < 197) return hover.method_1031(0, 4, 0);
            // k reaches 1 at tick 205, the impactTick passed to Cinematic, so the look lands on
            // the target on the impact frame.
            float k = (tt - 197) / 8f;
            class_243 falling = lerp(hover.method_1031(0, 4, 0), c.target().method_1031(0, 5, 0), Easing.inCubic(k));
            // After 205 the look settles from target+5 to target+4 over 8 ticks, held there from
            // 213 by Math.min.
            return k >= 1f
                    ? lerp(c.target().method_1031(0, 5, 0), c.target().method_1031(0, 4, 0), Math.min(1f, (tt - 205) / 8f))
                    : falling;
        };

        // C6 HAMMER FALL (185-215) — behind the target, following the look down to the impact.
        final CameraShot s6 = new CameraShot("hammer_fall", 185, 215, 8, u -> {
            class_243 from = c.target().method_1019(back.method_1021(17)).method_1031(0, 3.0, 0);
            class_243 to = c.target().method_1019(back.method_1021(14)).method_1031(0, 2.2, 0);
            class_243 look = slamLook.apply(u);
            return Pose.lookAt(lerp(from, to, Easing.outCubic(u)), look, class_3532.method_16439(u, 70f, 52f));
        });

        // C7 IMPACT (215-240) — tracking the target while the camera swings to the side.
        final CameraShot s7 = new CameraShot("impact_tracking", 215, 240, 0, u -> {
            // blendTicks 0, and this start pose differs from hammer_fall's end, so the switch at
            // 215 is a cut.
            class_243 from = c.target().method_1019(back.method_1021(9)).method_1031(0, 1.0, 0);
            class_243 to = c.target().method_1019(back.method_1021(5)).method_1019(right.method_1021(3)).method_1031(0, 0.8, 0);
            return Pose.lookAt(lerp(from, to, Easing.outCubic(u)), c.target().method_1031(0, 1.5, 0),
                    class_3532.method_16439(u, 85f, 70f));
        });

        // C8 HERO FINAL (240-270) — low hero shot rising and drifting in; the move ends.
        final CameraShot s8 = new CameraShot("hero_final", 240, 270, 16, u -> {
            // blendTicks 16 means ticks 240–255 ease out of impact_tracking.
            class_243 from = c.feet().method_1019(fwd.method_1021(5.5)).method_1019(right.method_1021(2.0)).method_1031(0, 0.6, 0);
            class_243 to = c.feet().method_1019(fwd.method_1021(4.6)).method_1019(right.method_1021(1.6)).method_1031(0, 1.3, 0);
            return Pose.lookAt(lerp(from, to, Easing.inOutSine(u)), head.method_1031(0, 0.2, 0), 58f);
        });

        // total 270 equals hero_final's end, and impactTick 205 is tied to slamLook. The list
        // order keeps ends ascending, which poseAt's lookup relies on.
        return new Cinematic("RAGNAROK", 270, 100, 205, List.of(s1, s2, s3, s4, s5, s6, s7, s8));
    }

    // =====================================================================
    // BIFROST TRANSIT — rising half orbit → arrival pull-back to a calm hero frame.
    // =====================================================================
    public static Cinematic bifrost(Ctx c) {
        final class_243 fwd = c.fwd();
        final class_243 right = c.right();
        // Here back is simply the reverse of fwd, not derived from the target.
        final class_243 back = fwd.method_1021(-1);

        // C1 RISE ORBIT (0-36) — half orbit from the front round to the back while climbing.
        final CameraShot s1 = new CameraShot("rise_orbit", 0, 36, 0, u -> {
            // ang 0 places the camera along fwd and π along back, giving a half orbit from in
            // front to behind.
            double ang = Math.PI * Easing.inOutSine(u);
            double rad = class_3532.method_16439(u, 5f, 7f);
            class_243 pos = c.feet().method_1019(fwd.method_1021(Math.cos(ang) * rad))
                    .method_1019(right.method_1021(Math.sin(ang) * rad))
                    .method_1031(0, class_3532.method_16439(Easing.inCubic(u), 1f, 10f), 0);
            return Pose.lookAt(pos, c.feet().method_1031(0, class_3532.method_16439(u, 1.2f, 14f), 0), class_3532.method_16439(u, 68f, 90f));
        });

        // C2 ARRIVAL (36-72) — pull back from the arrival point as the look settles.
        final CameraShot s2 = new CameraShot("arrival", 36, 72, 0, u -> {
            // This shot frames the target, not the feet.
            class_243 from = c.target().method_1019(back.method_1021(5)).method_1031(0, 0.6, 0);
            class_243 to = c.target().method_1019(back.method_1021(9)).method_1031(0, 2.2, 0);
            return Pose.lookAt(lerp(from, to, Easing.outCubic(u)), c.target().method_1031(0, class_3532.method_16439(u, 6f, 2f), 0),
                    class_3532.method_16439(u, 95f, 70f));
        });

        // Neither shot blends. impactTick 36 sits exactly on the switch from rise_orbit to
        // arrival.
        return new Cinematic("BIFROST TRANSIT", 72, 36, 36, List.of(s1, s2));
    }

    // =====================================================================
    // MJOLNIR THROW + RECALL — OTS windup → hammer flight → wide hold →
    //    recall follow → catch frame.
    // =====================================================================
    public static Cinematic throwShot(Ctx c) {
        final class_243 fwd = c.fwd();
        final class_243 right = c.right();
        final class_243 head = c.head();
        final class_243 aim = c.target();

        // C1 OTS WINDUP — over the shoulder, looking ahead of the player.
        final CameraShot s1 = new CameraShot("windup_ots", 0, 14, 0, u -> {
            class_243 from = c.feet().method_1019(fwd.method_1021(-2.6)).method_1019(right.method_1021(1.1)).method_1031(0, 2.0, 0);
            class_243 to = c.feet().method_1019(fwd.method_1021(-2.2)).method_1019(right.method_1021(0.9)).method_1031(0, 1.8, 0);
            return Pose.lookAt(lerp(from, to, Easing.inOutSine(u)), head.method_1019(fwd.method_1021(3)), class_3532.method_16439(u, 70f, 62f));
        });

        // C2 FLIGHT — wide chase tracking the hammer as it streaks to the target.
        final CameraShot s2 = new CameraShot("hammer_track", 14, 52, 5, u -> {
            float e = Easing.inOutSine(u);
            // The hammer point reaches aim once e·1.1 hits 1 (e≈0.91), then holds there for the
            // rest of the shot.
            class_243 hammer = lerp(head.method_1019(fwd.method_1021(1)), aim, Math.min(1f, e * 1.1f));
            class_243 cam = lerp(c.feet().method_1019(fwd.method_1021(-1.5)).method_1019(right.method_1021(2.4)).method_1031(0, 2.2, 0),
                    aim.method_1019(fwd.method_1021(-8)).method_1019(right.method_1021(3)).method_1031(0, 2.5, 0), e);
            return Pose.lookAt(cam, hammer, class_3532.method_16439(u, 64f, 76f));
        });

        // C3 SILENCE — wide pull-back near the target, look drifting toward the hero.
        final CameraShot s3 = new CameraShot("silence_wide", 52, 78, 6, u -> {
            class_243 from = aim.method_1019(fwd.method_1021(-10)).method_1019(right.method_1021(4)).method_1031(0, 3.0, 0);
            class_243 to = aim.method_1019(fwd.method_1021(-14)).method_1019(right.method_1021(6)).method_1031(0, 4.5, 0);
            // The look travels only halfway from aim toward head.
            return Pose.lookAt(lerp(from, to, Easing.inOutSine(u)), lerp(aim, head, Easing.inOutSine(u) * 0.5f), 72f);
        });

        // C4 RECALL FOLLOW — camera travels from the target back to the hero.
        final CameraShot s4 = new CameraShot("recall_follow", 78, 108, 4, u -> {
            float e = Easing.inOutCubic(u);
            // This point is the camera position. It runs from 6 in front of aim (against fwd) to
            // beside the feet, while the look follows the same e.
            class_243 hammer = lerp(aim.method_1031(0, 2.0, 0).method_1019(fwd.method_1021(-6)), c.feet().method_1019(fwd.method_1021(4)).method_1019(right.method_1021(2)).method_1031(0, 1.6, 0), e);
            return Pose.lookAt(hammer, lerp(aim, head, e), class_3532.method_16439(e, 70f, 55f));
        });

        // C5 CATCH — hero frame as the hammer returns.
        final CameraShot s5 = new CameraShot("catch_hero", 108, 140, 4, u -> {
            class_243 from = c.feet().method_1019(fwd.method_1021(3.6)).method_1019(right.method_1021(1.0)).method_1031(0, 0.5, 0);
            class_243 to = c.feet().method_1019(fwd.method_1021(3.0)).method_1019(right.method_1021(0.6)).method_1031(0, 1.0, 0);
            return Pose.lookAt(lerp(from, to, Easing.inOutSine(u)), head.method_1031(0, 0.1, 0), 55f);
        });

        // impactTick 52 lands on the switch from hammer_track to silence_wide, and total 140
        // equals catch_hero's end.
        return new Cinematic("MJOLNIR RETURN", 140, 14, 52, List.of(s1, s2, s3, s4, s5));
    }

    // =====================================================================
    // STORMBREAKER SKYFALL — launch follow → silhouette wide → dive →
    //    impact → final hero.
    // =====================================================================
    public static Cinematic skyfall(Ctx c) {
        final class_243 fwd = c.fwd();
        final class_243 right = c.right();
        final class_243 head = c.head();
        // g aliases the feet. Every skyfall position is feet-relative; the target is never used.
        final class_243 g = c.feet();

        // C1 GROUND GRIP — low in front, looking at the head.
        final CameraShot s1 = new CameraShot("grip_low", 0, 16, 0, u -> {
            class_243 from = g.method_1019(fwd.method_1021(3.4)).method_1019(right.method_1021(1.2)).method_1031(0, 0.3, 0);
            class_243 to = g.method_1019(fwd.method_1021(2.8)).method_1019(right.method_1021(1.0)).method_1031(0, 0.6, 0);
            // The position uses raw u, not an eased value.
            return Pose.lookAt(lerp(from, to, u), head, 66f);
        });

        // C2 LAUNCH FOLLOW — chase camera climbing after the launch.
        final CameraShot s2 = new CameraShot("launch_follow", 16, 50, 6, u -> {
            float e = Easing.inCubic(u);
            // Distance grows with raw u, while height and look both follow e.
            class_243 pos = g.method_1019(fwd.method_1021(5 + 3f * u)).method_1019(right.method_1021(2)).method_1031(0, 1f + 16f * e, 0);
            return Pose.lookAt(pos, g.method_1031(0, 2f + 22f * e, 0), 70f);
        });

        // C3 SILHOUETTE (50-72) — wide far shot, slowly rising.
        final CameraShot s3 = new CameraShot("silhouette_wide", 50, 72, 8, u -> {
            class_243 from = g.method_1019(fwd.method_1021(30)).method_1031(0, 3, 0);
            class_243 to = g.method_1019(fwd.method_1021(46)).method_1031(0, 8, 0);
            return Pose.lookAt(lerp(from, to, Easing.inOutSine(u)), g.method_1031(0, 24, 0), class_3532.method_16439(u, 80f, 92f));
        });

        // C4 DIVE (72-86) — low camera, look dropping from above; fov 95.
        final CameraShot s4 = new CameraShot("dive_below", 72, 86, 4, u -> {
            class_243 from = g.method_1019(fwd.method_1021(6)).method_1031(0, 3, 0);
            class_243 to = g.method_1019(fwd.method_1021(4)).method_1031(0, 2, 0);
            // The look drops from 22 to 3 above the feet on inCubic, while the position uses
            // outCubic.
            class_243 look = lerp(g.method_1031(0, 22, 0), g.method_1031(0, 3, 0), Easing.inCubic(u));
            return Pose.lookAt(lerp(from, to, Easing.outCubic(u)), look, 95f);
        });

        // C5 IMPACT (86-112) — low wide shot drifting in.
        final CameraShot s5 = new CameraShot("impact_low", 86, 112, 0, u -> {
            class_243 from = g.method_1019(fwd.method_1021(14)).method_1031(0, 1.5, 0);
            class_243 to = g.method_1019(fwd.method_1021(10)).method_1019(right.method_1021(3)).method_1031(0, 1.0, 0);
            return Pose.lookAt(lerp(from, to, Easing.outCubic(u)), g.method_1031(0, 1.8, 0), class_3532.method_16439(u, 88f, 68f));
        });

        // C6 HERO FINAL (112-150) — close hero hold.
        final CameraShot s6 = new CameraShot("hero", 112, 150, 12, u -> {
            class_243 from = g.method_1019(fwd.method_1021(5)).method_1019(right.method_1021(2)).method_1031(0, 0.4, 0);
            class_243 to = g.method_1019(fwd.method_1021(4.2)).method_1019(right.method_1021(1.5)).method_1031(0, 1.0, 0);
            return Pose.lookAt(lerp(from, to, Easing.inOutSine(u)), head.method_1031(0, 0.2, 0), 58f);
        });

        // impactTick 90 falls 4 ticks into impact_low (86–112), and total 150 equals the hero
        // shot's end.
        return new Cinematic("STORMBREAKER SKYFALL", 150, 50, 90, List.of(s1, s2, s3, s4, s5, s6));
    }

    // =====================================================================
    // GOD OF THUNDER — orbit build → weapon strikes → wide strikes →
    //    close convergence → release pullback → final hero.
    // =====================================================================
    public static Cinematic godStorm(Ctx c) {
        final class_243 fwd = c.fwd();
        final class_243 right = c.right();
        final class_243 head = c.head();

        // C1 ROTATING HUB (0-70) — slow 2D orbit around the player.
        BiFunction<Float, Float, class_243> orbit = (u, rad) -> {
            // The angle is linear, not eased: 1.6π (288°) from a 0.5 rad offset. rad comes from
            // the caller, so s1 can widen it over the shot.
            double ang = Math.PI * 1.6 * u + 0.5;
            return head.method_1019(fwd.method_1021(Math.cos(ang) * rad)).method_1019(right.method_1021(Math.sin(ang) * rad));
        };
        final CameraShot s1 = new CameraShot("orbit_build", 0, 70, 0, u -> {
            float rad = class_3532.method_16439(u, 4.5f, 8.0f);
            // The orbit stays at head height plus a small lift.
            return Pose.lookAt(orbit.apply(u, rad).method_1031(0, class_3532.method_16439(u, 0.2f, 2.2f), 0), head, 66f);
        });

        // C2 WEAPON STRIKES (70-112) — rising front three-quarter shot.
        final CameraShot s2 = new CameraShot("weapon_strikes", 70, 112, 8, u -> {
            class_243 from = c.feet().method_1019(fwd.method_1021(6)).method_1019(right.method_1021(2)).method_1031(0, 0.8, 0);
            class_243 to = c.feet().method_1019(fwd.method_1021(9)).method_1019(right.method_1021(3)).method_1031(0, 3.5, 0);
            return Pose.lookAt(lerp(from, to, Easing.inOutSine(u)), c.feet().method_1031(0, 2.2, 0), 72f);
        });

        // C3 STRIKES WIDE (112-160) — high wide shot from behind.
        final CameraShot s3 = new CameraShot("strikes_wide", 112, 160, 8, u -> {
            class_243 from = c.feet().method_1019(fwd.method_1021(-14)).method_1031(0, 12, 0);
            class_243 to = c.feet().method_1019(fwd.method_1021(-20)).method_1019(right.method_1021(8)).method_1031(0, 16, 0);
            return Pose.lookAt(lerp(from, to, Easing.inOutSine(u)), c.feet().method_1031(0, 2.0, 0), 78f);
        });

        // C3b FINAL CONVERGENCE (160-176).
        final CameraShot s3b = new CameraShot("converge_close", 160, 176, 4, u -> {
            class_243 from = c.feet().method_1019(fwd.method_1021(3.2)).method_1031(0, 1.9, 0);
            class_243 to = c.feet().method_1019(fwd.method_1021(2.2)).method_1031(0, 1.9, 0);
            // This is a plain linear push of 1 block toward the player at a constant height of
            // 1.9.
            return Pose.lookAt(lerp(from, to, u), head, class_3532.method_16439(u, 52f, 40f));
        });

        // C4 RELEASE PULLBACK (176-190) — dolly out while the fov widens.
        final CameraShot s4 = new CameraShot("release_pullback", 176, 190, 0, u -> {
            class_243 from = c.feet().method_1019(fwd.method_1021(6)).method_1031(0, 2, 0);
            class_243 to = c.feet().method_1019(fwd.method_1021(22)).method_1031(0, 6, 0);
            return Pose.lookAt(lerp(from, to, Easing.outCubic(u)), head, class_3532.method_16439(u, 70f, 95f));
        });

        // C5 FINAL HERO (190-230).
        final CameraShot s5 = new CameraShot("hero", 190, 230, 12, u -> {
            // The negative right offset puts this hero shot on the side opposite ragnarok's and
            // skyfall's hero shots.
            class_243 from = c.feet().method_1019(fwd.method_1021(5)).method_1019(right.method_1021(-2)).method_1031(0, 0.4, 0);
            class_243 to = c.feet().method_1019(fwd.method_1021(4)).method_1019(right.method_1021(-1.4)).method_1031(0, 1.1, 0);
            return Pose.lookAt(lerp(from, to, Easing.inOutSine(u)), head.method_1031(0, 0.2, 0), 56f);
        });

        // s3b sits between s3 and s4 so ends stay ascending. impactTick 172 is 12 ticks into
        // converge_close, and total 230 equals the final shot's end.
        return new Cinematic("GOD OF THUNDER", 230, 110, 172, List.of(s1, s2, s3, s3b, s4, s5));
    }

}
