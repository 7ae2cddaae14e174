/*
 * Runs after the model's setAngles for class_742 entities and layers at most one pose over
 * vanilla's angles. It uses the cast pose when CastPose.active holds, otherwise the flight pose
 * while FlightPose.flying holds, otherwise it changes nothing.
 */
package com.brirevio.mixin;

import com.brirevio.client.render.CastPose;
import com.brirevio.client.render.FlightPose;

import net.minecraft.class_1309;
import net.minecraft.class_591;
import net.minecraft.class_742;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Player body language: the cast pose (takes priority over flight) and the flight pose,
 *  applied after vanilla angles. */
@Mixin(class_591.class)
public abstract class PlayerEntityModelMixin {
    @Inject(method = "setAngles(Lnet/minecraft/entity/LivingEntity;FFFFF)V", at = @At("TAIL"))
    private void brirevio$pose(class_1309 entity, float limbAngle, float limbDistance,
                                float animationProgress, float headYaw, float headPitch, CallbackInfo ci) {
        if (!(entity instanceof class_742 p)) return;
        class_591<?> self = (class_591<?>) (Object) this;
        // Cast is tested first, so a player casting while flying gets the cast pose and the flight
        // pose is skipped for that frame.
        if (CastPose.active(p, animationProgress)) {
            CastPose.apply(self, p, animationProgress, headPitch);
        } else if (FlightPose.flying(p)) {
            FlightPose.apply(self, p, animationProgress, headPitch);
        }
    }
}
