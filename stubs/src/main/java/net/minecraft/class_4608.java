/* Stand-in for Minecraft 1.21.1's class_4608 (OverlayTexture): overlay UV constants.
   Written for Brirevio's build; not the game's code. */
package net.minecraft;

public final class class_4608 {
    private class_4608() {
    }

    /** DEFAULT_UV: packed (u = 0, v = 10), i.e. no hurt tint and no white flash; u in the low 16 bits, v in the high. */
    public static final int field_21444 = 10 << 16;
}
