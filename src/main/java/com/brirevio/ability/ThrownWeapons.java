package com.brirevio.ability;

import com.brirevio.combat.DamageHandler;
import com.brirevio.combat.Palette;
import com.brirevio.combat.Scheduler;
import com.brirevio.combat.Sfx;
import com.brirevio.combat.Strike;
import com.brirevio.combat.Targeting;
import com.brirevio.item.RecallItem;
import com.brirevio.net.Fx;
import com.brirevio.progression.Skill;
import com.brirevio.progression.ThorData;
import com.brirevio.progression.ThorProgress;
import com.brirevio.progression.ThorStats;
import com.brirevio.registry.ModItems;
import com.brirevio.registry.ModSounds;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1311;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3959;
import net.minecraft.class_8113;

/** Visible, recallable thrown hammers.
 *  The real weapon is shown by an item display entity flying straight ahead. On the way out
 *  it hits a chain of up to 2 (Stormbreaker) / 4 (Mjölnir) enemies, then hangs in place until
 *  it is recalled (throwing again) or returns on its own, passing through blocks back to the
 *  player's hand.
 *
 *  Death, disconnect and server shutdown always roll a flight back and give the player's
 *  item back; a server start clears all state. */
public final class ThrownWeapons {
    private ThrownWeapons() {}

    private static final class Flight {
        class_1799 weapon;
        boolean mjolnir;
        class_1268 hand;
        class_8113.class_8122 display; // item display entity showing the weapon
        class_243 pos, dir;
        int phase;            // 0 = outbound, 1 = hanging at apex, 2 = returning
        int age;              // lifetime safety net
        int chain;            // enemies hit on outbound
        int hang;             // apex hover before auto-recall
        int retAge;           // ticks spent returning (drives speed ramp)
        int spin;
        Set<class_1297> hit = new HashSet<>();        // dedupe during outbound
        Set<class_1297> hitReturn = new HashSet<>();  // dedupe during return (can re-hit)
        class_1309 target;
        double travelled;  // distance covered outbound, caps the range
    }

    /**
     * Keyed by player UUID, so each player has at most one flight.
     */
    private static final Map<UUID, Flight> ACTIVE = new HashMap<>();

    /** Cooldown after a flight ends (normal return or abort). */
    public static final int THROW_COOLDOWN_TICKS = 60; // ~3s
    /**
     * Holds the Scheduler tick at which the player may throw again.
     */
    private static final Map<UUID, Long> READY_AT = new HashMap<>();

    public static void init() {
        // death/abort must roll the flight back and restore the item
        ServerLivingEntityEvents.ALLOW_DEATH.register((e, src, amt) -> {
            if (e instanceof class_3222 sp) abort(sp);
            return true;
        });
        // disconnect during flight: restore silently
        ServerPlayConnectionEvents.DISCONNECT.register((h, s) -> abort(h.field_14140));
        // shutdown: flush every tracked flight
        ServerLifecycleEvents.SERVER_STOPPING.register(s -> {
            // Abort first so online players get their stacks back; the clear then drops flights of
            // anyone no longer listed.
            for (class_3222 p : s.method_3760().method_14571()) abort(p);
            ACTIVE.clear();
        });
        // fresh server: nothing is flying
        ServerLifecycleEvents.SERVER_STARTED.register(s -> { ACTIVE.clear(); READY_AT.clear(); });
    }

    /** Emergency rollback: clear state, kill the display, give the real weapon back.
     *  Safe to call for players with no active flight (no-op). */
    public static void abort(class_3222 p) {
        // Removing first makes the identity check in step() stop the running loop on its next
        // tick.
        Flight f = ACTIVE.remove(p.method_5667());
        if (f == null) return;
        READY_AT.put(p.method_5667(), Scheduler.now() + THROW_COOLDOWN_TICKS); // applies to every end-of-flight
        if (f.display.method_5805()) f.display.method_31472();
        giveBack(p, f);
    }

    public static boolean active(class_3222 p) { return ACTIVE.containsKey(p.method_5667()); }

