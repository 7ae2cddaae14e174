package com.brirevio.ability;

import com.brirevio.progression.ThorProgress;

import net.minecraft.class_3222;

/**
 * Eye of the Storm — starts the Eye through {@link ThorProgress#startEye}; the Storm Charge
 * check happens in {@link AbilityManager}.
 */
public class EyeOfStormAbility implements AbilityLogic {
    /**
     * Runs only after AbilityManager has confirmed at least one Storm Charge, unless the run is
     * forced.
     */
    @Override
    public void run(class_3222 player) {
        ThorProgress.startEye(player);
    }
}
