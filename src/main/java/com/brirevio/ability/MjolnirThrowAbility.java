/*
 * Throws a hammer at a target, chains hits between nearby targets, then pulls the hammer back to
 * the thrower, all on the server. run plays the wind-up effects and schedules launch after WINDUP
 * ticks. launch spawns the hammer entity and starts step, which reschedules itself once per tick
 * and carries a shared State through three phases: fly, hover, return. Every path ends in finish,
 * which removes the entity and plays the catch effects only when the hammer reached the hand.
 */
package com.brirevio.ability;

import com.brirevio.combat.DamageHandler;
import com.brirevio.combat.Palette;
import com.brirevio.combat.Scheduler;
import com.brirevio.combat.Sfx;
import com.brirevio.combat.Strike;
import com.brirevio.config.ModConfig;
import com.brirevio.net.Fx;
import com.brirevio.net.Net;
import com.brirevio.registry.ModItems;
import com.brirevio.registry.ModSounds;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1311;
import net.minecraft.class_1799;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3959;
import net.minecraft.class_8113;

/**
 * Mjolnir Throw — the hammer is released as an item display, tracks the target with
 * bolts tearing along the track, impacts, is called back, and rockets back to the
 * throwing hand.
 */
public class MjolnirThrowAbility implements AbilityLogic {
    /**
     * WINDUP is the tick delay before launch. MAX_CHAIN is the number of impacts that sends the
     * hammer into recall.
     */
    private static final int WINDUP = 12, MAX_CHAIN = 4;
    /**
     * RANGE sets the aim-point distance, the 17-block first search (RANGE * 0.5) and the
     * 47.6-block flight cap (RANGE * 1.4). CHAIN_RANGE is the search size after the first hit.
     * SPEED is the distance moved per flight tick.
     */
    private static final double RANGE = 34, CHAIN_RANGE = 14, SPEED = 2.1;

    /** Per-cast flight state carried through the tick chain. */
    private static final class State {
        class_243 pos, dir;
        /**
         * Entities already struck; pickTarget skips them, so no entity is hit twice in one throw.
         */
        Set<class_1297> hitSet;
        int phase;        // 0 = fly to target, 1 = recall, 2 = return to hand
        int chain;
        /**
         * Grows by 40 each tick and becomes the pitch, so the hammer tumbles as it flies.
         */
        int spin;
        /**
         * Recall countdown: set to 12 on entering phase 1, so the hammer hovers for 12 ticks.
         */
        int pause;
        class_1309 target;
        /**
         * Grows only during flight, so it measures outbound distance against the RANGE * 1.4 cap.
         */
        double travelled;
    }

    @Override
    public void run(class_3222 player) {
        class_3218 world = player.method_51469();
        int accent = Palette.accent();

        class_243 hand = player.method_19538().method_1031(0, 1.4, 0);
        class_243 aim = player.method_5828(1.0f);
        Fx.ring(world, player.method_19538(), 2.2f, accent, 12);
        Fx.bolt(world, hand, hand.method_1031(0, 1.4, 0), accent, 12);
        Sfx.play(world, hand, ModSounds.HAMMER_CHARGE, 1.1f, 1.0f);

        class_243 aimPoint = player.method_33571().method_1019(aim.method_1021(RANGE));
        if (ModConfig.INSTANCE.enable_cinematics) {
            Net.sendCinematic(player, 2, aimPoint, accent);
        }

        // aim is captured now, so the throw follows the cast-time look direction even if the
        // player turns during the wind-up.
        Scheduler.later(WINDUP, player, () -> launch(player, world, aim));
    }

