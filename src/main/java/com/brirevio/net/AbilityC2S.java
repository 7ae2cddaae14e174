/*
 * Client-to-server payload carrying one int ability id; Net.registerCommon registers it with its
 * codec.
 */
package com.brirevio.net;

import com.brirevio.ThorMod;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/** Client → server: "use my equipped ability now". */
public record AbilityC2S(int ability) implements class_8710 {
    public static final class_8710.class_9154<AbilityC2S> ID = new class_8710.class_9154<>(ThorMod.id("ability"));
    /**
     * Encodes the single ability component with field_48550 and decodes it straight into the
     * constructor.
     */
    public static final class_9139<class_9129, AbilityC2S> CODEC =
            class_9139.method_56434(class_9135.field_48550, AbilityC2S::ability, AbilityC2S::new);
    @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
}
