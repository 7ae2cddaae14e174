/*
 * Registers nine sound events, each under the mod's namespace, as static fields filled when the
 * class initializes.
 */
package com.brirevio.registry;

import com.brirevio.ThorMod;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

public final class ModSounds {
    public static final class_3414 HAMMER_CHARGE = reg("hammer_charge");

    public static final class_3414 THUNDER_HEAVY = reg("thunder_heavy");
    public static final class_3414 CRACKLE = reg("crackle");
    public static final class_3414 IMPACT_HEAVY = reg("impact_heavy");
    public static final class_3414 BEAM_FIRE = reg("beam_fire");
    public static final class_3414 BIFROST = reg("bifrost");
    public static final class_3414 ULTIMATE = reg("ultimate");
    public static final class_3414 SONIC_BOOM = reg("sonic_boom");
    public static final class_3414 THUNDERCLAP = reg("thunderclap");

    private ModSounds() {}

    /**
     * One id serves as both the registry key and the event's own id, so each string passed in is
     * the full sound name.
     */
    private static class_3414 reg(String name) {
        class_2960 id = ThorMod.id(name);
        return class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47908(id));
    }

    /**
     * Has no body; calling it triggers class initialization, which runs each reg call above once.
     */
    public static void init() {}
}
