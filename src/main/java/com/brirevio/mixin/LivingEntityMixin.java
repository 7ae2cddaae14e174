package com.brirevio.mixin;

import com.brirevio.combat.Scheduler;
import com.brirevio.progression.ThorData;
import com.brirevio.progression.ThorProgress;
import com.brirevio.progression.ThorStats;

import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Server-side damage adjustment for players: incoming damage is passed through
 *  ThorStats.incoming and re-applied with the adjusted amount. */
@Mixin(class_1309.class)
public abstract class LivingEntityMixin {
    /**
     * Static, so the flag is shared by every living entity. While it is true, every damage() call
     * passes through unadjusted.
     */
    private static boolean brirevio$reentry; // re-apply damage without recursion

    @Inject(method = "damage", at = @At("HEAD"), cancellable = true)
    private void brirevio$resist(class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
        if (brirevio$reentry) return;
        // Only class_3222 players with a non-null method_5682() are adjusted; all other entities
        // keep vanilla damage.
        if (!((Object) this instanceof class_3222 p) || p.method_5682() == null) return;
        ThorData d = ThorProgress.data(p);
        float reduced = ThorStats.incoming(p, d, source, amount, Scheduler.now());
        // The tolerance stops float rounding from triggering a second damage call. Otherwise
        // vanilla continues with the original amount.
        if (Math.abs(reduced - amount) < 1e-4f) return;  // nothing changed
        // Re-apply through the real damage() with the adjusted amount, without re-entering us.
        brirevio$reentry = true;
        try {
            // The nested call runs this injection again, but it exits at the flag check; its
            // result becomes the outer call's result.
            cir.setReturnValue(p.method_5643(source, reduced));
        } finally {
            brirevio$reentry = false;
        }
    }
}
