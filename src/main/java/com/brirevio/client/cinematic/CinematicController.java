package com.brirevio.client.cinematic;

import com.brirevio.ThorMod;
import com.brirevio.client.fx.ClientFx;
import com.brirevio.net.Net;

import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_5321;
import net.minecraft.class_5498;
import net.minecraft.class_746;

/**
 * Client-side singleton that owns the camera-cinematic playback. While a cinematic plays the
 * HUD is hidden and the view is moved to third person; both are restored when it ends.
 */
public final class CinematicController {

    /** Where the controller is in the start→play→wind-down→idle lifecycle. */
    public enum State { IDLE, PLAYING, COMPLETE, CANCELLED }

    /**
     * All state is static, so only one cinematic exists at a time, and only PLAYING counts as
     * active.
     */
    private static State state = State.IDLE;
    private static Cinematic cin;
    private static Cinematics.Ctx ctx;
    private static int age;
    private static int accent = 0x6FD3FF;
    private static class_5321<class_1937> dimension;

    private static boolean prevHudHidden;
    private static class_5498 prevPerspective;

    private CinematicController() {}

    public static boolean active() {
        return state == State.PLAYING;
    }

    public static State state() {
        return state;
    }

    public static Cinematic cinematic() {
        return cin;
    }

    public static Cinematics.Ctx ctx() {
        return ctx;
    }

    public static int age() {
        return age;
    }

    public static int accent() {
        return accent;
    }

    /** Start a move from the player's current pose aimed at {@code target}. */
    public static void start(int id, class_243 target, int accentColor) {
        var mc = class_310.method_1551();
        class_746 p = mc.field_1724;
        // COMPLETE and CANCELLED are not active, so a new start can begin during the one-tick
        // wind-down.
        if (p == null || mc.field_1687 == null || active()) return; // singleton mutex — never stack
        // Ctx is captured once, so the player moving afterwards does not move the timeline.
        ctx = new Cinematics.Ctx(p.method_19538(), p.method_36454(), target);
        // Any unmapped id plays ragnarok.
        cin = switch (id) {
            case Net.CIN_BIFROST -> Cinematics.bifrost(ctx);
            case Net.CIN_THROW -> Cinematics.throwShot(ctx);
            case Net.CIN_SKYFALL -> Cinematics.skyfall(ctx);
            case Net.CIN_GODSTORM -> Cinematics.godStorm(ctx);
            default -> Cinematics.ragnarok(ctx);
        };
        accent = accentColor;
        dimension = mc.field_1687.method_27983();
        age = 0;
        // The previous HUD flag and perspective are saved before being overwritten, so finish can
        // put them back.
        prevHudHidden = mc.field_1690.field_1842;
        prevPerspective = mc.field_1690.method_31044();
        mc.field_1690.field_1842 = true;
        mc.field_1690.method_31043(class_5498.field_26665);
        state = State.PLAYING;
    }

    public static void tick() {
        if (state == State.COMPLETE || state == State.CANCELLED) {
            state = State.IDLE; // one frame after wind-down, back to idle
            return;
        }
        if (state != State.PLAYING) return;
        var mc = class_310.method_1551();
        // Safety cancel on death / dimension change / logout.
        if (mc.field_1724 == null || mc.field_1687 == null || !mc.field_1724.method_5805()
                || mc.field_1687.method_27983() != dimension) {
            finish(State.CANCELLED);
            return;
        }
        // This runs before age is incremented, so it fires on the tick where age equals
        // impactTick, and only while ClientFx reports a stage below 0. An impactTick at or past
        // total never fires.
        if (age == cin.impactTick() && ClientFx.impactFrameStage() < 0) {
            ClientFx.impactFrame(); // the decisive frame, locked to the timeline
        }
        // With total 270, ages 0–269 play, and the tick that reaches 270 finishes.
        if (++age >= cin.total()) finish(State.COMPLETE);
    }

    /** Abort any cinematic early and return to normal gameplay safely (never stack). */
    public static void skip() {
        if (active()) finish(State.CANCELLED);
    }

    /** Full reset: leave a clean IDLE state, restoring the view if a cinematic was mid-flight. */
    public static void reset() {
        // This forces IDLE immediately, skipping the one-tick COMPLETE/CANCELLED step that finish
        // leaves for tick().
        if (active()) finish(State.CANCELLED);
        state = State.IDLE;
    }

    /**
     * Only view settings are restored; cin and ctx keep the last move, so cinematic() and ctx()
     * still return it afterwards.
     */
    private static void finish(State end) {
        var mc = class_310.method_1551();
        if (mc.field_1690 != null) {
            mc.field_1690.field_1842 = prevHudHidden;
            if (prevPerspective != null) mc.field_1690.method_31043(prevPerspective);
        }
        state = end; // COMPLETE / CANCELLED for one frame, then tick() drops to IDLE
        ThorMod.LOG.debug("Cinematic ended: {}", end);
    }

    /** The played pose, or null when no cinematic owns the camera. */
    public static Pose pose(float partial) {
        // age+partial samples between ticks, e.g. age 10 and partial 0.25 give t=10.25.
        if (!active() || cin == null) return null;
        return cin.poseAt(age + partial);
    }
}
