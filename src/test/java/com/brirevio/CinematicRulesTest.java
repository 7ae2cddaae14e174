package com.brirevio;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.brirevio.client.cinematic.CameraShot;
import com.brirevio.client.cinematic.Cinematic;
import com.brirevio.client.cinematic.Pose;

import java.util.List;

import net.minecraft.class_243;

import org.junit.jupiter.api.Test;

/** The cinematic timeline: which shot plays, the cross-blend into a shot, the impact FOV kick and wind-up pull-back. */
class CinematicRulesTest {
    private static CameraShot still(String name, int start, int end, int blend, double x, float yaw, float fov) {
        return new CameraShot(name, start, end, blend, u -> new Pose(new class_243(x, 0, 0), yaw, 0f, fov + 10f * u));
    }

    @Test
    void shotsAreChosenByEndAndBlendFromThePreviousShot() {
        Cinematic cin = new Cinematic("T", 60, 0, 1000,
                List.of(still("a", 0, 30, 0, 0, 170f, 40f), still("b", 30, 60, 6, 10, -170f, 80f)));
        // t=15: first shot, halfway (u 0.5 -> fov 45).
        assertEquals(45f, cin.poseAt(15).fov(), 1e-4);
        // t=33: halfway through the 6-tick blend from a's final pose (fov 50, x 0, yaw 170) into b at u 0.1.
        Pose mid = cin.poseAt(33);
        assertEquals((50f + 81f) / 2f, mid.fov(), 1e-3);
        assertEquals(5.0, mid.pos().field_1352, 0.05);
        assertEquals(180f, Math.abs(mid.yaw()), 0.5f);           // yaw takes the short way round
        // t=45: past the blend, b alone (u 0.5); t past every end: the last shot, clamped to u 1.
        assertEquals(85f, cin.poseAt(45).fov(), 1e-4);
        assertEquals(90f, cin.poseAt(75).fov(), 1e-4);
    }

    @Test
    void impactKicksTheFovInAndTheWindupPullsItBack() {
        Cinematic cin = new Cinematic("T", 100, 0, 50, List.of(still("a", 0, 100, 0, 0, 0f, 60f)));
        assertEquals(65f - 14f, cin.poseAt(50).fov(), 1e-3);       // the impact frame: -14
        assertEquals(64.6f + 2.16f, cin.poseAt(46).fov(), 1e-3);   // 4 ticks before: pulled back by 2.16
        assertEquals(60f + 2f, cin.poseAt(20).fov(), 1e-3);        // far from the impact: the shot's own
    }
}
