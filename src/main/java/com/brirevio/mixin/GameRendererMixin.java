package com.brirevio.mixin;

import com.brirevio.client.cinematic.CinematicController;
import com.brirevio.client.cinematic.Pose;
import com.brirevio.client.fx.ClientFx;
import com.brirevio.config.ModConfig;

import net.minecraft.class_4184;
import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Applies the cinematic pose's FOV, or adds the impact FOV kick — only when
 *  camera FOV effects are enabled. */
@Mixin(class_757.class)
public abstract class GameRendererMixin {
    /**
     * RETURN gives access to the vanilla FOV so the kick can be added to it. cancellable is
     * required for setReturnValue.
     */
    @Inject(method = "getFov", at = @At("RETURN"), cancellable = true)
    private void brirevio$fov(class_4184 camera, float tickDelta, boolean changingFov, CallbackInfoReturnable<Double> cir) {
        if (!ModConfig.INSTANCE.camera_fov_effects) return;   // FOV effects off → vanilla
        Pose p = CinematicController.pose(tickDelta);
        // A pose FOV of 0 or less means no override and falls through to the kick. A positive pose
        // FOV replaces the value outright, and no kick is added.
        if (p != null && p.fov() > 0f) {
            cir.setReturnValue((double) p.fov());
        } else {
            double k = ClientFx.fovKick();            // impact FOV punch
            if (k != 0.0) cir.setReturnValue(cir.getReturnValueD() + k);
        }
    }
}
