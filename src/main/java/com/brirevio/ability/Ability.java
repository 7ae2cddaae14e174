package com.brirevio.ability;

import com.brirevio.registry.ModItems;

import net.minecraft.class_1657;
import net.minecraft.class_1792;

/**
 * A Thor ability. The server validates against weapon requirement and cooldown;
 * the client only sends which one was requested.
 */
public enum Ability {
    /**
     * Declaration order matters. Clients send ordinals that byOrdinal decodes, and isAttack treats
     * everything up to ULTIMATE as an attack. New attacks belong before ULTIMATE, and reordering
     * changes the values sent over the wire.
     */
    LIGHTNING("storm_strike", 60, Req.MJOLNIR),
    SMASH("mjolnir_smash", 160, Req.MJOLNIR),
    THUNDERCLAP("thunderclap", 100, Req.MJOLNIR),
    SKYFALL("stormbreaker_skyfall", 260, Req.STORMBREAKER),
    GODSTORM("god_of_thunder", 600, Req.ANY),
    ULTIMATE("ragnarok", 1200, Req.ANY),
    BIFROST("bifrost", 200, Req.ANY),
    FLIGHT("flight", 10, Req.ANY),
    EYE("eye_of_the_storm", 400, Req.ANY);

    public enum Req { MJOLNIR, STORMBREAKER, ANY }

    public final String key;
    /**
     * Cooldown in ticks before stat and config scaling. For example, 60 ticks shows as 3.0s,
     * because execute divides by 20.0 for display.
     */
    public final int baseCooldownTicks;
    public final Req requirement;

    Ability(String key, int cooldownTicks, Req requirement) {
        this.key = key;
        this.baseCooldownTicks = cooldownTicks;
        this.requirement = requirement;
    }

    /** Whether the player currently holds the weapon this ability requires. */
    public boolean holdsRequiredWeapon(class_1657 player) {
        // Either variant of each weapon counts, in the main hand or the off hand.
        boolean hammer = isAny(player, ModItems.MJOLNIR, ModItems.MJOLNIR_AWAY);
        boolean blade = isAny(player, ModItems.STORMBREAKER, ModItems.STORMBREAKER_AWAY);
        return switch (requirement) {
            case MJOLNIR -> hammer;
            case STORMBREAKER -> blade;
            case ANY -> hammer || blade;
        };
    }

    private static boolean isAny(class_1657 player, class_1792 a, class_1792 b) {
        return player.method_6047().method_31574(a) || player.method_6079().method_31574(a)
                || player.method_6047().method_31574(b) || player.method_6079().method_31574(b);
    }

    /** Whether this is one of the attack abilities (LIGHTNING through ULTIMATE). */
    public boolean isAttack() { return ordinal() <= ULTIMATE.ordinal(); }

    /**
     * Returns null for any out-of-range ordinal, so callers can drop bad client input.
     */
    public static Ability byOrdinal(int ordinal) {
        Ability[] values = values();
        return (ordinal < 0 || ordinal >= values.length) ? null : values[ordinal];
    }
}
