package com.brirevio.ability;

import com.brirevio.combat.Palette;
import com.brirevio.combat.Scheduler;
import com.brirevio.combat.Sfx;
import com.brirevio.combat.Strike;
import com.brirevio.combat.Targeting;
import com.brirevio.config.ModConfig;
import com.brirevio.net.Fx;
import com.brirevio.registry.ModSounds;

import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * Single-target lightning strike: marks the targeted ground spot, charges at the
 * caster's hand, then drops an accent-colored sky bolt on the spot after a short
 * warning window.
 */
public class LightningStrikeAbility implements AbilityLogic {
    private static final int ANTICIPATION = 14; // 0.7 s warning window before the bolt lands
    @Override
    public void run(class_3222 player) {
        class_3218 w = player.method_51469();
        Targeting.Target target = Targeting.find(player, ModConfig.INSTANCE.target_range);
        // The marker, flash and bolt all use the ground-snapped point, not the raw target.
        class_243 ground = Targeting.ground(w, target);
        int accent = Palette.accent();
        // Charge effects sit 2 blocks above the caster's feet.
        class_243 hand = player.method_19538().method_1031(0, 2.0, 0);
        // Ground marker plus a charge-up at the hand.
        Fx.marker(w, ground, 2.5f, accent, 20);
        Fx.bolt(w, hand, hand.method_1031(0, 1.2, 0), accent, 10);
        Fx.sparks(w, hand, 10.0f, accent);
        Sfx.play(w, player.method_19538(), ModSounds.HAMMER_CHARGE, 1.0f, 1.4f);
        // Flash at the target halfway through the warning window.
        Scheduler.later(7, player, () -> Fx.flash(w, ground, 0.2f, 6));
        // The ground point is captured now, so the bolt lands on the marked spot even if the
        // caster turns away.
        Scheduler.later(ANTICIPATION, player, () ->
                Strike.skyBolt(w, ground, player, 4.0f, 4.5, 1.0f, 0, true));
    }
}
