/*
 * Server-to-client payload that starts a cinematic by id, with a target point and an int accent.
 * It is serialized by the hand-written write and read methods rather than by field codecs.
 */
package com.brirevio.net;

import com.brirevio.ThorMod;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/** Server → client: start a cinematic with target (tx,ty,tz). */
public record CinematicS2C(int cinematic, float tx, float ty, float tz, int accent)
        implements class_8710 {
    public static final class_8710.class_9154<CinematicS2C> ID = new class_8710.class_9154<>(ThorMod.id("cinematic"));
    public static final class_9139<class_9129, CinematicS2C> CODEC =
            class_9139.method_56438((v, buf) -> v.write(buf), CinematicS2C::read);

    private void write(class_9129 b) {
        // Write order is id, tx, ty, tz, accent. read must take them back in exactly this order,
        // or every later value shifts.
        b.method_10804(cinematic); b.method_52941(tx); b.method_52941(ty); b.method_52941(tz); b.method_53002(accent);
    }
    private static CinematicS2C read(class_9129 b) {
        return new CinematicS2C(b.method_10816(), b.readFloat(), b.readFloat(), b.readFloat(), b.readInt());
    }
    @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
}
