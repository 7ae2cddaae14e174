/*
 * Keeps a per-entity record of when a cast started and how long it lasts. Each render, it bends a
 * player model toward a scripted pose chosen from the elapsed time. set takes the start from the
 * entity's own age counter, and active drops entries that are finished or out of range. apply
 * turns elapsed ticks into target angles for the arms, head and legs, then mixes them into the
 * model's current angles by a fade weight. The map is static and shared by all players, and clear
 * empties it.
 */
package com.brirevio.client.render;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1297;
import net.minecraft.class_1306;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_591;
import net.minecraft.class_630;
import net.minecraft.class_742;

/**
 * Client-side cast animation. Timeline (ticks since cast):
 * <pre>
 *   0- 30  wind-up: weapon arm starts to rise, off arm guards,
 *          legs plant wide
 *  30- 60  weapon arm lifts overhead, head tips back
 *  60-100  overhead hold with a building tremble
 * 100-112  jitter settling out
 * 112-197  both arms raised overhead, breathing
 * 197-205  arms swing down
 * 205-219  settle into the end pose
 * </pre>
 * Blends in over 8 ticks and out over the last 24.
 */
public final class CastPose {
    /** entity id -> {start age, duration ticks} */
    private static final Map<Integer, int[]> ACTIVE = new HashMap<>();

    private CastPose() {}

