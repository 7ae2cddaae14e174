/*
 * Server-to-client payload with the flight meter values, sent only to the owning player by
 * Net.sendFlightEnergy.
 */
package com.brirevio.net;

import com.brirevio.ThorMod;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/** Server → owner: flight meter state. energy, lockTicks = lock countdown, active = currently flying. */
public record FlightEnergyS2C(int energy, int lockTicks, boolean active) implements class_8710 {
    public static final class_8710.class_9154<FlightEnergyS2C> ID = new class_8710.class_9154<>(ThorMod.id("flight_energy"));
    /**
     * The two ints use field_48550 and the flag uses field_48547. They are taken in component
     * order (energy, lockTicks, active) and rebuilt through the constructor.
     */
    public static final class_9139<class_9129, FlightEnergyS2C> CODEC = class_9139.method_56436(
            class_9135.field_48550, FlightEnergyS2C::energy,
            class_9135.field_48550, FlightEnergyS2C::lockTicks,
            class_9135.field_48547, FlightEnergyS2C::active, FlightEnergyS2C::new);
    @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
}
