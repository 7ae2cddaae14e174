/* Stand-in for Minecraft 1.21.1's class_4184 (Camera): placed each frame from the focused entity
   (eye position, look angles; in third person pulled back up to 4 blocks, stopping before blocks).
   Written for Brirevio's build; not the game's code. */
package net.minecraft;

import org.joml.Quaternionf;

public class class_4184 {
    private class_1922 area;
    private class_1297 focusedEntity;
    private class_243 pos = new class_243(0, 0, 0);
    private float yaw;
    private float pitch;
    private final Quaternionf rotation = new Quaternionf();
    private boolean field_18719; // thirdPerson

    /** update: camera for this frame (mixin target). */
    public void method_19321(class_1922 area, class_1297 focusedEntity, boolean thirdPerson, boolean inverseView,
                             float tickDelta) {
        this.area = area;
        this.focusedEntity = focusedEntity;
        this.field_18719 = thirdPerson;
        float entityPitch = focusedEntity.field_6004 + (focusedEntity.method_36455() - focusedEntity.field_6004) * tickDelta;
        method_19325(focusedEntity.method_36454(), entityPitch);
        double eyeHeight = focusedEntity.method_33571().field_1351 - focusedEntity.method_23318();
        method_19327(lerp(tickDelta, focusedEntity.field_6014, focusedEntity.method_23317()),
                lerp(tickDelta, focusedEntity.field_6036, focusedEntity.method_23318()) + eyeHeight,
                lerp(tickDelta, focusedEntity.field_5969, focusedEntity.method_23321()));
        if (thirdPerson) {
            if (inverseView) method_19325(yaw + 180f, -pitch);
            moveBack(clipToSpace(4.0));
        }
    }

    /** Distance the camera can back off from its position before hitting a block (0.1 short of it). */
    private double clipToSpace(double desired) {
        class_243 end = pos.method_1019(forward().method_1021(-desired));
        class_3965 hit = area.method_17742(new class_3959(pos, end, class_3959.class_3960.field_17558,
                class_3959.class_242.field_1348, focusedEntity));
        if (hit.method_17783() == class_239.class_240.field_1333) return desired;
        return Math.max(0.0, Math.min(desired, hit.method_17784().method_1022(pos) - 0.1));
    }

    private void moveBack(double distance) {
        class_243 p = pos.method_1019(forward().method_1021(-distance));
        method_19327(p.field_1352, p.field_1351, p.field_1350);
    }

    /** Unit look vector from yaw and pitch (yaw 0 looks toward +z, positive pitch looks down). */
    private class_243 forward() {
        double y = Math.toRadians(yaw), p = Math.toRadians(pitch);
        return new class_243(-Math.sin(y) * Math.cos(p), -Math.sin(p), Math.cos(y) * Math.cos(p));
    }

    /** setPos */
    protected void method_19327(double x, double y, double z) {
        this.pos = new class_243(x, y, z);
    }

    /** setRotation: also the rotation quaternion, which maps the view's -z to the look direction. */
    protected void method_19325(float yaw, float pitch) {
        this.yaw = yaw;
        this.pitch = pitch;
        rotation.rotationYXZ((float) Math.PI - (float) Math.toRadians(yaw), -(float) Math.toRadians(pitch), 0f);
    }

    /** getPos */
    public class_243 method_19326() {
        return pos;
    }

    /** getYaw */
    public float method_19330() {
        return yaw;
    }

    /** getPitch */
    public float method_19329() {
        return pitch;
    }

    /** getRotation */
    public Quaternionf method_23767() {
        return rotation;
    }

    private static double lerp(float delta, double start, double end) {
        return start + (end - start) * delta;
    }
}
