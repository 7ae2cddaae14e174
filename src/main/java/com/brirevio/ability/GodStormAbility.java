/*
 * One call schedules a fixed lightning sequence through Scheduler.later, and each scheduled
 * closure reads the caster's position when it fires, so the effects follow a moving player. The
 * sequence runs as windup pulses, five bolts onto the caster, a level-scaled run of targeted sky
 * bolts, eight converging bolts, and then a final Strike.impact. The strike count and the search
 * radius come from the caster's GODSTORM skill level, and one shared Random chooses bolt offsets
 * and targets.
 */
package com.brirevio.ability;

import com.brirevio.combat.Palette;
import com.brirevio.combat.Scheduler;
import com.brirevio.combat.Sfx;
import com.brirevio.combat.Strike;
import com.brirevio.config.ModConfig;
import com.brirevio.net.Fx;
import com.brirevio.net.Net;
import com.brirevio.progression.Skill;
import com.brirevio.progression.ThorProgress;
import com.brirevio.progression.ThorStats;
import com.brirevio.registry.ModSounds;

import java.util.List;
import java.util.Random;

import net.minecraft.class_1309;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * Deterministic godstorm script - one ability call schedules the whole sequence:
 *
 * <pre>
 *   T+0..80    windup: growing storm rings and dust, distant bolts with delayed thunder
 *   T+70..108  five bolts strike down onto the caster
 *   T+112..160 targeted sky bolts on random nearby living entities (or random ground)
 *   T+160      eight bolts converge on the caster
 *   T+172      final impact around the caster
 * </pre>
 */
public class GodStormAbility implements AbilityLogic {
    // Beat sheet, in ticks from activation.
    public static final int TOTAL = 190;             // 9.5 s

    /**
     * One Random per ability instance, shared by every scheduled closure of every cast.
     */
    private final Random rng = new Random();

    @Override
    public void run(class_3222 player) {
        class_3218 w = player.method_51469();
        int accent = Palette.accent();
        class_243 feet = player.method_19538();
        // Cinematic only when enabled in the config.
        if (ModConfig.INSTANCE.enable_cinematics)
            Net.sendCinematic(player, Net.CIN_GODSTORM, feet, accent);
        // === Beat 1 - T+0 ===
        Sfx.play(w, feet, ModSounds.ULTIMATE, 1.6f, 1.0f);
        // Ten pulses fire at t = 0, 8, …, 72, so frac goes from 0 to 0.9. Over that span the ring
        // radius grows from 3 to 15.6 and the chance of a distant bolt rises from 0.35 to 0.8.
        for (int t = 0; t < 80; t += 8) {            // windup: storm rises
            final float frac = t / 80f;
            Scheduler.later(t, player, () -> {
                class_243 c = player.method_19538();
                Fx.ring(w, c, 3.0f + 14.0f * frac, Fx.DUST_COLOR, 14);
                Fx.dust(w, c, 6.0f + 22.0f * frac);
                if (rng.nextFloat() < 0.35f + frac * 0.5f) {
                    // 6.283 is roughly a full turn in radians, and each distant bolt lands 22 to
                    // 42 blocks from the caster.
                    double ang = rng.nextDouble() * 6.283, dist = 22 + rng.nextDouble() * 20;
                    class_243 s = c.method_1031(Math.cos(ang) * dist, 0, Math.sin(ang) * dist);
                    Fx.bolt(w, s.method_1031(0, 70, 0), s, accent, 8);
                    Fx.flash(w, s, 0.12f + 0.10f * frac, 4);
                    // The thunder lags by one tick per five blocks, so a bolt 40 blocks out is
                    // heard 8 ticks after its flash.
                    Scheduler.later((int) (dist / 5), () -> Sfx.thunder(w, s, 0.9f));
                }
            });
        }
        // === Beat 2 ===
        for (int t : new int[]{70, 84, 94, 102, 108}) {
            Scheduler.later(t, player, () -> {
                class_243 crown = player.method_19538().method_1031(0, 2.0, 0);
                // Gaussian jitter (sd 3 blocks) moves each bolt's top, so the five strikes slant
                // differently onto a point 2 blocks above the feet.
                Fx.bolt(w, crown.method_1031(rng.nextGaussian() * 3, 70, rng.nextGaussian() * 3), crown, accent, 10);
                Fx.flash(w, crown, 0.50f, 6);
                Fx.shake(w, crown, 0.50f, 10);
                Fx.ring(w, player.method_19538(), 4.0f, accent, 8);
                Sfx.thunder(w, crown, 1.8f);
            });
        }
        // === Beat 3 ===
        int lvl = Math.max(1, ThorProgress.data(player).node(Skill.GODSTORM));
        // A node value of 0 or below is treated as level 1.
        int total = ThorStats.godStrikes(lvl);
        double hitRadius = ThorStats.godRange(lvl);
        for (int i = 0; i < total; i++) {
            // The delays spread evenly over 48 ticks from 112, so with total 4 the strikes start
            // at 112, 124, 136 and 148. Integer division keeps every start below 160, and a total
            // of 0 schedules nothing.
            Scheduler.later(112 + (i * 48) / total, player, () -> {
                class_243 c = player.method_19538();
                // A zero-size box at c is grown by hitRadius on each axis, so the search area is a
                // cube rather than a sphere. The caster and dead entities are excluded.
                List<class_1309> near = w.method_8390(class_1309.class,
                        new class_238(c, c).method_1014(hitRadius), e -> e != player && e.method_5805());
                // With no living entity in range, the bolt falls on a random spot around the
                // caster (sd 12 blocks) at the caster's height.
                class_243 target = near.isEmpty() ? c.method_1031(rng.nextGaussian() * 12, 0, rng.nextGaussian() * 12)
                        : near.get(rng.nextInt(near.size())).method_19538();
                Fx.marker(w, target, 2.5f, accent, 6);
                // target is fixed when the marker appears, so the bolt hits where the entity stood
                // 6 ticks earlier, even if it has moved since.
                Scheduler.later(6, player, () -> {   // marker flashes, then it falls
                    Fx.flash(w, target, 0.25f, 3);
                    Strike.skyBolt(w, target, player, 14.0f, 4.5, 1.2f, 0, false);
                    Sfx.thunder(w, target, 1.4f);
                });
            });
        }
        // === Beat 4 ===
        Scheduler.later(160, player, () -> {
            class_243 c = player.method_19538().method_1031(0, 2.0, 0);
            for (int i = 0; i < 8; i++) {
                // Eight bolts at 45° steps start 24 blocks out and 20 blocks up, and all meet 2
                // blocks above the caster's feet.
                double ang = i * Math.PI / 4.0;
                Fx.bolt(w, c.method_1031(Math.cos(ang) * 24, 20, Math.sin(ang) * 24), c, accent, 14);
            }
            Fx.ring(w, player.method_19538(), 2.0f, Palette.CORE, 14);
            Sfx.play(w, c, ModSounds.HAMMER_CHARGE, 2.0f, 1.4f);
        });
        // === Beat 5 ===
        Scheduler.later(172, player, () -> {
            class_243 c = player.method_19538();
            Fx.flash(w, c, 1.0f, 14);
            Fx.shake(w, c, 1.0f, 22);
            Fx.ring(w, c, 28.0f, accent, 20);
            Fx.ring(w, c, 18.0f, Palette.CORE, 14);
            Fx.dust(w, c, 30.0f);
            // The final impact is centered on the caster's feet as they stand at T+172.
            Strike.impact(w, c, player, 28.0f, 14.0, 2.0f, 4, true);
            Sfx.thunder(w, c, 2.4f);
        });
    }
}
