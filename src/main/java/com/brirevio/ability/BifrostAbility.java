package com.brirevio.ability;

import com.brirevio.combat.Palette;
import com.brirevio.combat.Scheduler;
import com.brirevio.combat.Sfx;
import com.brirevio.combat.Strike;
import com.brirevio.combat.Targeting;
import com.brirevio.config.ModConfig;
import com.brirevio.net.Fx;
import com.brirevio.net.Net;
import com.brirevio.progression.Skill;
import com.brirevio.progression.ThorProgress;
import com.brirevio.progression.ThorStats;
import com.brirevio.registry.ModSounds;

import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/** Bifrost: a channelled teleport to the targeted spot, ending in a landing slam. */
public class BifrostAbility implements AbilityLogic {
    /**
     * Teleport tick. The arrival column fires at tick 20, so CHANNEL must stay above 20 to keep
     * that order.
     */
    private static final int CHANNEL = 34;

    @Override
    public void run(class_3222 player) {
        class_3218 world = player.method_51469();
        // The skill level is clamped to at least 1, so a range exists even with no points in the
        // node.
        Targeting.Target t = Targeting.find(player, ThorStats.bifrostRange(Math.max(1, ThorProgress.data(player).node(Skill.BIFROST))));
        // The destination is fixed at cast time. The delayed teleport lands there whatever changes
        // during the channel.
        class_243 dest = safeSpot(world, player, t);
        class_243 src = player.method_19538();
        int c = Palette.accent();

        // Cinematic to coordinate visuals on client.
        if (ModConfig.INSTANCE.enable_cinematics) {
            Net.sendCinematic(player, Net.CIN_BIFROST, dest, c);
        }

        // Channel: gather light around the player
        Fx.column(world, src, 45f, 42);
        Fx.ring(world, src, 3.2f, c, CHANNEL);
        Fx.ring(world, src, 2.0f, Palette.CORE, CHANNEL);
        Fx.bolt(world, src.method_1031(0, 40, 0), src, c, 10);
        Sfx.play(world, src, ModSounds.BIFROST, 1.5f, 1f);

        // Mid-channel: arrival column
        Scheduler.later(20, player, () -> {
            Fx.column(world, dest, 45f, 30);
            Fx.ring(world, dest, 3.2f, c, 22);
        });

        Scheduler.later(CHANNEL, player, () -> {
            Fx.flash(world, src, 0.5f, 8);
            Fx.sparks(world, src, 30f, c);
            player.method_14251(world, dest.field_1352, dest.field_1351, dest.field_1350, player.method_36454(), player.method_36455());
            player.field_6017 = 0;
            Fx.flash(world, dest, 0.7f, 10);
            Fx.shake(world, dest, 0.6f, 14);
            Fx.ring(world, dest, 9f, c, 16);
            Fx.bolt(world, dest.method_1031(0, 60, 0), dest, Palette.CORE, 10);
            Fx.sparks(world, dest, 30f, c);
            Sfx.thunder(world, dest, 1.2f);
            Strike.impact(world, dest, player, 4f, 4.5, 0.8f, 0, false);
        });
    }

    /**
     * Pick a safe landing spot — the raycast hit nudged outward, or the ground fallback.
     */
    private class_243 safeSpot(class_3218 world, class_3222 p, Targeting.Target t) {
        // Inset the destination a tiny bit from the hit plane on the hit side, so we don't snap
        // into the wall.
        class_243 pos = t.pos().method_1031(t.side().method_10148() * 0.6, t.side().method_10164() * 0.6, t.side().method_10165() * 0.6);
        // On a miss the inset position is discarded and the ground fallback is used.
        if (!t.hit()) pos = Targeting.ground(world, t);
        // If the player can't fit at this spot, try up to 6 blocks higher.
        for (int dy = 0; dy <= 6; dy++) {
            class_243 head = pos.method_1031(0, dy, 0);
            // Shifts the box by the offset from the current position to the candidate.
            class_238 box = p.method_5829().method_997(head.method_1020(p.method_19538()));
            if (world.method_8587(p, box)) return head;
        }
        return p.method_19538();
    }
}
