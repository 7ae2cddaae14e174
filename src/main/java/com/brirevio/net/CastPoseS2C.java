/*
 * Server-to-client payload naming an entity id, a pose id and a tick count. Net.sendCastPose sends
 * it to the caster and their trackers.
 */
package com.brirevio.net;

import com.brirevio.ThorMod;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/** Server → clients: "this entity is in cast pose N for the given ticks". */
public record CastPoseS2C(int entityId, int pose, int ticks) implements class_8710 {
    public static final class_8710.class_9154<CastPoseS2C> ID = new class_8710.class_9154<>(ThorMod.id("cast_pose"));
    /**
     * The three codec/accessor pairs run in component order and feed the constructor, so their
     * order must match the record.
     */
    public static final class_9139<class_9129, CastPoseS2C> CODEC = class_9139.method_56436(
            class_9135.field_48550, CastPoseS2C::entityId,
            class_9135.field_48550, CastPoseS2C::pose,
            class_9135.field_48550, CastPoseS2C::ticks, CastPoseS2C::new);

    /**
     * Pose id 0. It is numbered separately from Net.CIN_RAGNAROK, which identifies cinematics.
     */
    public static final int RAGNAROK = 0;

    @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
}
