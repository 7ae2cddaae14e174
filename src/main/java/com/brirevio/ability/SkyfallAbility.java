package com.brirevio.ability;

import com.brirevio.combat.DamageHandler;
import com.brirevio.combat.Palette;
import com.brirevio.combat.Scheduler;
import com.brirevio.combat.Sfx;
import com.brirevio.combat.Strike;
import com.brirevio.config.ModConfig;
import com.brirevio.net.Fx;
import com.brirevio.net.Net;
import com.brirevio.registry.ModSounds;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/** Call the storm, rise into it, hover briefly at the top, then a steep dive that
 *  ends in a large shockwave impact. */
public class SkyfallAbility implements AbilityLogic {

    /**
     * Timings are in ticks from the cast. The dive starts at GRIP + CLIMB + HANG = 16 + 34 + 22 =
     * 72.
     */
    private static final int GRIP = 16;          // ground shockwave + launch begins
    private static final int CLIMB = 34;         // ticks spent climbing into the storm
    private static final int HANG = 22;          // apex pause before the dive

    @Override public void run(class_3222 p) {
        class_3218 w = p.method_51469();
        int accent = Palette.VIOLET;
        class_243 feet = p.method_19538();

        // 0. The call: optional cinematic, charge-up effects around the player.
        if (ModConfig.INSTANCE.enable_cinematics)
            Net.sendCinematic(p, Net.CIN_SKYFALL, feet, accent);

        Fx.ring(w, feet, 3.5f, accent, 16);
        Fx.star(w, feet.method_1031(0, 1.5, 0), 1.4f, accent, 16);
        Sfx.play(w, feet, ModSounds.HAMMER_CHARGE, 1.5f, 0.5f);

        // 1. GRIP (16t): ground shockwave. Clear feet, take the sky, swing up.
        Scheduler.later(GRIP, p, () -> {
            Fx.flash(w, p.method_19538(), 0.6f, 6);
            Fx.shake(w, p.method_19538(), 0.6f, 12);
            Fx.column(w, p.method_19538(), 20f, 10);   // spiral column start
            Sfx.thunder(w, p.method_19538(), 1.6f);
            p.method_18800(0, 2.6, 0);
            p.field_6037 = true;
            p.field_6017 = 0f;
        });

        // 2. CLIMB + HANG: velocity nudges only. Strong lift below the storm line,
        //    dampened sideways motion, then a near-zero hover until the dive.
        for (int i = GRIP + 4; i < GRIP + CLIMB + HANG; i += 4) {
            // ph runs from 0 to just under 1 across climb and hang. At i = 20 it is 4/56 ≈ 0.07;
            // at the last i = 68 it is 52/56 ≈ 0.93. That gives 13 nudges in all, one every 4
            // ticks.
            final int t = i; final float ph = (i - GRIP) / (float)(CLIMB + HANG);
            Scheduler.later(i, p, () -> {
                // cancel fall damage while airborne
                p.field_6017 = 0f;
                // climb phase: strong upward impulse below the storm line
                if (p.method_23318() < feet.field_1351 + 22 && t < GRIP + CLIMB) {
                    // Each climb nudge halves sideways speed, so drift dies out over a few nudges.
                    p.method_18800(p.method_18798().field_1352 * 0.5, 1.2, p.method_18798().field_1350 * 0.5);
                    p.field_6037 = true;
                } else if (t >= GRIP + CLIMB) {
                    // floater: almost no vertical motion at the peak
                    p.method_18800(0, 0.04, 0);
                    p.field_6037 = true;
                }
                // Effects follow the player's current position, not the starting feet.
                class_243 top = p.method_19538().method_1031(0, 2.0, 0);
                // lightning around you, growing as you climb
                Fx.bolt(w, top.method_1031(0, 30, 0), top, accent, 6);
                Fx.ring(w, p.method_19538(), 2f + 3f * ph, accent, 8);
                Fx.sparks(w, top, 6f + 10f * ph, accent);
                Sfx.play(w, top, ModSounds.CRACKLE, 0.8f + ph, 0.7f + 0.5f * ph);
            });
        }

        // 3. DIVE (begins when the climb+hang ends)
        int diveAt = GRIP + CLIMB + HANG;
        // Fires at tick 72, exactly when the last hang nudge window ends.
        Scheduler.later(diveAt, p, () -> {
            class_243 look = p.method_5828(1f);
            p.method_18800(look.field_1352 * 0.8, -3.6, look.field_1350 * 0.8);
            p.field_6037 = true;
            Sfx.play(w, p.method_19538(), ModSounds.BEAM_FIRE, 1.6f, 0.6f);  // downward roar
            Fx.flash(w, p.method_19538(), 0.4f, 4);
            // streak trail while falling
            for (int s = 0; s < 12; s++) {
                // Twelve trail pulses every 2 ticks cover 0–22 ticks after the dive starts, and
                // each one clears fall distance again.
                Scheduler.later(s * 2, p, () -> {
                    Fx.bolt(w, p.method_19538().method_1031(0, 6, 0),
                        p.method_19538().method_1031(0, 0.5, 0), accent, 3);
                    Fx.sparks(w, p.method_19538(), 8f, accent);
                    p.field_6017 = 0f;
                });
            }
        });

        // 4. IMPACT fires the first tick we are seen on the ground after the dive.
        for (int s = 3; s < 36; s++) {
            // Polls the ground from diveAt+3 to diveAt+35. The landed() check keeps it to one
            // impact even if several polls see the ground.
            Scheduler.later(diveAt + s, p, () -> {
                if (!p.method_24828()) return;   // still falling
                if (!landed(p)) land(p, w, accent);
            });
        }
        // safety: if landing was never detected, force the impact 40t after the dive starts
        Scheduler.later(diveAt + 40, p, () -> { if (!landed(p)) land(p, w, accent); });
    }