    public static void toss(class_3222 p, class_1268 hand, boolean mjolnir) {
        // Throwing while a flight exists recalls it instead of starting a second one.
        if (active(p)) { recall(p); return; }
        // This is in ticks, divided by 20 for display. For example, 30 ticks left shows "1.5s".
        long ready = READY_AT.getOrDefault(p.method_5667(), 0L) - Scheduler.now();
        if (ready > 0) {
            p.method_7353(class_2561.method_43470(String.format("Throw recharging: %.1fs", ready / 20.0)), true);
            return;
        }
        class_3218 w = p.method_51469();

        Flight f = new Flight();
        // The copy is stored so that replacing the hand with a placeholder leaves the kept stack
        // alone.
        f.weapon = p.method_5998(hand).method_7972();
        f.mjolnir = mjolnir;
        f.hand = hand;
        class_243 look = p.method_5828(1f);
        class_243 start = p.method_33571().method_1019(look.method_1021(0.8)).method_1031(0, -0.4, 0);

        // fixed-transform item display that renders the thrown stack
        class_8113.class_8122 e = class_1299.field_42456.method_5883(w);
        // If creation fails, nothing has changed yet: the hand is untouched, no flight is stored,
        // and no cooldown is set.
        if (e == null) return;
        class_2487 nbt = new class_2487();
        // copy the full ItemStack so the flying hammer looks like our weapon
        nbt.method_10566("item", f.weapon.method_57358(w.method_30349()));
        nbt.method_10582("item_display", "fixed");
        nbt.method_10569("teleport_duration", 2);
        e.method_5651(nbt);
        e.method_33574(start);
        e.method_5875(true);
        w.method_8649(e);
        f.display = e; f.pos = start; f.dir = look.method_1029();

        // the hand holds a placeholder while the real stack is stored in the flight
        // and restored only on return/abort.
        p.method_6122(hand, new class_1799(mjolnir ? ModItems.MJOLNIR_AWAY : ModItems.STORMBREAKER_AWAY));

        // Stored only after the placeholder is in the hand, so any abort after this point finds a
        // stack to give back.
        ACTIVE.put(p.method_5667(), f);
        int accent = Palette.accent();
        Fx.bolt(w, p.method_19538().method_1031(0, 1.4, 0), start, accent, 6);
        Fx.flash(w, start, 0.15f, 3);
        Sfx.play(w, start, ModSounds.BEAM_FIRE, mjolnir ? 1.2f : 1.0f, mjolnir ? 1.5f : 0.9f);

        Scheduler.later(1, () -> step(p, w, f));
    }

    public static void recall(class_3222 p) {
        Flight f = ACTIVE.get(p.method_5667());
        // No-op while already returning. Clearing hitReturn lets each return hit the same enemies
        // again.
        if (f == null || f.phase == 2) return;
        f.phase = 2; f.retAge = 0; f.hitReturn.clear();
        class_3218 w = p.method_51469();
        Fx.bolt(w, p.method_19538().method_1031(0, 1.3, 0), f.pos, Palette.accent(), 8);
        Sfx.play(w, p.method_19538(), ModSounds.CRACKLE, 1.2f, 0.7f);
        Fx.sparks(w, f.pos, 12f, Palette.accent());
    }

