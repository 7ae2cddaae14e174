/*
 * Plays a charge-up effect around the caster, then after CHARGE ticks fires a shockwave: layered
 * rings, dust, sparks, nine radial bolts, thunder and area damage through DamageHandler.radius.
 * The position is read once for the charge and again when the delayed task runs, so the blast
 * lands where the caster stands after charging.
 */
package com.brirevio.ability;

import com.brirevio.combat.DamageHandler;
import com.brirevio.combat.Palette;
import com.brirevio.combat.Scheduler;
import com.brirevio.combat.Sfx;
import com.brirevio.net.Fx;
import com.brirevio.registry.ModSounds;

import java.util.Random;

import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/** Thunderclap: charge, then a shockwave that damages and knocks back everything around. */
public class ThunderclapAbility implements AbilityLogic {

    /**
     * One value sets both the scheduler delay and the lifetime of the charge ring and bolt, so the
     * charge visuals end as the shockwave fires.
     */
    private static final int CHARGE = 14;
    private static final double RADIUS = 9;
    private final Random rng = new Random();

    @Override
    public void run(class_3222 sp) {
        class_3218 w = sp.method_51469();
        int c = Palette.accent();

        class_243 f = sp.method_19538();
        Fx.ring(w, f, 3f, c, CHARGE);
        Fx.bolt(w, f.method_1031(0, 2.2, 0), f.method_1031(0, 0.2, 0), c, CHARGE);
        Sfx.play(w, f, ModSounds.HAMMER_CHARGE, 1.2f, 0.7f);

        Scheduler.later(CHARGE, sp, () -> {
            class_243 p = sp.method_19538();
            Fx.flash(w, p, 0.35f, 6);
            Fx.shake(w, p, 0.9f, 18);
            Fx.ring(w, p, (float) RADIUS + 4, Fx.DUST_COLOR, 18);
            Fx.ring(w, p, (float) RADIUS + 1, c, 14);
            Fx.ring(w, p, (float) RADIUS - 3, Palette.CORE, 9);
            Fx.dust(w, p, 24f);
            Fx.sparks(w, p, 24f, c);
            for (int i = 0; i < 9; i++) {
                // Nine spokes spaced 40 degrees apart, each turned by a random extra of up to 0.3
                // radians so the pattern differs per cast.
                double a = i * Math.PI * 2 / 9.0 + rng.nextDouble() * 0.3;
                // Spoke length runs from 0.7 to 1.2 times RADIUS, which is 6.3 to 10.8 blocks.
                double d = RADIUS * (0.7 + rng.nextDouble() * 0.5);
                Fx.bolt(w, p.method_1031(0, 0.2, 0), p.method_1031(Math.cos(a) * d, 0.2, Math.sin(a) * d), c, 10);
            }
            Sfx.thunder(w, p, 1.6f);
            DamageHandler.radius(w, p, RADIUS, 12f, 1.6, sp);
        });
    }
}
