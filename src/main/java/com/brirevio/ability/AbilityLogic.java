/*
 * Per-ability server action; AbilityManager looks one up and calls run only after its checks pass.
 */
package com.brirevio.ability;

import net.minecraft.class_3222;

@FunctionalInterface
public interface AbilityLogic {
    /** Runs server-side. */
    void run(class_3222 player);
}
