/*
 * Performs a delayed ground slam. run plays charge effects at the player and schedules mid-charge
 * sparks and then slam through Scheduler. slam reads the player's Smash level, derives radius and
 * knockback from ThorStats, picks an impact point in front of the player, damages entities around
 * it, then draws effects scaled by level. slam does nothing if the player is no longer alive when
 * it fires.
 */
package com.brirevio.ability;

import com.brirevio.combat.DamageHandler;
import com.brirevio.combat.Palette;
import com.brirevio.combat.Scheduler;
import com.brirevio.combat.Sfx;
import com.brirevio.net.Fx;
import com.brirevio.progression.Skill;
import com.brirevio.progression.ThorProgress;
import com.brirevio.progression.ThorStats;
import com.brirevio.registry.ModSounds;

import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/** Hammer-overhead wind-up, then a ground slam with radial bolts.
 *  AoE and knockback scale with the Smash level. */
public class SmashAbility implements AbilityLogic {

    /**
     * WINDUP / 2 is integer division, so the mid-charge sparks come at tick 6.
     */
    private static final int WINDUP = 12; // ~0.6s charge before the blow lands

    @Override public void run(class_3222 p) {
        class_3218 w = p.method_51469();
        int accent = Palette.accent();
        class_243 c = p.method_19538().method_1031(0, 1.6, 0);
        Fx.ring(w, p.method_19538(), 1.8f, accent, 12);
        Fx.bolt(w, c, c.method_1031(0, 1.8, 0), accent, 12);
        Sfx.play(w, c, ModSounds.HAMMER_CHARGE, 1.0f, 0.9f);

        // mid-charge sparks
        Scheduler.later(WINDUP / 2, p, () -> Fx.sparks(w, p.method_19538().method_1031(0, 2.0, 0), 14f, accent));

        // THE STRIKE
        Scheduler.later(WINDUP, p, () -> slam(p, w));
    }

    private void slam(class_3222 p, class_3218 w) {
        if (!p.method_5805()) return;
        // Level 0 is clamped to 1, so an unlearned Smash still gets level-1 radius, knockback and
        // three radial bolts.
        int lvl = Math.max(1, ThorProgress.data(p).node(Skill.SMASH));
        double r = ThorStats.smashAoe(lvl);
        double kb = ThorStats.smashKnockback(lvl);

        // impact point ~1.8 blocks ahead at foot level
        class_243 dir = p.method_5828(1f).method_18805(1, 0, 1);
        // Looking straight up or down leaves a near-zero horizontal vector that cannot be
        // normalized, so +Z is used instead.
        dir = dir.method_1027() < 1e-4 ? new class_243(0, 0, 1) : dir.method_1029();
        class_243 impact = p.method_19538().method_1019(dir.method_1021(1.8));

        int accent = Palette.accent();
        DamageHandler.radius(w, impact, r, 6f, kb, p);

        Fx.flash(w, impact, 0.9f, 4);
        // Shake grows 0.1 per level: level 1 gives 0.6, level 3 gives 0.8.
        Fx.shake(w, impact, 0.5f + 0.1f * lvl, 10);
        Fx.ring(w, impact, (float) r, accent, 8);
        Fx.ring(w, impact, (float) (r * 0.55), Palette.CORE, 6);
        Fx.dust(w, impact, 20 + 6 * lvl);
        Fx.sparks(w, impact.method_1031(0, 0.5, 0), 20 + 4 * lvl, accent);
        Fx.bolt(w, impact.method_1031(0, 12, 0), impact, accent, 6);

        // radial bolts: 2 + level, spread around the impact
        for (int i = 0; i < 2 + lvl; i++) {
            // Angles are spaced evenly, e.g. four bolts 90 degrees apart at level 2, each shifted
            // by a random jitter scaled by 0.4 radians.
            double ang = (Math.PI * 2 / (2 + lvl)) * i + w.field_9229.method_43058() * 0.4;
            class_243 to = impact.method_1031(Math.cos(ang) * r, 0.1, Math.sin(ang) * r);
            Fx.bolt(w, impact.method_1031(0, 0.1, 0), to, accent, 6);
        }

        Sfx.play(w, impact, ModSounds.IMPACT_HEAVY, 1.5f, 0.85f);
        Sfx.thunder(w, impact, 0.6f);
    }
}
