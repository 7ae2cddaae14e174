package com.brirevio.ability;

import com.brirevio.combat.Palette;
import com.brirevio.combat.Scheduler;
import com.brirevio.combat.Sfx;
import com.brirevio.config.ModConfig;
import com.brirevio.net.Fx;
import com.brirevio.net.Net;
import com.brirevio.progression.Skill;
import com.brirevio.progression.ThorData;
import com.brirevio.progression.ThorProgress;
import com.brirevio.progression.ThorStats;
import com.brirevio.registry.ModSounds;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1656;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * Storm flight.  When toggled on, the player is set creative-flying at a fly speed
 * scaled by config and flight level.  While flying, sprinting (once unlocked) adds a
 * server-side boost along the look direction, and in survival/adventure a storm-energy
 * meter drains, enforces a height ceiling and grounds the player when spent.
 */
public class FlightAbility implements AbilityLogic {
    // Minecraft's default creative fly speed.
    private static final float VANILLA_FLY_SPEED = 0.05f;
    // Minimum storm energy needed to take off.
    private static final double MIN_TAKEOFF = 0.15;
    /**
     * Keyed by player. The value is whether the player was flying on the previous tick, which the
     * tick hook uses to detect landings and pose changes. A present key means flight is toggled
     * on.
     */
    private static final Map<UUID, Boolean> ACTIVE = new HashMap<>();

    /**
     * Per-player storm-energy meter.  A client-side mirror (synced via
     * Net.sendFlightEnergy) drives the HUD bar.  Energy drains while flying and
     * refills while standing on the ground.  Exhaustion grounds the player and locks
     * flight out for a while.  With ModConfig.flight_limits_enabled off the meter is
     * neither drained, refilled nor synced.
     */
    private static final class Meter {
        /**
         * Fraction from 0 (empty) to 1 (full). A new meter starts full.
         */
        double energy = 1.0;
        long lockUntil;             // storm tick until which flight stays locked out
        class_243 last;             // previous-tick position, for horizontal speed
        int sentEnergy = -1;        // last energy value sent to the client (for diffing)
        int sentLock = -1;          // last lockout-remaining-ticks sent (for diffing)
        boolean sentActive;
        /**
         * Starts far in the past so the first unforced sync already clears the 4-tick gate.
         */
        long sentAt = -100;
        boolean warnLow;            // one-shot "energy low" message latch
        boolean warnCritical;       // one-shot "land now" message latch
        long ceilingMsgAt;          // rate-limits the ceiling message
    }

    private static final Map<UUID, Meter> METERS = new HashMap<>();

    private static Meter meter(class_3222 p) {
        // Creates a full meter on first lookup, so even a blocked() check on a new player adds an
        // entry.
        return METERS.computeIfAbsent(p.method_5667(), k -> new Meter());
    }

    /**
     * Energy-limited flight obeys the global config switch.  Creative/spectator flight
     * (and a disabled limit) stays unlimited.
     */
    private static boolean limited(class_3222 p) {
        return ModConfig.INSTANCE.flight_limits_enabled && !p.method_7337() && !p.method_7325();
    }

    private static int flightLevel(class_3222 p) {
        // The level is at least 1 even with no points in the node, so stat lookups never see 0.
        return Math.max(1, ThorProgress.data(p).node(Skill.FLIGHT));
    }

    /**
     * A toggle-on (takeoff) is refused while locked out or below the minimum takeoff
     * energy; toggle-off is always allowed (you can always land).  Returns the reason,
     * or null when not blocked.
     */
    public static String blocked(class_3222 p) {
        // A key in ACTIVE means this toggle lands the player, so neither lockout nor energy is
        // checked.
        if (ACTIVE.containsKey(p.method_5667()) || !limited(p)) return null; // landing or unlimited
        Meter m = meter(p);
        long now = Scheduler.now();
        if (m.lockUntil - now > 0) {
            // Lockout is shown in whole seconds rounded up: 25 ticks left reads as 2s.
            return "Flight exhausted - " + (int) Math.ceil((m.lockUntil - now) / 20.0) + "s until the storm answers again";
        }
        if (m.energy < MIN_TAKEOFF) return "Not enough storm energy to take off";
        return null;
    }

