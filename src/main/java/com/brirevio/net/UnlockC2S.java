/*
 * Client-to-server payload naming one skill node by a string, encoded with field_48554 like
 * ProgressS2C's data.
 */
package com.brirevio.net;

import com.brirevio.ThorMod;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/** Client → server: "unlock this skill node". */
public record UnlockC2S(String skill) implements class_8710 {
    public static final class_8710.class_9154<UnlockC2S> ID = new class_8710.class_9154<>(ThorMod.id("unlock"));
    /**
     * The string is the only component, so the codec is a single codec/accessor pair plus the
     * constructor.
     */
    public static final class_9139<class_9129, UnlockC2S> CODEC =
            class_9139.method_56434(class_9135.field_48554, UnlockC2S::skill, UnlockC2S::new);
    @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
}
