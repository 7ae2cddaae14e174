/*
 * Server-to-client payload describing one visual: an Fx type id, two points, a scale, a color and
 * a tick count. It is serialized by hand through write and read.
 */
package com.brirevio.net;

import com.brirevio.ThorMod;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/** Server → client: spawn a visual. Coordinates are sent as floats; ticks are capped at 400 on read. */
public record EffectS2C(int type, float ax, float ay, float az, float bx, float by, float bz,
                        float scale, int color, int ticks) implements class_8710 {
    public static final class_8710.class_9154<EffectS2C> ID = new class_8710.class_9154<>(ThorMod.id("effect"));
    public static final class_9139<class_9129, EffectS2C> CODEC =
            class_9139.method_56438((v, buf) -> v.write(buf), EffectS2C::read);

    /**
     * Fields go out as type, the three a coordinates, the three b coordinates, scale, color,
     * ticks; read consumes them in the same order.
     */
    private void write(class_9129 b) {
        b.method_10804(type);
        b.method_52941(ax); b.method_52941(ay); b.method_52941(az);
        b.method_52941(bx); b.method_52941(by); b.method_52941(bz);
        b.method_52941(scale); b.method_53002(color); b.method_10804(ticks);
    }
    private static EffectS2C read(class_9129 b) {
        // Ticks are clamped on arrival: a value of 1000 becomes 400, while anything at or below
        // 400 is kept as sent.
        return new EffectS2C(b.method_10816(),
                b.readFloat(), b.readFloat(), b.readFloat(),
                b.readFloat(), b.readFloat(), b.readFloat(),
                b.readFloat(), b.readInt(), Math.min(b.method_10816(), 400));
    }
    @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
}