    /** Toggle flight and announce it with a thunderous ring. */
    @Override
    public void run(class_3222 player) {
        // A second run while active lands the player. This method itself checks no energy or
        // lockout.
        if (ACTIVE.containsKey(player.method_5667())) {
            disable(player);
            return;
        }
        Meter m = meter(player);
        // Reset the previous position so the first tick's speed isn't measured from where the last
        // flight ended.
        m.last = player.method_19538();
        // Rearm both warnings for this flight.
        m.warnLow = false;
        m.warnCritical = false;
        class_1656 ab = player.method_31549();
        ab.field_7478 = true;
        // Fly speed is the vanilla value scaled by config and level, e.g. 0.05 * 1.5 * 1.2 = 0.09.
        ab.method_7248(VANILLA_FLY_SPEED * (float) (ModConfig.INSTANCE.flight_speed * ThorStats.flightSpeed(flightLevel(player))));
        ab.field_7479 = true;
        player.method_7355();
        // Launch straight up; creative flight takes over immediately.
        player.method_5762(0, 0.9, 0);
        player.field_6037 = true;     // velocity change -> server syncs it, clients copy it
        class_3218 w = player.method_51469();
        Fx.ring(w, player.method_19538(), 5.0f, Fx.DUST_COLOR, 14);

        // Takeoff burst - sparks and a thunderclap around the rising player.
        Fx.sparks(w, player.method_19538(), 20, Palette.accent());
        Fx.shake(w, player.method_19538(), 0.4f, 10);
        Sfx.play(w, player.method_19538(), ModSounds.THUNDERCLAP, 1.0f, 1.3f);
        // Stored as true so the first tick sees no pose change against the flight state just sent.
        ACTIVE.put(player.method_5667(), true);
        Net.sendFlight(player, true);
        sendEnergy(player, m, true);   // wake the client's HUD bar right away
    }

    /**
     * Clear all flight state for a player so the storm energy meter starts full again.
     */
    public static void reset(UUID id) {
        // Touches no abilities and sends nothing. syncReset pushes the matching full-meter HUD
        // state.
        ACTIVE.remove(id);
        METERS.remove(id);
    }

    /**
     * Push a full, unlocked, inactive energy state to the player's HUD.
     */
    public static void syncReset(class_3222 player) {
        // 200 is the full-meter value on the 0-200 scale used by sendEnergy.
        Net.sendFlightEnergy(player, 200, 0, false);
    }

    /** Drop every player's flight state. */
    public static void clearAll() {
        ACTIVE.clear();
        METERS.clear();
    }

    /**
     * Stops flight for a player without touching the energy meter, restoring normal
     * movement.  No-op if the player wasn't flying.
     */
    public static void forget(class_3222 player) {
        // Keeps the meter, so an active lockout or drained energy carries over.
        if (ACTIVE.remove(player.method_5667()) != null) restore(player);
    }

    /** Land the player and restore normal movement. */
    private static void disable(class_3222 player) {
        ACTIVE.remove(player.method_5667());
        restore(player);
        // Sync right away so the HUD reflects the landing.
        sendEnergy(player, meter(player), true);
    }

    private static void restore(class_3222 player) {
        Net.sendFlight(player, false);
        class_1656 ab = player.method_31549();
        // Creative and spectator players keep their own flight.
        if (!player.method_7337() && !player.method_7325()) {
            ab.field_7478 = false;
            ab.field_7479 = false;
        }
        // Speed returns to the vanilla 0.05 even for creative and spectator players.
        ab.method_7248(VANILLA_FLY_SPEED);
        player.method_7355();
    }

    /**
     * Push the meter to the client for the HUD bar.  Skipped entirely when flight is
     * unlimited.  Forced syncs always fire; otherwise a change of the active/lockout
     * state is sent at once, and energy changes (0-200 = full) or the per-second
     * lockout countdown are sent at most every 4 ticks.
     */
    private static void sendEnergy(class_3222 p, Meter m, boolean force) {
        if (!limited(p)) return;
        long now = Scheduler.now();
        // Energy is clamped to 0..1, then scaled: 0.437 sends 87.
        int e = (int) Math.round(Math.max(0, Math.min(1, m.energy)) * 200);
        // Lockout remaining in ticks, never negative.
        int lockLeft = (int) Math.max(0, m.lockUntil - now);
        boolean active = ACTIVE.containsKey(p.method_5667());
        boolean lockStateChanged = active != m.sentActive || (lockLeft > 0) != (m.sentLock > 0);
        // During lockout, every 20th tick counts as a change so the HUD countdown keeps moving.
        boolean energyChanged = e != m.sentEnergy || (lockLeft > 0 && (now % 20) == 0);
        if (!force && !lockStateChanged && !(energyChanged && now - m.sentAt >= 4)) return;
        m.sentEnergy = e;
        m.sentLock = lockLeft;
        m.sentActive = active;
        m.sentAt = now;
        Net.sendFlightEnergy(p, e, lockLeft, active);
    }

