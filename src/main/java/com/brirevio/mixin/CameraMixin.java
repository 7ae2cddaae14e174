/*
 * After class_4184's update has placed the camera, this hook either moves the camera onto the
 * active cinematic pose or nudges its rotation by screen shake. The shake offsets are read once
 * per call and used by both branches. An active pose takes precedence and returns early.
 */
package com.brirevio.mixin;

import com.brirevio.client.cinematic.CinematicController;
import com.brirevio.client.cinematic.Pose;
import com.brirevio.client.fx.ClientFx;

import net.minecraft.class_1297;
import net.minecraft.class_1922;
import net.minecraft.class_243;
import net.minecraft.class_4184;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Camera control after vanilla update():
 *  - an active cinematic pose places the camera (plus screen-shake);
 *  - otherwise ClientFx's screen-shake is added to the vanilla rotation. */
@Mixin(class_4184.class)
public abstract class CameraMixin {
    @Shadow private boolean field_18719;
    @Shadow protected abstract void method_19327(double x, double y, double z);
    @Shadow protected abstract void method_19325(float yaw, float pitch);

    /**
     * Injecting at TAIL lets vanilla finish first, so these writes replace the position and
     * rotation it set.
     */
    @Inject(method = "update", at = @At("TAIL"))
    private void brirevio$update(class_1922 area, class_1297 focused, boolean tp, boolean inv, float tickDelta, CallbackInfo ci) {
        class_4184 self = (class_4184) (Object) this;
        float[] sh = ClientFx.shakeOffsets();           // yaw, pitch, x, y

        Pose p = CinematicController.pose(tickDelta);
        if (p != null) {
            field_18719 = true;                          // force third-person view
            class_243 pos = p.pos();
            // Only x and y get shake, scaled by 0.15, so sh[2] = 2 moves x by 0.3. The z
            // coordinate stays exactly on the pose.
            method_19327(pos.field_1352 + sh[2] * 0.15, pos.field_1351 + sh[3] * 0.15, pos.field_1350);
            method_19325(p.yaw() + sh[0], p.pitch() + sh[1]);
            // Returning here keeps the angle shake from being added a second time below.
            return;
        }

        // Without a pose, only the angle shake applies; the x and y shake values are ignored.
        if (sh[0] != 0f || sh[1] != 0f) {
            method_19325(self.method_19330() + sh[0], self.method_19329() + sh[1]);
        }
    }
}
