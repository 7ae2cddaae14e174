/*
 * Client-to-server payload with no components; only its type ID carries meaning.
 */
package com.brirevio.net;

import com.brirevio.ThorMod;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/** Client → server: "refund all my skills and start over". */
public record RespecC2S() implements class_8710 {
    public static final class_8710.class_9154<RespecC2S> ID = new class_8710.class_9154<>(ThorMod.id("respec"));
    /**
     * The codec is built from one prebuilt instance, since the record has no fields to encode.
     */
    public static final class_9139<class_9129, RespecC2S> CODEC = class_9139.method_56431(new RespecC2S());
    @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
}