    private static void step(class_3222 p, class_3218 w, Flight f) {
        // Loops left over from a flight that was aborted or replaced stop here, even if a newer
        // flight exists for the same player.
        if (ACTIVE.get(p.method_5667()) != f) return;
        // Aborts once the flight has lived about 500 ticks, or the display, the player or the
        // world is gone.
        if (!f.display.method_5805() || !p.method_5805() || p.method_31481() || p.method_51469() != w || f.age++ > 500) {
            finish(p, w, f, true); return;
        }
        // the flight counts as use and keeps the thrown scale refreshed
        ThorData data = ThorProgress.data(p);
        long now = Scheduler.now();
        data.lastUse = now;
        data.scale = ThorStats.thrownFactor(data);
        // Renewed every tick, so the scale holds during flight and lapses about 8 ticks after it
        // ends.
        data.scaleUntil = now + 8;
        int accent = Palette.accent();
        double speed = f.mjolnir ? 2.1 : 1.7; // outbound blocks/tick
        float baseDmg = ThorStats.throwDamage(data, f.mjolnir);
        int maxChain = f.mjolnir ? 4 : 2;
        f.spin += f.mjolnir ? 40 : 28;

        class_243 prev = f.pos;
        switch (f.phase) {
            case 0 -> { // OUTBOUND: swept from prev->pos against all living entities -> chain hits
                f.pos = f.pos.method_1019(f.dir.method_1021(speed));
                f.travelled += speed;
                Fx.bolt(w, prev, f.pos, accent, 4);
                double reach = f.mjolnir ? 1.3 : 1.8;
                // The box spans this tick's whole path, grown by reach, so fast movement cannot
                // skip over an entity.
                class_238 sweep = new class_238(prev, f.pos).method_1014(reach);
                List<class_1309> hits = new ArrayList<>(w.method_8390(class_1309.class, sweep,
                    e -> e != p && e.method_5805() && !DamageHandler.friendly(p, e) && !f.hit.contains(e)
                        && e.method_5864().method_5891() != class_1311.field_17715
                        // hit only when the hammer actually passed the entity's body
                        && Targeting.distanceToSegment(e.method_19538().method_1031(0, e.method_17682() * 0.5, 0), prev, f.pos) <= reach + e.method_17681() * 0.5));
                // nearest first
                hits.sort(Comparator.comparingDouble(e -> e.method_5707(prev)));
                // Stopping at maxChain leaves any further candidates this tick unhit and
                // unrecorded.
                for (class_1309 t : hits) {
                    f.hit.add(t);
                    DamageHandler.hit(w, t, p, baseDmg);
                    Strike.impact(w, t.method_19538(), p, baseDmg * 0.5f, f.mjolnir ? 3.5 : 4.5, f.mjolnir ? 1.0f : 1.4f, 0, false);
                    Sfx.play(w, t.method_19538(), ModSounds.IMPACT_HEAVY, f.mjolnir ? 1.4f : 1.7f, f.mjolnir ? 1.3f : 0.8f);
                    f.chain++;
                    if (f.chain >= maxChain) break;
                }
                // The wall is checked after this tick's hits, so enemies in front of the wall
                // still take damage.
                boolean wall = blocked(w, p, prev, f.pos);
                // At 2.1 blocks per tick, 48 blocks is about 23 ticks outbound (Mjölnir).
                if (f.chain >= maxChain || f.travelled > 48 || wall) {
                    if (wall && f.chain < maxChain) // slammed into a wall before chaining out
                        Strike.impact(w, prev, p, baseDmg * 0.4f, 4, 1.2f, 0, false);
                    if (wall) f.pos = prev; // a wall stops it where it struck
                    // 100 ticks is 5 s at 20 ticks per second.
                    f.phase = 1; f.hang = 100; // hang at apex before auto-return (unless recalled first)
                }
            }
            case 1 -> { // APEX HOVER: hangs in space. "Recall" snaps it back; otherwise auto-returns at 5s.
                // Pulses every 10 ticks.
                if (f.hang % 10 == 0) Fx.sparks(w, f.pos, 6f, accent); // slow pulse so you
                if (--f.hang <= 0) recall(p);                          // can track it to aim
            }
            default -> { // RETURN: pull straight to the player's hand, passing through blocks
                // The target is chest height, 0.6 blocks in front of the player's look.
                class_243 tgt = p.method_19538().method_1031(0, 1.3, 0).method_1019(p.method_5828(1f).method_1021(0.6));
                class_243 to = tgt.method_1020(f.pos);
                double left = to.method_1033();
                // Speed ramps 0.9 + 0.12 × retAge up to the 3.4 cap, reached around retAge 21. It
                // is then scaled by the skill factor, and by 0.85 for Stormbreaker.
                double spd = Math.min(3.4, 0.9 + 0.12 * f.retAge) * ThorStats.returnSpeedFactor(data) * (f.mjolnir ? 1.0 : 0.85);
                f.retAge++;
                // The catch is checked before moving, using the distance at the start of this
                // tick.
                if (left < 1.6) { finish(p, w, f, false); return; }
                f.dir = to.method_1029();
                // Capping the step at the remaining distance keeps it from overshooting the hand.
                f.pos = f.pos.method_1019(f.dir.method_1021(Math.min(spd, left)));
                Fx.bolt(w, prev, f.pos, accent, 4);
                for (class_1309 e : w.method_8390(class_1309.class, new class_238(f.pos, f.pos).method_1014(1.6),
                    e -> e != p && e.method_5805() && !DamageHandler.friendly(p, e) && !f.hitReturn.contains(e))) {
                    f.hitReturn.add(e);
                    DamageHandler.hit(w, e, p, baseDmg * 0.45f);
                    // Knockback grows 5% per BOND level. For example, BOND 4 gives 0.5 × 1.2 =
                    // 0.6.
                    class_243 kb = f.dir.method_1021(0.5 * (1.0 + 0.05 * data.node(Skill.BOND)));
                    e.method_5762(kb.field_1352, 0.25, kb.field_1350);
                    e.field_6037 = true;
                    Fx.sparks(w, e.method_19538().method_1031(0, 1, 0), 10f, accent);
                }
            }
        }
        // Yaw comes from the flight direction, pitch from the spin counter offset by 90°.
        f.display.method_5808(f.pos.field_1352, f.pos.field_1351, f.pos.field_1350,
            (float) Math.toDegrees(Math.atan2(-f.dir.field_1352, f.dir.field_1350)), (f.spin % 360) - 90f);
        Scheduler.later(1, () -> step(p, w, f));
    }