    /**
     * Static and keyed by UUID, so it is shared by every instance. A player in this set gets no
     * further impact until the entry is removed (60 ticks after landing, or when the server stops).
     */
    static final Set<UUID> LANDED = new HashSet<>();
    private boolean landed(class_3222 p) { return LANDED.contains(p.method_5667()); }

    private void land(class_3222 p, class_3218 w, int accent) {
        LANDED.add(p.method_5667());
        // The entry lasts 60 ticks, longer than the 40-tick fallback, so the fallback cannot cause
        // a second impact.
        Scheduler.later(60, () -> LANDED.remove(p.method_5667()));
        // The impact point is captured once. The delayed crackle reuses it even if the player
        // moves.
        class_243 c = p.method_19538();
        p.field_6017 = 0f;
        // impact effects: flash, shake, pillar and three shockwave rings
        Fx.flash(w, c, 1.0f, 14);
        Fx.shake(w, c, 1.3f, 30);
        Fx.column(w, c, 40f, 16);
        Fx.ring(w, c, 24f, Fx.DUST_COLOR, 22);
        Fx.ring(w, c, 17f, accent, 18);
        Fx.ring(w, c, 9f, Palette.CORE, 10);    // CORE at detonation
        Fx.dust(w, c, 40f);
        Strike.impact(w, c, p, 40f, 11.0, 2.6f, 0, true);
        DamageHandler.radius(w, c, 11.0, 26f, 2.2, p);
        Sfx.thunder(w, c, 2.2f);   // wider rumble
        Sfx.play(w, c, ModSounds.IMPACT_HEAVY, 2.2f, 0.5f);
        // residual crackle 30t later
        Scheduler.later(30, p, () -> {
            Fx.bolt(w, c.method_1031(0, 0.2, 0), c.method_1031(0.4, 2.4, 0.2), accent, 10);
            Fx.sparks(w, c.method_1031(0, 1.4, 0), 20f, accent);
            Sfx.play(w, c, ModSounds.CRACKLE, 1.2f, 0.6f);
        });
    }
}
