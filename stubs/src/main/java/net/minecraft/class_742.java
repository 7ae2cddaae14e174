/* Stand-in for Minecraft 1.21.1's class_742 (AbstractClientPlayerEntity): a player on the client,
   with the walk-cycle state its renderer poses the model from. Written for Brirevio's build; not the game's code. */
package net.minecraft;

import java.util.UUID;

public abstract class class_742 extends class_1657 {
    private float limbPos;
    private float limbSpeed;
    private float prevLimbSpeed;

    protected class_742(class_638 world, String name, UUID uuid) {
        super(world, name, uuid);
    }

    /** Once per client tick, after the position moved: walk speed eases toward the horizontal speed. */
    void updateLimbs() {
        double dx = method_23317() - field_6014, dz = method_23321() - field_5969;
        float speed = (float) Math.min(1.0, Math.sqrt(dx * dx + dz * dz) * 4.0);
        prevLimbSpeed = limbSpeed;
        limbSpeed += (speed - limbSpeed) * 0.4f;
        limbPos += limbSpeed;
    }

    float limbAngle(float tickDelta) {
        return limbPos - limbSpeed * (1f - tickDelta);
    }

    float limbDistance(float tickDelta) {
        return Math.min(1f, prevLimbSpeed + (limbSpeed - prevLimbSpeed) * tickDelta);
    }
}