    private void launch(class_3222 player, class_3218 world, class_243 aim) {
        class_8113.class_8122 hammer = class_1299.field_42456.method_5883(world);
        // If spawning fails, no State is built and no tick chain starts, so the cast does nothing
        // further.
        if (hammer == null) return;
        class_243 start = player.method_33571().method_1019(aim.method_1021(0.8)).method_1031(0, -0.4, 0);
        class_2487 nbt = new class_2487();
        nbt.method_10566("item", new class_1799(ModItems.MJOLNIR)
                .method_57358(world.method_30349()));
        nbt.method_10582("item_display", "fixed");
        nbt.method_10569("teleport_duration", 2);
        nbt.method_10569("interpolation_duration", 2);
        nbt.method_10569("start_interpolation", 0);
        hammer.method_5651(nbt);
        hammer.method_33574(start);
        hammer.method_5875(true);
        world.method_8649(hammer);
        Sfx.play(world, start, ModSounds.BEAM_FIRE, 1.2f, 1.5f);
        Fx.flash(world, start, 0.15f, 3);

        State st = new State();
        st.pos = start;
        st.dir = aim.method_1029();
        st.hitSet = new HashSet<>();
        st.phase = 0;
        // Runs tick 0 right away; later ticks come from the reschedule at the end of step.
        step(player, world, hammer, st, 0);
    }

    private void step(class_3222 player, class_3218 world, class_8113.class_8122 hammer,
                      State st, int t) {
        // The 300-tick limit stops the chain even if the hammer never reaches the hand.
        // dropped=true removes the hammer without the catch effects.
        if (!hammer.method_5805() || !player.method_5805() || t > 300) {
            finish(player, world, hammer, true);
            return;
        }
        int accent = Palette.accent();
        st.spin += 40;
        class_243 prev = st.pos;

        switch (st.phase) {
            case 0 -> { // flight
                // A target is chosen again after each hit, since the hit clears st.target, or when
                // the current target dies.
                if (st.target == null || !st.target.method_5805()) st.target = pickTarget(world, player, st);
                class_243 goal = st.target != null
                        ? st.target.method_19538().method_1031(0, st.target.method_17682() * 0.5, 0) : null;
                if (goal != null) {
                    class_243 toGoal = goal.method_1020(st.pos).method_1029();
                    // Turns the heading part of the way toward the target's mid-height (factor
                    // 0.35) and re-normalizes, so the hammer curves in rather than snapping onto
                    // the target.
                    st.dir = st.dir.method_35590(toGoal, 0.35).method_1029();
                }
                st.pos = st.pos.method_1019(st.dir.method_1021(SPEED));
                st.travelled += SPEED;
                Fx.bolt(world, prev, st.pos, accent, 4);

                // The hit test uses the target's mid-height point, as the steering does.
                if (st.target != null && st.pos.method_1025(
                        st.target.method_19538().method_1031(0, st.target.method_17682() * 0.5, 0)) < 2.4) {
                    class_1309 tgt = st.target;
                    st.hitSet.add(tgt);
                    DamageHandler.hit(world, tgt, player, 16.0f);
                    Strike.impact(world, tgt.method_19538(), player, 6.0f, 3.5, 1.0f, 1, false);
                    Sfx.play(world, tgt.method_19538(), ModSounds.IMPACT_HEAVY, 1.4f, 1.3f);
                    st.chain++;
                    // With chain now above 0, the next pickTarget uses the smaller CHAIN_RANGE box
                    // around the impact point.
                    st.target = null;
                    if (st.chain >= MAX_CHAIN) {
                        st.phase = 1; // recall after the last impact
                        st.pause = 12;
                    }
                } else if (st.travelled > RANGE * 1.4 || blocked(world, player, prev, st.pos)) {
                    if (blocked(world, player, prev, st.pos)) {
                        Strike.impact(world, st.pos, player, 8.0f, 4.0, 1.2f, 2, false);
                    }
                    st.phase = 1;
                    st.pause = 12;
                }
            }
            case 1 -> { // recall
                // The hammer does not move in this phase. Sparks fire at pause 8 (four ticks in),
                // and the return starts at 0.
                st.pause--;
                if (st.pause == 8) Fx.sparks(world, st.pos, 10.0f, accent);
                if (st.pause <= 0) {
                    st.phase = 2;
                    Fx.bolt(world, player.method_19538().method_1031(0, 1.3, 0), st.pos, accent, 8);
                    Sfx.play(world, player.method_19538(), ModSounds.CRACKLE, 1.2f, 0.7f);
                }
            }
            default -> { // rocket back to the hand
                class_243 hand = player.method_19538().method_1031(0, 1.3, 0)
                        .method_1019(player.method_5828(1.0f).method_1021(0.6));
                class_243 to = hand.method_1020(st.pos);
                double d = to.method_1033();
                // travelled * 0f adds nothing, so the speed is min(3.2, 1.8 + (t % 100) * 0.05).
                // At t=10 it is 2.3. At t=40 it is 3.8, capped to 3.2. It drops back to 1.8 each
                // time t reaches a multiple of 100.
                double speed = Math.min(3.2, 0.9 + st.travelled * 0f + (t % 100) * 0.05 + 0.9);
                if (d < 1.6) {
                    finish(player, world, hammer, false);
                    return;
                }
                // The step is limited to d, so the hammer never passes the hand point.
                st.pos = st.pos.method_1019(to.method_1029().method_1021(Math.min(speed, d)));
                Fx.bolt(world, prev, st.pos, accent, 4);
            }
        }

        // The yaw comes from st.dir, which the return phase never updates, so the hammer keeps its
        // last flight heading while it flies back.
        hammer.method_5808(st.pos.field_1352, st.pos.field_1351, st.pos.field_1350,
                (float) Math.toDegrees(Math.atan2(-st.dir.field_1352, st.dir.field_1350)), st.spin % 360 - 90f);
        Scheduler.later(1, player, () -> step(player, world, hammer, st, t + 1));
    }

