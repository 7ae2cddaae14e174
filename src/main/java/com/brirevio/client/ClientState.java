package com.brirevio.client;

import com.brirevio.ability.Ability;

import java.util.Arrays;

import net.minecraft.class_310;

/** Client-side ability cooldown state, fed by sparse {@link com.brirevio.net.CooldownS2C} updates. */
public final class ClientState {
    /**
     * Indexed by Ability ordinal. END holds absolute world-time deadlines, so remaining() counts
     * down without further packets.
     */
    private static final long[] END = new long[Ability.values().length];
    private static final long[] TOTAL = new long[Ability.values().length];

    /** Total (base) cooldown ticks of an ability, for the HUD recharge fill — never 0. */
    public static long total(Ability a) {
        // The floor of 1 keeps the fill ratio from dividing by zero for an ability with no
        // cooldown recorded yet.
        return Math.max(1, TOTAL[a.ordinal()]);
    }

    public static int lastCast = -1;
    public static long lastCastAt;

    private ClientState() {
    }

    /** Start an ability's cooldown and flag it as the most recent cast for the bar flash. */
    public static void setCooldown(int ord, int ticks) {
        class_310 mc = class_310.method_1551();
        // Drops updates when no world is loaded, and ordinals outside the enum as sent by the
        // server.
        if (mc.field_1687 == null || ord < 0 || ord >= END.length) return;
        END[ord] = mc.field_1687.method_8510() + ticks;
        TOTAL[ord] = ticks;
        if (ticks > 0) {          // only a real cast (not a 0-flush) triggers the flash
            lastCast = ord;
            lastCastAt = System.currentTimeMillis();
        }
    }

    public static long remaining(Ability a) {
        class_310 mc = class_310.method_1551();
        return mc.field_1687 == null ? 0 : Math.max(0, END[a.ordinal()] - mc.field_1687.method_8510());
    }

    /** Clear on disconnect so no stale cooldowns carry into the next world/join. */
    public static void clear() {
        Arrays.fill(END, 0);
        lastCast = -1;
    }
}
