package com.brirevio.combat;

import com.brirevio.config.ModConfig;

/** Shared power palette: Ragnarok mode swaps the storm blue accent for ember crimson, everywhere. */
public final class Palette {
    public static final int VIOLET = 0x9C84FF;
    public static final int CORE = 0xFFFFFF;

    private Palette() {}

    /**
     * Reads the config on every call, so a ragnarok_mode change affects the next effect drawn.
     */
    public static int accent() {
        return ModConfig.INSTANCE.ragnarok_mode ? 0xFF3A4A : 0x6FD3FF;
    }
}