    private class_1309 pickTarget(class_3218 world, class_3222 player, State st) {
        // The box is centred on the hammer, not the player, and is 17 out on the first pick and 14
        // for chained picks.
        class_238 box = new class_238(st.pos, st.pos).method_1014(st.chain == 0 ? RANGE * 0.5 : CHAIN_RANGE);
        List<class_1309> cands = new ArrayList<>(world.method_8390(class_1309.class, box,
                e -> e != player && e.method_5805() && !st.hitSet.contains(e)
                        && e.method_5864().method_5891() != class_1311.field_17715));
        // Nearest to the hammer first. Returns null when nothing qualifies, which leaves the
        // hammer flying straight.
        cands.sort(Comparator.comparingDouble(e -> e.method_5707(st.pos)));
        return cands.isEmpty() ? null : cands.get(0);
    }

    private boolean blocked(class_3218 world, class_3222 player, class_243 from, class_243 to) {
        class_239 hit = world.method_17742(new class_3959(from, to,
                class_3959.class_3960.field_17558, class_3959.class_242.field_1348, player));
        // Any ray-cast result other than field_1333 between the two flight points counts as
        // blocked.
        return hit.method_17783() != class_239.class_240.field_1333;
    }

    private void finish(class_3222 player, class_3218 world, class_8113.class_8122 hammer,
                        boolean dropped) {
        if (hammer.method_5805()) hammer.method_31472();
        // Catch effects run only when the hammer reached the hand and the player is alive.
        // Timeouts and deaths skip them.
        if (!dropped && player.method_5805()) {
            // Catch: flash at the hand and a small recoil on the player.
            class_243 hand = player.method_19538().method_1031(0, 1.3, 0);
            Fx.flash(world, hand, 0.3f, 4);
            Fx.sparks(world, hand, 24.0f, Palette.accent());
            Fx.ring(world, player.method_19538(), 3.0f, Palette.accent(), 8);
            Fx.shake(world, hand, 0.35f, 8);
            Sfx.play(world, hand, ModSounds.IMPACT_HEAVY, 1.0f, 1.6f);
            // The recoil adds 0.25 times the reversed look direction to the player's current
            // velocity.
            player.method_18799(player.method_18798().method_1019(player.method_5828(1.0f).method_1021(-0.25)));
            player.field_6037 = true;
        }
    }
}