    /**
     * Records nothing when there is no world or the id does not resolve to an entity in it; a
     * repeated call restarts the timer from the entity's current age.
     */
    public static void set(int entityId, int pose, int ticks) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1687 == null) return;
        class_1297 e = mc.field_1687.method_8469(entityId);
        if (e == null) return;
        ACTIVE.put(entityId, new int[]{e.field_6012, ticks});
    }

    /**
     * Drops every running pose at once, so any later apply returns without touching the model.
     */
    public static void clear() {
        ACTIVE.clear();
    }

    /** True while this player's cast pose is running; expired entries are dropped. */
    public static boolean active(class_742 player, float ageInTicks) {
        int[] data = ACTIVE.get(player.method_5628());
        if (data == null) return false;
        // Elapsed ticks since the recorded start; a value below -2 means the age counter is before
        // the start, and that is handled the same way as expiry.
        float t = ageInTicks - data[0];
        if (t > data[1] || t < -2f) {
            ACTIVE.remove(player.method_5628());
            return false;
        }
        return true;
    }

    private static float lerp(float a, float b, float f) {
        return a + (b - a) * class_3532.method_15363(f, 0f, 1f);
    }

    /**
     * Smoothstep with flat ends, e.g. 0.25 gives 0.15625 and 0.5 gives 0.5.
     */
    private static float ease(float x) {
        x = class_3532.method_15363(x, 0f, 1f);
        return x * x * (3f - 2f * x);
    }

    /**
     * Fraction of the way t is through a..b, clamped; a must differ from b. For t=45 in 30..60
     * this is 0.5.
     */
    private static float seg(float t, float a, float b) {
        return class_3532.method_15363((t - a) / (b - a), 0f, 1f);
    }

    public static void apply(class_591<?> m, class_742 player, float ageInTicks, float headPitch) {
        int[] data = ACTIVE.get(player.method_5628());
        if (data == null) return;
        float t = Math.max(0f, ageInTicks - data[0]);
        float duration = data[1];

        // Fades in over 8 ticks and out over the last 24; with duration 219, t=4 gives min(0.5,
        // 1)=0.5. Durations shorter than 32 ticks never reach full weight.
        float blend = Math.min(ease(t / 8f), ease((duration - t) / 24f));

        boolean right = player.method_6068() == class_1306.field_6183;
        class_630 wa = right ? m.field_3401 : m.field_27433;
        class_630 oa = right ? m.field_27433 : m.field_3401;
        class_630 wl = right ? m.field_3392 : m.field_3397;
        class_630 ol = right ? m.field_3397 : m.field_3392;
        // s flips the side rolls so that the pose on the other weapon side is a mirror image.
        float s = right ? 1f : -1f;

        // Arm pitch pointing straight up
        final float UP = -(float) Math.PI;
        float wP, wR, oP, oR, hP, stance;
        // Phase boundaries in ticks: the lift phase ends at SLAM - 40 (tick 60), HOLD is 112 and
        // STAND is 219.
        final int WIND = 30, SLAM = 100, HOLD = SLAM + 12;
        final int RELAX = 197, STAND = RELAX + 22;

        // Driven by absolute age rather than elapsed time, so its phase is not tied to the cast
        // start.
        float tremble = class_3532.method_15374(ageInTicks * 1.9f);

        if (t < WIND) {
            // Wind-up: weapon arm starts to rise, off arm guards
            float k = ease(t / WIND);
            wP = lerp(-0.3f, -0.9f + 0.0f, k);
            wR = lerp(0.2f, 0.9f, k);
            oP = lerp(-0.2f, -0.35f, k);
            oR = lerp(-0.2f, -0.6f, k);           // guard arm
            hP = lerp(0.0f, -0.15f, k);
            stance = ease(t / 20f);
        } else if (t < SLAM - 40) {
            // Weapon arm lifts overhead, head tips back
            float k = ease(seg(t, WIND, SLAM - 40));
            wP = lerp(-0.9f, UP + 0.15f, k);
            wR = lerp(0.9f, 0.25f, k);
            oP = lerp(-0.35f, -1.2f, k);
            oR = lerp(-0.6f, -0.9f, k);
            hP = lerp(-0.15f, -0.45f, k);
            stance = 1f;
        } else if (t < SLAM) {
            // Overhead hold with a building tremble
            float k = seg(t, SLAM - 40, SLAM);
            float sway = tremble * 0.04f;
            // The tremble amplitude grows linearly: the sway factor is 0.5 at t=60 and 1.5 at
            // t=100.
            wP = UP + 0.15f + sway * (0.5f + k);
            wR = 0.25f + tremble * 0.03f * k;
            oP = -1.2f + tremble * 0.03f * k;
            oR = -0.9f;
            hP = -0.45f - 0.1f * k;
            stance = 1f;
        } else if (t < HOLD) {
            // Jitter settling out
            float k = 1f - seg(t, SLAM, HOLD);
            // k falls from 1 to 0 across ticks 100..112, so this faster jitter has died out by
            // HOLD.
            float jit = class_3532.method_15374(ageInTicks * 3.1f) * 0.14f * k;
            wP = UP + 0.1f + jit;
            wR = 0.3f + jit * 0.5f;
            oP = -1.6f + jit;
            oR = -1.0f - jit * 0.5f;
            hP = -0.6f + jit * 0.5f;
            stance = 1f;
        } else if (t < RELAX) {
            // Both arms raised overhead, breathing
            float k = ease(seg(t, HOLD, HOLD + 14));
            // Arms ease into this pose over ticks 112..126, and a slow sine then keeps them moving
            // by up to 0.04.
            float breathe = class_3532.method_15374(ageInTicks * 0.12f) * 0.04f;
            wP = lerp(UP + 0.1f, UP + 0.55f + breathe, k);
            wR = lerp(0.3f, 0.95f + breathe, k);
            oP = lerp(-1.6f, UP + 0.55f - breathe, k);
            oR = lerp(-1.0f, -0.95f - breathe, k);
            hP = -0.65f;
            stance = 1f;
        } else if (t < RELAX + 8) {
            // Arms swing down
            float k = ease(seg(t, RELAX, RELAX + 8));
            wP = lerp(UP + 0.55f, UP - 0.5f, k);
            wR = lerp(0.95f, 0.35f, k);
            oP = lerp(UP + 0.55f, -1.9f, k);
            oR = lerp(-0.95f, -0.5f, k);
            hP = lerp(-0.65f, -0.2f, k);
            stance = 1f;
        } else if (t < STAND) {
            // Stand down
            float k = 1f - (float) Math.pow(1f - seg(t, RELAX + 8, STAND), 3);
            // Ease-out cubic: halfway through ticks 205..219, k is already 0.875.
            wP = lerp(UP - 0.5f, -0.35f, k);
            wR = lerp(0.35f, 0.1f, k);
            oP = lerp(-1.9f, 0.35f, k);
            oR = lerp(-0.5f, -0.25f, k);
            hP = lerp(-0.2f, 0.25f, k);
            stance = 1f;
        } else {
            wP = -0.35f; wR = 0.1f; oP = 0.35f; oR = -0.25f; hP = 0.25f; stance = 1f;
        }

        // Each target is mixed into the angle already on the model, so at blend 0 the model is
        // unchanged and at 1 it is overwritten.
        wa.field_3654 = lerp(wa.field_3654, wP, blend);
        wa.field_3674 = lerp(wa.field_3674, s * wR, blend);
        wa.field_3675 = lerp(wa.field_3675, 0f, blend);
        oa.field_3654 = lerp(oa.field_3654, oP, blend);
        oa.field_3674 = lerp(oa.field_3674, s * oR, blend);
        oa.field_3675 = lerp(oa.field_3675, 0f, blend);

        // A quarter of the look pitch, converted from degrees, is added to the scripted head
        // angle; 40 degrees adds about 0.17.
        m.field_3398.field_3654 = lerp(m.field_3398.field_3654, hP + (float) Math.toRadians(headPitch) * 0.25f, blend);

        // Legs are weighted by blend times stance, so during the first 20 ticks they spread more
        // slowly than the arms rise.
        float widen = 0.22f * stance;
        wl.field_3654 = lerp(wl.field_3654, 0.05f, blend * stance);
        wl.field_3674 = lerp(wl.field_3674, s * widen, blend * stance);
        ol.field_3654 = lerp(ol.field_3654, -0.05f, blend * stance);
        ol.field_3674 = lerp(ol.field_3674, -s * widen, blend * stance);

        // Each paired part copies the pose of a part set above; this has to come last so the pairs
        // pick up the final angles.
        m.field_3394.method_17138(m.field_3398);
        m.field_3483.method_17138(m.field_3391);
        m.field_3484.method_17138(m.field_27433);
        m.field_3486.method_17138(m.field_3401);
        m.field_3482.method_17138(m.field_3397);
        m.field_3479.method_17138(m.field_3392);
    }
}