    /** Registers the tick hook that keeps flight state enforced and syncs animations. */
    public static void registerTick() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            long now = Scheduler.now();
            // An explicit iterator lets entries be removed mid-loop. Calling ACTIVE.remove here
            // instead would throw ConcurrentModificationException.
            Iterator<Map.Entry<UUID, Boolean>> it = ACTIVE.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<UUID, Boolean> entry = it.next();
                class_3222 p = server.method_3760().method_14602(entry.getKey());
                // Offline, dead or globally disabled flight all end the flight. Only a live player
                // gets movement restored.
                if (p == null || !p.method_5805() || !ModConfig.INSTANCE.flight_enabled) {
                    it.remove();
                    if (p != null && p.method_5805()) restore(p);
                    continue;
                }
                p.field_6017 = 0f;   // reset fall distance -> immune to fall damage while flying
                class_3218 w = p.method_51469();
                Meter m = meter(p);
                // Actual per-tick movement drives the boost cap and the contrail gate.
                class_243 pos = p.method_19538();
                // With no previous position yet, this tick counts as zero movement.
                class_243 vel = m.last == null ? class_243.field_1353 : pos.method_1020(m.last);
                m.last = pos;

                boolean flying = p.method_31549().field_7479;
                if (flying) {
                    ThorData data = ThorProgress.data(p);
                    int lvl = flightLevel(p);
                    boolean accel = p.method_5624() && ThorStats.flightBoostUnlocked(lvl);

                    double horizontal = Math.sqrt(vel.field_1352 * vel.field_1352 + vel.field_1350 * vel.field_1350);
                    // Sprint-held boost along the look direction, up to a speed cap.
                    if (accel) {
                        // The cap scales like fly speed: 1.4 * 1.5 * 1.2 = 2.52 blocks per tick.
                        // The check uses full 3D speed, vertical included.
                        double cap = 1.4 * ModConfig.INSTANCE.flight_speed * ThorStats.flightSpeed(lvl);
                        if (vel.method_1033() < cap) {
                            class_243 forward = p.method_5828(1.0f)
                                    .method_1021(ModConfig.INSTANCE.flight_acceleration * ThorStats.flightAccel(lvl));
                            // The boost is added to the measured movement, not to the current
                            // velocity.
                            p.method_18799(vel.method_1019(forward));
                            p.field_6037 = true;
                        }
                    }

                    if (limited(p)) {
                        // Storm energy drains unless the player is empowered; boosting
                        // drains faster.
                        if (now >= data.empoweredUntil) {
                            // A full meter lasts flightSeconds: 30 s drains 1/600 per tick.
                            // Boosting multiplies this by flightBoostDrain.
                            double drain = 1.0 / (Math.max(1, ThorStats.flightSeconds(lvl)) * 20.0);
                            m.energy -= drain * (accel ? ThorStats.flightBoostDrain(lvl) : 1.0);
                        }
                        if (m.energy <= 0) {
                            // Exhausted: the storm gives out.  Ground with slow falling
                            // and lock flight out.
                            exhaust(p, m, it, lvl, w);
                            // exhaust already removed this entry through the iterator, so the
                            // setValue below must be skipped.
                            continue;
                        }
                        warn(p, m, w);
                        enforceCeiling(p, m, vel, lvl, w, now);
                    }

                    // Storm contrail, gated on real horizontal speed: an accent bolt
                    // trailing behind, plus a sonic boom at high speed.
                    if (horizontal > 0.7 && p.field_6012 % 3 == 0) {
                        // The contrail starts 1 block up and reaches back four ticks' worth of
                        // movement.
                        class_243 behind = p.method_19538().method_1031(0, 1.0, 0);
                        Fx.bolt(w, behind, behind.method_1020(vel.method_1021(4.0)), Palette.accent(), 6);
                        if (horizontal > 1.2 && p.field_6012 % 15 == 0) {
                            Sfx.play(w, p.method_19538(), ModSounds.SONIC_BOOM, 0.8f, 1.6f);
                        }
                    }
                } else if (entry.getValue() && p.method_24828()) {
                    // We were flying last tick and are now on the ground: landing burst.
                    Fx.ring(w, p.method_19538(), 6.0f, Fx.DUST_COLOR, 12);
                    Fx.sparks(w, p.method_19538(), 16, Palette.accent());
                    Fx.shake(w, p.method_19538(), 0.3f, 8);
                }
                // Sync the fly pose whenever it changes, plus a periodic refresh.
                if (flying != entry.getValue() || p.field_6012 % 20 == 0)
                    Net.sendFlight(p, flying);
                // Recorded for next tick's landing and pose-change checks.
                entry.setValue(flying);
            }
            // Recharge while on the ground and not flying, then sync the HUD.
            Iterator<Map.Entry<UUID, Meter>> mit = METERS.entrySet().iterator();
            while (mit.hasNext()) {
                Map.Entry<UUID, Meter> en = mit.next();
                class_3222 p = server.method_3760().method_14602(en.getKey());
                // Offline players keep their meter but neither refill nor sync.
                if (p == null || !p.method_5805()) continue;
                Meter m = en.getValue();
                // Toggled on but not actually flying still counts as grounded for refill.
                boolean inFlight = ACTIVE.containsKey(p.method_5667()) && p.method_31549().field_7479;
                // Refills from empty to full in flightRefillSeconds.
                if (!inFlight && m.energy < 1.0 && p.method_24828() && limited(p)) {
                    // Refill mirrors drain: a 10 s refill adds 1/200 per tick.
                    m.energy = Math.min(1.0, m.energy + 1.0 / (Math.max(1, ThorStats.flightRefillSeconds(flightLevel(p))) * 20.0));
                    // Warnings rearm only above 0.35, which is above the 0.25 low threshold, so a
                    // small refill after a warning doesn't rearm it.
                    if (m.energy > 0.35) {
                        m.warnCritical = false;
                        m.warnLow = false;
                    }
                }
                sendEnergy(p, m, false);
            }
        });
    }

    /** Empty tank: end flight, soften the fall, lock flight out. */
    private static void exhaust(class_3222 p, Meter m, Iterator<Map.Entry<UUID, Boolean>> it, int lvl, class_3218 w) {
        m.energy = 0;
        // Lockout is in ticks. Fractional seconds times 20 are truncated.
        m.lockUntil = Scheduler.now() + (long) (ThorStats.flightLockoutSeconds(lvl) * 20);
        // Removes through the caller's iterator, the only safe way while the tick loop walks
        // ACTIVE.
        it.remove();
        restore(p);
        p.method_6092(new class_1293(class_1294.field_5906, 100, 0, true, false, true)); // ~5s soft landing
        Fx.sparks(w, p.method_19538().method_1031(0, 1.0, 0), 24, Palette.accent());
        Fx.ring(w, p.method_19538(), 3.0f, Palette.accent(), 10);
        Sfx.play(w, p.method_19538(), ModSounds.CRACKLE, 1.2f, 0.6f);
        p.method_7353(class_2561.method_43470("STORM ENERGY SPENT - flight ends"), true);
        // Forced so the HUD shows the lockout immediately.
        sendEnergy(p, m, true);
    }

    /** Low-energy cues plus the critical (pre-exhaust) pulse. */
    private static void warn(class_3222 p, Meter m, class_3218 w) {
        // If energy skips past both thresholds in one step, only the critical message fires. It
        // also latches the low one.
        if (m.energy < 0.10 && !m.warnCritical) {
            m.warnLow = true;
            m.warnCritical = true;
            p.method_7353(class_2561.method_43470("STORM ENERGY CRITICAL - land now"), true);
            Sfx.play(w, p.method_19538(), ModSounds.CRACKLE, 1.0f, 0.5f);
        } else if (m.energy < 0.25 && !m.warnLow) {
            m.warnLow = true;
            p.method_7353(class_2561.method_43470("Storm energy low"), true);
            Sfx.play(w, p.method_19538(), ModSounds.CRACKLE, 0.8f, 0.9f);
        }
        if (m.warnCritical && p.field_6012 % 10 == 0)
            Fx.sparks(w, p.method_19538().method_1031(0, 1.0, 0), 6, Palette.accent()); // nervous flicker
    }

    /** Flight ceiling above the terrain surface: above it the player is pushed down. */
    private static void enforceCeiling(class_3222 p, Meter m, class_243 vel, int lvl, class_3218 w, long now) {
        double ceiling = ThorStats.flightCeiling(lvl);
        // The ceiling is measured from the surface height at the player's column, so it follows
        // the terrain.
        int surface = w.method_8624(class_2902.class_2903.field_13197, p.method_31477(), p.method_31479());
        if (p.method_23318() - surface <= ceiling) return;
        // Horizontal movement is damped by 10% and the player is made to sink at least 0.12 per
        // tick.
        p.method_18800(vel.field_1352 * 0.9, Math.min(vel.field_1351, -0.12), vel.field_1350 * 0.9);
        p.field_6037 = true;
        // The message is shown at most once per 30 ticks.
        if (now - m.ceilingMsgAt >= 30) {
            m.ceilingMsgAt = now;
            p.method_7353(class_2561.method_43470("Flight ceiling reached - " + (int) ceiling + " blocks"), true);
        }
    }
}
