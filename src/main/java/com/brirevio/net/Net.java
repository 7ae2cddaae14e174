/*
 * Registers every payload type in this package and sends the server-to-client ones. registerCommon
 * must run before any payload is sent or handled. The send helpers differ in audience: cinematics,
 * flight energy and cooldowns go only to the given player, while flight state and cast pose also
 * go to each player tracking them.
 */
package com.brirevio.net;

import com.brirevio.ability.Ability;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_243;
import net.minecraft.class_3222;

/** Registers payload types (common) and sends them (server). */
public final class Net {
    private Net() {}

    /**
     * Seven types are registered as server-to-client and three (ability, unlock, respec) as
     * client-to-server. A payload left out here has no codec bound to its ID.
     */
    public static void registerCommon() {
        PayloadTypeRegistry.playC2S().register(AbilityC2S.ID, AbilityC2S.CODEC);
        PayloadTypeRegistry.playS2C().register(EffectS2C.ID, EffectS2C.CODEC);
        PayloadTypeRegistry.playS2C().register(CinematicS2C.ID, CinematicS2C.CODEC);
        PayloadTypeRegistry.playS2C().register(CooldownS2C.ID, CooldownS2C.CODEC);
        PayloadTypeRegistry.playS2C().register(ProgressS2C.ID, ProgressS2C.CODEC);
        PayloadTypeRegistry.playS2C().register(FlightStateS2C.ID, FlightStateS2C.CODEC);
        PayloadTypeRegistry.playS2C().register(FlightEnergyS2C.ID, FlightEnergyS2C.CODEC);
        PayloadTypeRegistry.playS2C().register(CastPoseS2C.ID, CastPoseS2C.CODEC);

        PayloadTypeRegistry.playC2S().register(UnlockC2S.ID, UnlockC2S.CODEC);
        PayloadTypeRegistry.playC2S().register(RespecC2S.ID, RespecC2S.CODEC);
    }

    /**
     * Cinematic ids carried in CinematicS2C.cinematic.
     */
    public static final int CIN_RAGNAROK = 0, CIN_BIFROST = 1, CIN_THROW = 2,
            CIN_SKYFALL = 3, CIN_GODSTORM = 4;

    public static void sendCinematic(class_3222 p, int id, class_243 target, int accent) {
        // The target is narrowed to float on each axis before sending.
        ServerPlayNetworking.send(p, new CinematicS2C(id, (float) target.field_1352, (float) target.field_1351, (float) target.field_1350, accent));
    }

    /** Flight state: sent to the flyer and to every player tracking them. */
    public static void sendFlight(class_3222 p, boolean flying) {
        FlightStateS2C pkt = new FlightStateS2C(p.method_5628(), flying);
        // The packet is built once and reused for the flyer and every tracker.
        ServerPlayNetworking.send(p, pkt);
        for (class_3222 o : PlayerLookup.tracking(p)) ServerPlayNetworking.send(o, pkt);
    }

    /** Flight meter pushed to the owner. */
    public static void sendFlightEnergy(class_3222 p, int energy200, int lockTicks, boolean active) {
        ServerPlayNetworking.send(p, new FlightEnergyS2C(energy200, lockTicks, active));
    }

    /** Cast pose for ticks: sent to the caster and to every player tracking them. */
    public static void sendCastPose(class_3222 p, int pose, int ticks) {
        CastPoseS2C pkt = new CastPoseS2C(p.method_5628(), pose, ticks);
        ServerPlayNetworking.send(p, pkt);
        for (class_3222 o : PlayerLookup.tracking(p)) ServerPlayNetworking.send(o, pkt);
    }

    public static void sendCooldown(class_3222 p, Ability a, int ticks) {
        // The wire id is the enum ordinal, so reordering Ability's constants changes what clients
        // receive.
        ServerPlayNetworking.send(p, new CooldownS2C(a.ordinal(), ticks));
    }
}
