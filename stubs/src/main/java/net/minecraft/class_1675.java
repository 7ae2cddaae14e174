/* Stand-in for Minecraft 1.21.1's class_1675 (ProjectileUtil): entity raycast helper.
   Written for Brirevio's build; not the game's code. */
package net.minecraft;

import java.util.Optional;
import java.util.function.Predicate;

public final class class_1675 {
    private class_1675() {}

    /**
     * Nearest entity (not entity, passing predicate, searched in box) whose bounding box the segment
     * min -> max enters, closer than maxDistance (squared) to min; null if none.
     */
    public static class_3966 method_18075(class_1297 entity, class_243 min, class_243 max, class_238 box,
                                          Predicate<class_1297> predicate, double maxDistance) {
        double best = maxDistance;
        class_1297 hit = null;
        class_243 hitPos = null;
        for (class_1297 e : entity.method_37908().method_8390(class_1297.class, box, e -> e != entity && predicate.test(e))) {
            class_238 b = e.method_5829();
            Optional<class_243> p = b.method_1006(min) ? Optional.of(min) : b.method_992(min, max);
            if (p.isEmpty()) continue;
            double d = min.method_1025(p.get());
            if (d < best) {
                best = d;
                hit = e;
                hitPos = p.get();
            }
        }
        return hit == null ? null : new class_3966(hit, hitPos);
    }
}
