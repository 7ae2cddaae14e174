/*
 * Plays layered impact sounds at a point, with every volume multiplied by the config's sound
 * multiplier. thunder stacks three immediate layers, adds a fourth only for large impacts, and
 * schedules a quieter echo through Scheduler.
 */
package com.brirevio.combat;

import com.brirevio.config.ModConfig;
import com.brirevio.registry.ModSounds;

import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3419;

/** Layered thunder cues, volume-scaled by config. */
public final class Sfx {
    private Sfx() {}

    public static void play(class_3218 world, class_243 p, class_3414 sound, float vol, float pitch) {
        world.method_43128(null, p.field_1352, p.field_1351, p.field_1350, sound, class_3419.field_15252,
                (float) (vol * ModConfig.INSTANCE.sound_volume_multiplier), pitch);
    }

    /** Layered thunder: detonation body, crack, low rolling thunder, plus a delayed echo. */
    public static void thunder(class_3218 world, class_243 p, float scale) {
        play(world, p, ModSounds.IMPACT_HEAVY, 2.0f * scale, 0.55f);
        play(world, p, ModSounds.CRACKLE, 3.0f * scale, 1.1f);
        play(world, p, ModSounds.THUNDER_HEAVY, 8.0f * scale, 0.85f);
        // The extra deep clap only plays when scale is 1.5 or more.
        if (scale >= 1.5f) play(world, p, ModSounds.THUNDERCLAP, 2.5f * scale, 0.5f);
        // The echo comes 10 ticks later at half the main thunder volume, with lower pitch.
        Scheduler.later(10, () -> play(world, p, ModSounds.THUNDER_HEAVY, 4.0f * scale, 0.5f));
    }
}
