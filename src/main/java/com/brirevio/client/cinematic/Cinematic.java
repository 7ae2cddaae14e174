package com.brirevio.client.cinematic;

import java.util.List;

import net.minecraft.class_3532;

/**
 * An authored, frame-timed camera timeline. Evaluation is a pure function of the global frame
 * index so it is frame-rate independent; {@link #poseAt} layers smooth shake, a landing
 * punch and an FOV kick on top of whichever shot is active, and blends from the previous shot
 * at the start of any shot that has blend ticks.
 */
public record Cinematic(String title, int total, int chargeEnd, int impactTick, List<CameraShot> shots) {

    /**
     * Shots must be listed by ascending end, because the first shot whose end exceeds t wins. A t
     * past every end falls to the last shot. Example: with ends 30 and 60, t=45 picks the second
     * shot, and u=(45-30)/30=0.5.
     */
    public Pose poseAt(float t) {
        CameraShot cur = shots.get(shots.size() - 1);
        int idx = shots.size() - 1;
        for (int i = 0; i < shots.size(); i++) {
            if (t < shots.get(i).end()) {
                cur = shots.get(i);
                idx = i;
                break;
            }
        }
        // Math.max keeps a zero-length shot from dividing by zero.
        float u = (t - cur.start()) / Math.max(1, cur.end() - cur.start());
        Pose pose = cur.sample(u);

        // Cross-blend with the previous shot near the start.
        if (cur.blendTicks() > 0 && idx > 0 && t < cur.start() + cur.blendTicks()) {
            CameraShot prev = shots.get(idx - 1);
            // The blend starts from prev.sample(1f), the previous shot's final pose. Example:
            // blendTicks 6 and t=33 feed (33-30)/6=0.5 to inOutSine.
            float f = Easing.inOutSine((t - cur.start()) / (float) cur.blendTicks());
            pose = Pose.lerp(prev.sample(1f), pose, f);
        }
        return polish(pose, t);
    }

    /** Smooth shake + 2D landing punch + FOV kick layered over the authored move. */
    private Pose polish(Pose p, float t) {
        // Halve the shake over the last ten ticks.
        float amp = 0.5f + 0.5f * class_3532.method_15363((total - t) / 10f, 0f, 1f);
        // Two-freq layered sines (smooth, aperiodic-feeling) instead of random noise => no jitter.
        double nx = (Math.sin(t * 0.21) + 0.6 * Math.sin(t * 0.53 + 1.7)) * 0.012 * amp;
        double ny = (Math.sin(t * 0.17 + 0.4) + 0.5 * Math.sin(t * 0.61)) * 0.010 * amp;
        float nyaw = (float) (Math.sin(t * 0.13 + 2.0) + 0.5 * Math.sin(t * 0.47)) * 0.18f * amp;
        float npitch = (float) (Math.sin(t * 0.19) + 0.5 * Math.sin(t * 0.43 + 1.1)) * 0.14f * amp;

        float fov = p.fov();
        float since = t - impactTick;
        if (since >= 0f && since < 22f) {
            // At impact k=1, which adds 1.6 yaw, 1.1 pitch and 0.08 up and removes 14 fov. By
            // since=10, k≈0.061.
            float k = (float) Math.exp(-since * 0.28);
            float osc = (float) Math.cos(since * 1.35);
            nyaw += osc * k * 1.6f;                       // horizontal yaw — 2D screen, no roll
            npitch += osc * k * 1.1f;
            ny += osc * k * 0.080;                        // screen-up punch
            if (fov > 0f) fov -= 14f * k;
        } else if (since < 0f && since > -8f && fov > 0f) {
            // With s=-since this adds s·0.6·(s/8+0.4), so s=4 gives 2.16. A fov of zero or below
            // is never changed.
            fov += -since * 0.6f * (1f - ((8f + since) / 8f) + 0.4f); // pull back on windup
        }
        // Shake offsets use world axes. The z offset reuses nx scaled by 0.7.
        return new Pose(p.pos().method_1031(nx, ny, nx * 0.7), p.yaw() + nyaw, p.pitch() + npitch, fov);
    }
}
