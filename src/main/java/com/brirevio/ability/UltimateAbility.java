/*
 * Runs the Ragnarök ultimate. It picks a ground target and a horizontal direction from the target
 * back toward the caster. It then tells clients the cast pose and, if enabled, the cinematic.
 * RagnarokVisualDirector gets the visuals, while this class schedules one seal strike per
 * RagnarokTimeline.SEALS entry and a large final impact at RagnarokTimeline.FINAL. Seal points are
 * snapped to terrain height through groundPoint each time they are used.
 */
package com.brirevio.ability;

import com.brirevio.combat.Palette;
import com.brirevio.combat.Scheduler;
import com.brirevio.combat.Sfx;
import com.brirevio.combat.Strike;
import com.brirevio.combat.Targeting;
import com.brirevio.config.ModConfig;
import com.brirevio.net.CastPoseS2C;
import com.brirevio.net.Fx;
import com.brirevio.net.Net;
import com.brirevio.registry.ModSounds;

import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * Slim authored director for the Ragnarök sequence. The visual choreography lives in
 * {@link RagnarokVisualDirector} and {@link RagnarokTimeline};
 * this class picks the target and fires the seal strikes and the realm-shaking impact at the end.
 */
public class UltimateAbility implements AbilityLogic {

    @Override
    public void run(class_3222 sp) {
        class_3218 w = sp.method_51469();
        ModConfig cfg = ModConfig.INSTANCE;
        int c = Palette.accent();

        class_243 target = Targeting.ground(w, Targeting.find(sp, cfg.target_range));
        // Offset from the target to the caster with the vertical part zeroed, so the direction
        // stays level.
        class_243 back = sp.method_19538().method_1020(target).method_18805(1, 0, 1);
        double yaw = Math.toRadians(sp.method_36454());
        // When the caster stands almost on the target, the offset is too short to give a
        // direction, so the caster's facing yaw is used instead.
        if (back.method_1027() < 1) back = new class_243(Math.sin(yaw), 0, -Math.cos(yaw));
        back = back.method_1029();

        Net.sendCastPose(sp, CastPoseS2C.RAGNAROK, RagnarokTimeline.TOTAL);
        if (cfg.enable_cinematics) Net.sendCinematic(sp, Net.CIN_RAGNAROK, target, c);
        Sfx.play(w, sp.method_19538(), ModSounds.ULTIMATE, 2.5f, 0.8f);

        RagnarokVisualDirector visuals = new RagnarokVisualDirector(w, sp, target, c, back);
        visuals.schedule();

        for (int i = 0; i < RagnarokTimeline.SEALS.length; i++) {
            final int index = i;
            // Seal i fires at STAR_FIRST + i * STAR_STEP ticks, so seals land one after another in
            // index order.
            Scheduler.later(RagnarokTimeline.STAR_FIRST + i * RagnarokTimeline.STAR_STEP, sp, () -> {
                class_243 p = groundPoint(w, target, index);
                visuals.sealStrike(index, p);
                Strike.impact(w, p, sp, 10f, 4.0, 0.9f, 0, false, false);
            });
        }
        // At tick 120 every seal point gets a marker lasting until 4 ticks after its own strike; a
        // seal firing at tick 150 gets a 150 - 120 + 4 = 34 tick marker.
        Scheduler.later(120, sp, () -> {
            for (int i = 0; i < RagnarokTimeline.SEALS.length; i++)
                Fx.marker(w, groundPoint(w, target, i), 4f, c, RagnarokTimeline.STAR_FIRST + i * RagnarokTimeline.STAR_STEP - 120 + 4);
        });
        Scheduler.later(RagnarokTimeline.FINAL, sp, () -> {
            visuals.ragnarok();
            Strike.impact(w, target, sp, 60f, 12.0, 3.2f, 8, true, false);
        });
    }

    /**
     * Keeps the XZ that RagnarokTimeline.groundXZ gives for the index and takes only the height
     * from Targeting.ground with an upward-facing target. It is called again for the marker and
     * for the strike, so both follow the terrain as it is at that moment.
     */
    private static class_243 groundPoint(class_3218 w, class_243 target, int index) {
        class_243 xz = RagnarokTimeline.groundXZ(target, index);
        return new class_243(xz.field_1352,
                Targeting.ground(w, new Targeting.Target(xz, class_2350.field_11036, null, false)).field_1351,
                xz.field_1350);
    }
}
