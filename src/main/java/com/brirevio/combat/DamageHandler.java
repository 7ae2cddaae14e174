/*
 * Funnels all ability damage through hit, which drops zero amounts, self-hits, dead targets and
 * friendly targets, then applies progression scaling and the config multiplier. radius damages
 * every enemy in a sphere with falloff and optional push, and returns them. chain then hops from
 * target to target, skipping anyone already hit. friendly is used both as a search filter and
 * again inside hit.
 */
package com.brirevio.combat;

import com.brirevio.config.ModConfig;
import com.brirevio.net.Fx;
import com.brirevio.progression.ThorProgress;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1321;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/** Single damage choke point: config multiplier, friendly fire, area damage, chain arcs. */
public final class DamageHandler {
    private DamageHandler() {}

    private static class_1282 source(class_3218 world, class_3222 owner) {
        // With an owner the damage is credited to that player. Without one a generic source is
        // used.
        return owner != null
                ? world.method_48963().method_48802(owner)
                : world.method_48963().method_48809();
    }

    public static void hit(class_3218 world, class_1309 e, class_3222 owner, float amount) {
        if (amount <= 0 || e == owner || !e.method_5805() || friendly(owner, e)) return;
        // Progression scaling needs a player and runs before the multiplier: if scaleDamage
        // returns 12 and damage_multiplier is 1.5, 18 is dealt.
        float scaled = owner != null ? ThorProgress.scaleDamage(world, e, owner, amount) : amount;
        e.method_5643(source(world, owner), (float) (scaled * ModConfig.INSTANCE.damage_multiplier));
    }

    public static boolean friendly(class_3222 owner, class_1309 e) {
        // Ownerless damage treats nobody as friendly. A tameable owned by the owner counts as
        // friendly, and method_5722 decides the rest.
        if (owner == null) return false;
        if (e instanceof class_1321 t && t.method_6171(owner)) return true;
        return e.method_5722(owner);
    }

    /** Damages living enemies within radius with linear falloff. Returns who was hit. */
    public static List<class_1309> radius(class_3218 world, class_243 c, double r, float damage,
                                          double knockback, class_3222 owner) {
        List<class_1309> hit = new ArrayList<>();
        for (class_1309 e : world.method_8390(class_1309.class, new class_238(c, c).method_1014(r),
                x -> x != owner && x.method_5805() && !friendly(owner, x))) {
            double d = e.method_19538().method_1022(c);
            // The box query is a cube of half-width r, so corner entities farther than r are
            // dropped here.
            if (d > r) continue;
            // Damage and push scale from 1.0 at the centre down to 0.4 at the edge; with r = 5 and
            // d = 2.5 the factor is 0.7.
            float falloff = (float) (1.0 - 0.6 * (d / r));
            hit(world, e, owner, damage * falloff);
            if (knockback > 0) {
                // Only the horizontal direction is kept. A target almost on the centre gets +z,
                // because a near-zero vector cannot be normalized.
                class_243 dir = e.method_19538().method_1020(c).method_18805(1, 0, 1);
                dir = dir.method_1027() < 1.0e-4 ? new class_243(0, 0, 1) : dir.method_1029();
                // The lift is always at least 0.35, plus a share that grows with knockback and
                // falloff.
                e.method_5762(dir.field_1352 * knockback * falloff, 0.35 + 0.25 * knockback * falloff,
                        dir.field_1350 * knockback * falloff);
                e.field_6037 = true;
            }
            hit.add(e);
        }
        return hit;
    }

    /** Chain: after the initial hit, the bolt leaps to up to {@code hops} nearby enemies, halving damage each hop. */
    public static void chain(class_3218 world, class_243 from, Set<class_1309> already, int hops,
                             double reach, float damage, class_3222 owner, int color) {
        // Working on a copy keeps the caller's set unchanged while each hop adds its target.
        Set<class_1309> seen = new HashSet<>(already);
        class_243 cur = from;
        float dmg = damage;
        for (int i = 0; i < hops; i++) {
            class_243 at = cur;
            // Each hop picks the nearest eligible entity inside a cube of half-width reach around
            // the last point. A hop is never trimmed to a sphere.
            class_1309 next = world.method_8390(class_1309.class, new class_238(at, at).method_1014(reach),
                    x -> x != owner && x.method_5805() && !friendly(owner, x) && !seen.contains(x))
                    .stream().min(Comparator.comparingDouble(x -> x.method_5707(at))).orElse(null);
            // The chain ends early once no unvisited enemy is in reach.
            if (next == null) return;
            // The arc aims at the target's mid-height, and the next search starts from there.
            class_243 to = next.method_19538().method_1031(0, next.method_17682() * 0.5, 0);
            Fx.bolt(world, cur, to, color, 8);
            Fx.sparks(world, to, 6, color);
            hit(world, next, owner, dmg);
            seen.add(next);
            cur = to;
            // Damage halves on each hop: 8, 4, 2, 1 over four hops.
            dmg *= 0.5f;
        }
    }
}
