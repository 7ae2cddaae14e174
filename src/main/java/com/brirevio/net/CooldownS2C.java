/*
 * Server-to-client payload pairing an ability id, which Net.sendCooldown fills with the Ability
 * ordinal, with a tick count.
 */
package com.brirevio.net;

import com.brirevio.ThorMod;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/** Server → client: ability cooldown update. */
public record CooldownS2C(int ability, int ticks) implements class_8710 {
    public static final class_8710.class_9154<CooldownS2C> ID = new class_8710.class_9154<>(ThorMod.id("cooldown"));
    /**
     * The ability id is encoded before ticks, matching the constructor's argument order.
     */
    public static final class_9139<class_9129, CooldownS2C> CODEC = class_9139.method_56435(
            class_9135.field_48550, CooldownS2C::ability,
            class_9135.field_48550, CooldownS2C::ticks, CooldownS2C::new);
    @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
}
