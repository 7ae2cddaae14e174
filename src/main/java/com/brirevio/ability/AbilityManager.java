/*
 * Validates and runs ability requests on the server. init fills LOGIC with one handler per Ability
 * and wires the event hooks. The network receiver turns a payload ordinal into an Ability and
 * calls execute. execute applies liveness and config gates, then the weapon, unlock, cooldown and
 * charge checks, brackets the handler between ThorProgress.beginAbility and afterAbility, and
 * finally records a cooldown in COOLDOWNS. COOLDOWNS is keyed by player UUID, cleared per player
 * on disconnect and wholly on server stop.
 */
package com.brirevio.ability;

import com.brirevio.combat.Scheduler;
import com.brirevio.config.ModConfig;
import com.brirevio.net.AbilityC2S;
import com.brirevio.net.Net;
import com.brirevio.progression.ThorProgress;
import com.brirevio.progression.ThorStats;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * Server-authoritative ability dispatcher: cooldowns, validation, and payload handling.
 */
public final class AbilityManager {
    private AbilityManager() {}

    /**
     * Player UUID to (ability to absolute Scheduler tick when it is usable again); a missing map
     * or entry means ready.
     */
    private static final Map<UUID, EnumMap<Ability, Long>> COOLDOWNS = new HashMap<>();
    /**
     * execute calls LOGIC.get(ability).run directly, so every Ability needs an entry here before
     * requests arrive.
     */
    private static final Map<Ability, AbilityLogic> LOGIC = new EnumMap<>(Ability.class);

    public static void init() {
        LOGIC.put(Ability.LIGHTNING, new LightningStrikeAbility());
        LOGIC.put(Ability.THUNDERCLAP, new ThunderclapAbility());
        LOGIC.put(Ability.ULTIMATE, new UltimateAbility());
        LOGIC.put(Ability.SMASH, new SmashAbility());
        LOGIC.put(Ability.SKYFALL, new SkyfallAbility());
        LOGIC.put(Ability.GODSTORM, new GodStormAbility());
        LOGIC.put(Ability.BIFROST, new BifrostAbility());
        LOGIC.put(Ability.FLIGHT, new FlightAbility());
        LOGIC.put(Ability.EYE, new EyeOfStormAbility());
        FlightAbility.registerTick();
        ThrownWeapons.init();

        // Respawn resets the flight state of the new player.
        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> {
            FlightAbility.reset(newPlayer.method_5667());
            // Send the reset to the client as well.
            FlightAbility.syncReset(newPlayer);
        });
        // Also reset flight state when a player dies.
        ServerLivingEntityEvents.ALLOW_DEATH.register((entity, src, amt) -> {
            if (entity instanceof class_3222 sp) {
                FlightAbility.reset(sp.method_5667());
            }
            // Returning true lets the death go ahead; the hook only clears flight state.
            return true;
        });

        // Clear all per-player ability state when the server stops.
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> {
            FlightAbility.clearAll();
            COOLDOWNS.clear();
            SkyfallAbility.LANDED.clear();
        });

        // Client request → server executes only allowed abilities.
        ServerPlayNetworking.registerGlobalReceiver(AbilityC2S.ID, (payload, ctx) -> {
            // byOrdinal gives null for an out-of-range ordinal, so a bad payload is dropped
            // silently; force is false, so every check applies.
            Ability a = Ability.byOrdinal(payload.ability());
            if (a != null) execute(ctx.player(), a, false);
        });

        // Drop per-player ability state on disconnect.
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
            UUID uuid = handler.field_14140.method_5667();
            COOLDOWNS.remove(uuid);
            FlightAbility.forget(handler.field_14140);
        });
    }

    /** Execute an ability. {@code force} bypasses cooldown/weapon checks. */
    public static boolean execute(class_3222 player, Ability ability, boolean force) {
        ModConfig cfg = ModConfig.INSTANCE;
        // Returns false with no message when either player check fails.
        if (!player.method_5805() || player.method_7325()) return false;
        // This gate and the flight gate below come before the force check, so forced execution is
        // refused too.
        if (ability == Ability.ULTIMATE && !cfg.ultimate_enabled) return deny(player, "Ultimate is disabled on this server");
        // The flight config gate applies even to forced execution.
        if (ability == Ability.FLIGHT && !cfg.flight_enabled) return deny(player, "Flight is disabled on this server");

        // Non-forced flight is refused while FlightAbility reports a blocking reason.
        if (ability == Ability.FLIGHT && !force) {
            String blocked = FlightAbility.blocked(player);
            if (blocked != null) return deny(player, blocked);
        }

        // Checks run in order (weapon, unlock, cooldown), and only the first failure's message is
        // shown.
        if (!force) {
            if (!ability.holdsRequiredWeapon(player)) {
                // Both MJOLNIR and ANY requirements produce the Mjolnir message.
                return deny(player, "Hold " + (ability.requirement == Ability.Req.STORMBREAKER ? "Stormbreaker" : "Mjolnir") + " to use this");
            }
            // The ability must be unlocked in the skill tree.
            if (!ThorStats.unlocked(ThorProgress.data(player), ability)) return deny(player, "Locked - unlock it in the Skill Tree (J)");
            long remaining = remaining(player, ability);
            // Ticks are shown as seconds at 20 per second, e.g. 50 remaining ticks gives
            // "storm_strike recharging: 2.5s".
            if (remaining > 0) return deny(player, String.format("%s recharging: %.1fs", ability.key, remaining / 20.0));
        }
        // Storm Charge check runs before beginAbility.
        if (ability == Ability.EYE && !force && ThorProgress.data(player).charges < 1) {
            return deny(player, "Eye of the Storm needs Storm Charges");
        }
        // afterAbility receives force, so it can tell forced runs apart.
        ThorProgress.beginAbility(player, ability);
        LOGIC.get(ability).run(player);
        ThorProgress.afterAbility(player, ability, force);

        if (!force) {
            // The stat-adjusted cooldown is scaled by cooldown_multiplier, floored at 1.0 and then
            // truncated; e.g. 60 ticks × 0.5 gives 30, 45.7 becomes 45, and a multiplier of 0
            // still gives 1.
            int cd = (int) Math.max(1.0, ThorStats.cooldownTicks(ThorProgress.data(player), ability, ability.baseCooldownTicks,
                    player.method_51469().method_8546()) * cfg.cooldown_multiplier);
            // The stored value is an absolute tick (now + cd), which remaining compares against;
            // forced runs never touch it.
            COOLDOWNS.computeIfAbsent(player.method_5667(), u -> new EnumMap<>(Ability.class)).put(ability, Scheduler.now() + cd);
            Net.sendCooldown(player, ability, cd);
        }
        return true;
    }

    /**
     * Returns ticks left, clamped at 0; e.g. end 1060 at now 1000 gives 60, and any time past 1060
     * gives 0.
     */
    private static long remaining(class_3222 player, Ability ability) {
        EnumMap<Ability, Long> m = COOLDOWNS.get(player.method_5667());
        if (m == null) return 0;
        Long end = m.get(ability);
        return end == null ? 0 : Math.max(0, end - Scheduler.now());
    }

    /**
     * Always returns false so callers can return deny(...) directly as the refusal result.
     */
    private static boolean deny(class_3222 player, String msg) {
        player.method_7353(class_2561.method_43470(msg), true);
        return false;
    }
}
