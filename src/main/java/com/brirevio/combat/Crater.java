/*
 * Removes blocks in a squashed sphere around an impact point, with the sphere's centre dropped
 * below the hit, and spreads the removal over several server ticks. carve collects every breakable
 * position, sorts them by distance, caps the count and hands batches to Scheduler. Each batch
 * reads the shared targets list when it runs.
 */
package com.brirevio.combat;

import com.brirevio.config.ModConfig;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.class_1928;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/** Bounded terrain carving. The blast centre is dropped below the impact point and the removal is spread over ticks. */
public final class Crater {
    private static final int BLOCKS_PER_TICK = 160;

    private Crater() {}

    public static void carve(class_3218 world, class_243 centre, int radius, class_3222 owner) {
        var cfg = ModConfig.INSTANCE;
        if (!cfg.destruction_enabled || radius <= 0) return;
        if (!world.method_8450().method_8355(class_1928.field_19388)) return;
        int r = Math.min(radius, cfg.destruction_radius);
        // The centre sinks by 0.35 of the radius; for r = 6 it sits 2.1 blocks below the hit, so
        // the hole opens downward.
        class_2338 c = class_2338.method_49637(centre.field_1352, centre.field_1351 - r * 0.35, centre.field_1350);

        List<class_2338> targets = new ArrayList<>();
        for (int dx = -r; dx <= r; dx++)
            for (int dy = -r; dy <= r; dy++)
                for (int dz = -r; dz <= r; dz++) {
                    // The 1.3 weight on dy flattens the shape vertically: for r = 6 straight down,
                    // dy² ≤ 36 / 1.3 ≈ 27.7, so |dy| reaches only 5.
                    if (dx * dx + dy * dy * 1.3 + dz * dz > r * r) continue;
                    class_2338 p = c.method_10069(dx, dy, dz);
                    if (breakable(world, p, owner)) targets.add(p);
                }
        // Nearest positions come first, so the cap below drops the outer shell and each tick
        // removes from the middle outward.
        targets.sort(Comparator.comparingDouble(p -> p.method_10262(c)));
        int cap = Math.min(targets.size(), cfg.max_destroyed_blocks);

        int start = 0, tick = 0;
        // For cap = 400 the batches are [0,160) at tick 0, [160,320) at tick 1 and [320,400) at
        // tick 2.
        while (start < cap) {
            final int from = start;
            final int to = Math.min(cap, start + BLOCKS_PER_TICK);
            Scheduler.later(tick, () -> {
                for (int i = from; i < to; i++) {
                    world.method_8652(targets.get(i), class_2246.field_10124.method_9564(), 2);
                }
            });
            start += BLOCKS_PER_TICK;
            tick++;
        }
    }

    private static boolean breakable(class_3218 world, class_2338 p, class_3222 owner) {
        class_2680 state = world.method_8320(p);
        // A position qualifies only if the method_26214 value is in [0, 50) and, when an owner is
        // given, world.method_8505 accepts that owner there.
        return !state.method_26215()
                && !state.method_31709()  // leave blocks with block entities intact
                && state.method_26214(world, p) >= 0
                && state.method_26214(world, p) < 50.0F  // skip unbreakable and obsidian-grade blocks
                && (owner == null || world.method_8505(owner, p));
    }
}
