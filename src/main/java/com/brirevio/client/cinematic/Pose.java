package com.brirevio.client.cinematic;

import net.minecraft.class_243;
import net.minecraft.class_3532;

/** One camera pose: position + aim (degrees) + FOV. */
public record Pose(class_243 pos, float yaw, float pitch, float fov) {

    /** Yaw/pitch (Minecraft convention, degrees) that aim the camera at a point. */
    public static Pose lookAt(class_243 pos, class_243 target, float fov) {
        // Clamping the length away from zero avoids dividing by zero when pos equals target.
        class_243 d = target.method_1020(pos);
        double h = Math.max(1.0e-6, d.method_1033());
        float yaw = (float) Math.toDegrees(Math.atan2(-d.field_1352, d.field_1350));
        // Rounding can push the ratio slightly past ±1, where asin would return NaN, so it is
        // clamped first.
        float pitch = (float) Math.toDegrees(-Math.asin(class_3532.method_15350(d.field_1351 / h, -1.0, 1.0)));
        return new Pose(pos, yaw, pitch, fov);
    }

    /** Linear blend of two poses (yaw takes the shortest path around). */
    public static Pose lerp(Pose a, Pose b, float t) {
        // FOV is blended only when both sides are positive; otherwise it switches from a's to b's
        // at t = 0.5.
        float fov = !(a.fov <= 0.0F) && !(b.fov <= 0.0F) ? class_3532.method_16439(t, a.fov, b.fov)
                : (t < 0.5F ? a.fov : b.fov);
        return new Pose(a.pos.method_35590(b.pos, t), class_3532.method_17821(t, a.yaw, b.yaw),
                class_3532.method_16439(t, a.pitch, b.pitch), fov);
    }
}
