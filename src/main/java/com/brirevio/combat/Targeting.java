/*
 * Resolves what a player is aiming at within a range. find casts a block ray and an entity sweep
 * along the look direction and keeps the nearer hit, or falls back to the ray's end point. ground
 * turns a Target into a strike position. distanceToSegment measures how far a point lies from a
 * beam.
 */
package com.brirevio.combat;

import net.minecraft.class_1297;
import net.minecraft.class_1675;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_3966;

/** Target acquisition: entity-or-block ray first, open-air anchor otherwise. */
public final class Targeting {
    public record Target(class_243 pos, class_2350 side, class_1297 entity, boolean hit) {}

    private Targeting() {}

    public static Target find(class_3222 player, double range) {
        class_3218 world = player.method_51469();
        class_243 eye = player.method_33571();
        class_243 look = player.method_5828(1.0F);
        class_243 end = eye.method_1019(look.method_1021(range));

        class_3965 blockHit = world.method_17742(new class_3959(eye, end,
                class_3959.class_3960.field_17559, class_3959.class_242.field_1348, player));
        boolean blockValid = blockHit.method_17783() != class_239.class_240.field_1333;
        // Squared distances are compared throughout. Without a block hit, range² becomes the limit
        // for entities.
        double blockDist = blockValid ? blockHit.method_17784().method_1025(eye) : range * range;

        // The entity search box is the player's box swept along the full ray and grown by 1 on
        // every side.
        class_238 box = player.method_5829().method_18804(look.method_1021(range)).method_1014(1.0);
        class_3966 entityHit = class_1675.method_18075(player, eye, end, box,
                e -> !e.method_7325() && e.method_5863(), range * range);
        // An entity wins only when strictly nearer than the block, so an entity exactly at the
        // block distance loses to the block.
        if (entityHit != null && entityHit.method_17784().method_1025(eye) < blockDist) {
            return new Target(entityHit.method_17784(), class_2350.field_11036, entityHit.method_17782(), true);
        }
        // On a miss the target is the ray's far end with hit = false, and ground then drops it
        // onto the terrain.
        if (!blockValid) return new Target(end, class_2350.field_11036, null, false);
        return new Target(blockHit.method_17784(), blockHit.method_17780(), null, true);
    }

    /** Strike point on the ground beneath/near the target (for aimed storm effects). */
    public static class_243 ground(class_3218 world, Target t) {
        // Entities strike at their position, block hits at the hit point. Misses use the column
        // heightmap Y at the end point's x/z.
        if (t.entity != null) return t.entity.method_19538();
        if (t.hit) return t.pos;
        class_2338 bp = class_2338.method_49638(t.pos);
        int y = world.method_8624(class_2902.class_2903.field_13197, bp.method_10263(), bp.method_10260());
        return new class_243(t.pos.field_1352, y, t.pos.field_1350);
    }

    /** Distance from a point to a segment (for beam hit tests). */
    public static double distanceToSegment(class_243 p, class_243 a, class_243 b) {
        class_243 ab = b.method_1020(a);
        double len2 = ab.method_1027();
        // A near-zero-length segment is treated as the single point a.
        if (len2 < 1.0e-6) return p.method_1022(a);
        // The projection is clamped to the segment; with a = (0,0,0), b = (10,0,0) and p =
        // (15,3,0), t = 1.5 becomes 1, giving a distance of √34 ≈ 5.83.
        double t = Math.max(0, Math.min(1, p.method_1020(a).method_1026(ab) / len2));
        return p.method_1022(a.method_1019(ab.method_1021(t)));
    }
}
