/*
 * Server-to-client payload whose one String component is encoded and decoded with field_48554 and
 * rebuilt through the constructor. Net.registerCommon registers it.
 */
package com.brirevio.net;

import com.brirevio.ThorMod;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/** Server → client: progression data as a string. */
public record ProgressS2C(String data) implements class_8710 {
    /**
     * The id path "progress" must stay distinct from the other payload IDs registered in Net.
     */
    public static final class_8710.class_9154<ProgressS2C> ID = new class_8710.class_9154<>(ThorMod.id("progress"));
    public static final class_9139<class_9129, ProgressS2C> CODEC =
            class_9139.method_56434(class_9135.field_48554, ProgressS2C::data, ProgressS2C::new);
    @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
}
