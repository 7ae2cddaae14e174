/* Stand-in for Minecraft 1.21.1's class_1922 (BlockView): read access to blocks, and a raycast that
   walks the blocks along a segment. Written for Brirevio's build; not the game's code. */
package net.minecraft;

public interface class_1922 {
    class_2680 method_8320(class_2338 pos);

    /** First solid block from start to end (voxel walk); a MISS at end if none. */
    default class_3965 method_17742(class_3959 context) {
        class_243 s = context.method_17750(), e = context.method_17747();
        double dx = e.field_1352 - s.field_1352, dy = e.field_1351 - s.field_1351, dz = e.field_1350 - s.field_1350;
        int x = (int) Math.floor(s.field_1352), y = (int) Math.floor(s.field_1351), z = (int) Math.floor(s.field_1350);
        class_2338 first = new class_2338(x, y, z);
        // Any solid block counts as a full cube here, both at the start and along the walk below;
        // Minecraft instead traces each block's shape as the raycast context selects it, and can
        // also stop on fluids.
        if (method_8320(first).isSolid()) return new class_3965(s, class_2350.field_11036, true);
        int stepX = dx > 0 ? 1 : dx < 0 ? -1 : 0, stepY = dy > 0 ? 1 : dy < 0 ? -1 : 0, stepZ = dz > 0 ? 1 : dz < 0 ? -1 : 0;
        double tDeltaX = stepX == 0 ? Double.MAX_VALUE : Math.abs(1 / dx);
        double tDeltaY = stepY == 0 ? Double.MAX_VALUE : Math.abs(1 / dy);
        double tDeltaZ = stepZ == 0 ? Double.MAX_VALUE : Math.abs(1 / dz);
        double tMaxX = stepX == 0 ? Double.MAX_VALUE : ((stepX > 0 ? x + 1 - s.field_1352 : s.field_1352 - x) * tDeltaX);
        double tMaxY = stepY == 0 ? Double.MAX_VALUE : ((stepY > 0 ? y + 1 - s.field_1351 : s.field_1351 - y) * tDeltaY);
        double tMaxZ = stepZ == 0 ? Double.MAX_VALUE : ((stepZ > 0 ? z + 1 - s.field_1350 : s.field_1350 - z) * tDeltaZ);
        while (true) {
            double t;
            class_2350 side;
            if (tMaxX <= tMaxY && tMaxX <= tMaxZ) {
                t = tMaxX; x += stepX; tMaxX += tDeltaX;
                side = stepX > 0 ? class_2350.field_11039 : class_2350.field_11034;
            } else if (tMaxY <= tMaxZ) {
                t = tMaxY; y += stepY; tMaxY += tDeltaY;
                side = stepY > 0 ? class_2350.field_11033 : class_2350.field_11036;
            } else {
                t = tMaxZ; z += stepZ; tMaxZ += tDeltaZ;
                side = stepZ > 0 ? class_2350.field_11043 : class_2350.field_11035;
            }
            if (t > 1) break;
            class_2338 pos = new class_2338(x, y, z);
            if (method_8320(pos).isSolid()) {
                return new class_3965(new class_243(s.field_1352 + dx * t, s.field_1351 + dy * t, s.field_1350 + dz * t), side, false);
            }
        }
        class_243 d = new class_243(dx, dy, dz);
        return class_3965.method_17778(e, dominant(d));
    }

    private static class_2350 dominant(class_243 d) {
        double ax = Math.abs(d.field_1352), ay = Math.abs(d.field_1351), az = Math.abs(d.field_1350);
        if (ax >= ay && ax >= az) return d.field_1352 > 0 ? class_2350.field_11039 : class_2350.field_11034;
        if (ay >= az) return d.field_1351 > 0 ? class_2350.field_11033 : class_2350.field_11036;
        return d.field_1350 > 0 ? class_2350.field_11043 : class_2350.field_11035;
    }
}
