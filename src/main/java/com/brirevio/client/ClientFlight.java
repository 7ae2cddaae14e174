package com.brirevio.client;

import net.minecraft.class_310;

/**
 * Client-side mirror of server flight state for the energy HUD.
 * Energy arrives scaled to 0..200; the lock countdown is converted to a local
 * client-world deadline so it ticks down without further packets.
 */
public final class ClientFlight {
    private static int energy200 = 200;
    private static long lockEnd;
    private static boolean active;

    private ClientFlight() {
    }

    public static void apply(int energyTimes200, int lockTicks, boolean isActive) {
        class_310 mc = class_310.method_1551();
        energy200 = Math.max(0, Math.min(200, energyTimes200));
        // Stored as a client world-time deadline. With no world the deadline is 0, so lockLeft
        // reports no lock, and negative counts become 0.
        lockEnd = mc.field_1687 == null ? 0 : mc.field_1687.method_8510() + Math.max(0, lockTicks);
        active = isActive;
    }

    /** Fraction of stored energy 0..1 for the bar. */
    public static float frac() {
        return energy200 / 200f;
    }

    public static int lockLeft() {
        class_310 mc = class_310.method_1551();
        return mc.field_1687 == null ? 0 : (int) Math.max(0, lockEnd - mc.field_1687.method_8510());
    }

    /** Only draw the bar when it means something (flying, spent, or locked). */
    public static boolean visible() {
        // 199 still counts as full, so a one-step dip below full does not show the bar.
        return active || energy200 < 199 || lockLeft() > 0;
    }

    /** Clear on disconnect so stale state doesn't leak into the next session. */
    public static void clear() {
        energy200 = 200;
        lockEnd = 0;
        active = false;
    }
}
