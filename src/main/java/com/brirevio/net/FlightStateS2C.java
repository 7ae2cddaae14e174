/*
 * Server-to-client payload pairing an entity id with a flying flag. Net.sendFlight sends it to the
 * flyer and to each player tracking them.
 */
package com.brirevio.net;

import com.brirevio.ThorMod;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/** Server → client: this player's flight state changed. */
public record FlightStateS2C(int entityId, boolean flying) implements class_8710 {
    public static final class_8710.class_9154<FlightStateS2C> ID = new class_8710.class_9154<>(ThorMod.id("flight_state"));
    /**
     * The int id is encoded first with field_48550, then the flag with field_48547, matching the
     * constructor.
     */
    public static final class_9139<class_9129, FlightStateS2C> CODEC = class_9139.method_56435(
            class_9135.field_48550, FlightStateS2C::entityId,
            class_9135.field_48547, FlightStateS2C::flying, FlightStateS2C::new);
    @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
}
