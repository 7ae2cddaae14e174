package com.brirevio.client.render;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1306;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_591;
import net.minecraft.class_630;
import net.minecraft.class_742;

/**
 * Drives the Superman flight pose while a player is airborne:
 * weapon arm thrust overhead, other arm swept back, legs trail.
 *
 * The pose blends smoothly in/out so landing isn't a snap.
 */
public final class FlightPose {
    /** entity id -> world-time at which the flight state expires. */
    private static final Map<Integer, Long> FLYING = new HashMap<>();
    /** entity id -> smoothed blend 0..1 */
    private static final Map<Integer, Float> BLEND = new HashMap<>();

    private FlightPose() {}

    public static void set(int entityId, boolean flying) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1687 == null) return;
        if (flying) {
            // Expires 50 ticks of world time after the last set(true), so the caller must keep
            // re-sending it.
            FLYING.put(entityId, mc.field_1687.method_8510() + 50L);
        } else {
            // Dropping the blend too makes the next flight ease in from 0.
            FLYING.remove(entityId);
            BLEND.remove(entityId);
        }
    }

    public static void clear() {
        FLYING.clear();
        BLEND.clear();
    }

    /** True while this player should strike the Superman pose. */
    public static boolean flying(class_742 player) {
        Long until = FLYING.get(player.method_5628());
        if (until == null) return false;
        // Expiry always drops both maps together.
        if (player.method_37908().method_8510() > until) {
            FLYING.remove(player.method_5628());
            BLEND.remove(player.method_5628());
            return false;
        }
        // An unexpired entry still yields false while any of these five checks holds.
        return !player.method_24828() && !player.method_5765() && !player.method_6113()
                && !player.method_5681() && !player.method_6128();
    }

    /** Smoothed 0..1 blend driven by movement speed. */
    public static float blend(class_742 player, float tickDelta) {
        double dx = player.method_23317() - player.field_6014;
        double dz = player.method_23321() - player.field_5969;
        double dy = player.method_23318() - player.field_6036;
        // Per-tick displacement, with vertical motion weighted at half.
        double speed = Math.sqrt(dx * dx + dz * dz + dy * dy * 0.5);
        // 0 at speed 0.08 or less, 1 at 0.43 or more; a speed of 0.255 gives 0.5.
        float target = (float) class_3532.method_15350((speed - 0.08) / 0.35, 0.0, 1.0);
        float cur = BLEND.getOrDefault(player.method_5628(), 0f);
        // Ease toward target
        cur += (target - cur) * 0.12f;
        // Closes 12% of the gap per call, so going from 0 toward 1 gives 0.12, then 0.2256. The
        // rate follows the number of calls.
        BLEND.put(player.method_5628(), cur);
        return cur;
    }

    /** Degrees to pitch the torso forward, based on look direction. */
    public static float lean(class_742 player, float blend, float tickDelta) {
        float pitch = class_3532.method_16439(tickDelta, player.field_6004, player.method_36455());
        // Looking down => steeper nosedive, capped near prone.
        float dive = class_3532.method_15363(90f + pitch, 0f, 110f);
        return dive * blend;
    }

    /**
     * Apply the flight pose, overwriting the model's head, limb and body angles.
     */
    public static void apply(class_591<?> m, class_742 player, float ageInTicks, float headPitch) {
        float blend = blend(player, 1f);
        float lean = lean(player, blend, 1f);
        float bob = class_3532.method_15374(ageInTicks * 0.12f);
        float flutter = class_3532.method_15374(ageInTicks * 0.9f) * 0.06f * blend;

        // Counter-pitch the head by the lean; arms and legs encode the streamlined body.
        m.field_3398.field_3654 = (float) Math.toRadians(headPitch - lean);

        // Arms: weapon arm thrust overhead, other arm swept back; s mirrors the rolls when the
        // weapon arm is the left one (field_27433).
        boolean right = player.method_6068() == class_1306.field_6183;
        class_630 wa = right ? m.field_3401 : m.field_27433, oa = right ? m.field_27433 : m.field_3401;
        float s = right ? 1f : -1f;
        wa.field_3654 = lerp(-0.35f + bob * 0.05f, -3.0915928f, blend); // ~ -177 deg
        // -3.0915928 is −π + 0.05.
        wa.field_3675 = 0f;
        wa.field_3674 = s * lerp(0.65f, 0.12f, blend);
        oa.field_3654 = lerp(-0.2f + bob * 0.05f, 0.55f, blend);
        oa.field_3675 = 0f;
        oa.field_3674 = s * lerp(-0.65f, -0.22f, blend);

        // Legs trail back with tiny dangle
        m.field_3392.field_3654 = lerp(0.1f + bob * 0.04f, 0.28f + flutter, blend);
        m.field_3397.field_3654 = lerp(-0.06f - bob * 0.04f, 0.6f - flutter, blend);
        m.field_3392.field_3675 = 0f;
        m.field_3397.field_3675 = 0f;
        m.field_3392.field_3674 = lerp(0.05f, 0.04f, blend);
        m.field_3397.field_3674 = lerp(-0.05f, -0.06f, blend);

        // Body pitch reset to level
        m.field_3391.field_3654 = 0f;

        m.field_3394.method_17138(m.field_3398);
        m.field_3483.method_17138(m.field_3391);
        m.field_3484.method_17138(m.field_27433);
        m.field_3486.method_17138(m.field_3401);
        m.field_3482.method_17138(m.field_3397);
        m.field_3479.method_17138(m.field_3392);
    }

    private static float lerp(float a, float b, float f) {
        // Unclamped, unlike CastPose.lerp. Blend stays in 0..1 because its target is clamped and
        // smoothing lands between the old value and the target.
        return a + (b - a) * f;
    }
}