    private static boolean blocked(class_3218 w, class_3222 p, class_243 from, class_243 to) {
        // Uses collider shapes and ignores fluids. Only a miss counts as clear.
        return w.method_17742(new class_3959(from, to, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, p)).method_17783()
            != class_239.class_240.field_1333;
    }

    private static void finish(class_3222 p, class_3218 w, Flight f, boolean aborted) {
        ACTIVE.remove(p.method_5667());
        READY_AT.put(p.method_5667(), Scheduler.now() + THROW_COOLDOWN_TICKS);
        if (f.display.method_5805()) f.display.method_31472();
        // A dead or removed player has no usable inventory, so the stack becomes an item entity.
        if (aborted && (!p.method_5805() || p.method_31481())) {
            // player dead or removed: the weapon drops where they stood
            w.method_8649(new class_1542(w, p.method_23317(), p.method_23318(), p.method_23321(), f.weapon));
            return;
        }
        giveBack(p, f);
        if (aborted) return; // aborted flight: quiet recovery, already given back
        ThorData data = ThorProgress.data(p);
        class_243 hand = p.method_19538().method_1031(0, 1.3, 0);
        Fx.flash(w, hand, 0.3f, 4);
        Fx.sparks(w, hand, 24f, Palette.accent());
        Fx.ring(w, p.method_19538(), 3f, Palette.accent(), 8);
        Fx.shake(w, hand, 0.35f, 8);
        Sfx.play(w, hand, ModSounds.IMPACT_HEAVY, 1.0f, f.mjolnir ? 1.6f : 1.0f);
        // BOND 3+: the catch damages enemies near the player
        int bond = data.node(Skill.BOND);
        if (bond >= 3) {
            // For 4 ticks scale is forced back to 1.0 around the catch burst.
            data.scale = 1.0;
            data.scaleUntil = Scheduler.now() + 4;
            // BOND 3 gives radius 3.0 and 4 damage; BOND 4 and above gives radius 4.5 and 8
            // damage.
            DamageHandler.radius(w, p.method_19538(), bond >= 4 ? 4.5 : 3.0, bond >= 4 ? 8f : 4f, 0.6, p);
            Fx.bolt(w, hand.method_1031(0, 6, 0), hand, Palette.accent(), 6);
        }
        // a small backwards shove as it lands in your fist
        p.method_18799(p.method_18798().method_1019(p.method_5828(1f).method_1021(-0.25)));
        p.field_6037 = true;
    }

    private static void giveBack(class_3222 p, Flight f) {
        // put the original stack into the slot holding the placeholder recall item,
        // otherwise into the inventory at large, otherwise drop it.
        for (int i = 0; i < p.method_31548().method_5439(); i++) {
            // The first slot holding any RecallItem gets the weapon back.
            if (p.method_31548().method_5438(i).method_7909() instanceof RecallItem) {
                p.method_31548().method_5447(i, f.weapon); return;
            }
        }
        // If the inventory is full, the stack is dropped at the player.
        if (!p.method_31548().method_7394(f.weapon)) p.method_7328(f.weapon, false);
    }
}
