/*
 * Draws a textured cape layer on players who hold one of four hammer items or are in flight pose;
 * for the local player, having one anywhere in the inventory also counts. Each frame it measures
 * the offset between a second tracked point and the player's interpolated position. It resolves
 * that offset against the body yaw into lift, trail and sideways sway. It then adds walking swing
 * and extra lift for method_18276 or flight, and applies three rotations before drawing the model
 * from method_17165.
 */
package com.brirevio.client.render;

import com.brirevio.ThorMod;
import com.brirevio.registry.ModItems;

import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_591;
import net.minecraft.class_742;
import net.minecraft.class_7833;

/**
 * Billowing cape over the back, Thor-style, for players holding
 * Mjölnir / Stormbreaker / either form, or flying.
 */
public class ThorCapeFeature extends class_3887<class_742, class_591<class_742>> {
    private static final class_2960 TEXTURE = ThorMod.id("textures/entity/thor_cape.png");

    public ThorCapeFeature(class_3883<class_742, class_591<class_742>> context) {
        super(context);
    }

    private static boolean isThor(class_1799 stack) {
        return stack.method_31574(ModItems.MJOLNIR)
                || stack.method_31574(ModItems.STORMBREAKER)
                || stack.method_31574(ModItems.MJOLNIR_AWAY)
                || stack.method_31574(ModItems.STORMBREAKER_AWAY);
    }

    /**
     * Held items and flight pose count for every player; only the client's own player gets the
     * slot scan.
     */
    private static boolean wears(class_742 player) {
        if (isThor(player.method_6047()) || isThor(player.method_6079()) || FlightPose.flying(player)) return true;
        // Remote players only show the cape for a hammer actually in hand. The local
        // player also wears it when owning one anywhere in the inventory.
        if (player == class_310.method_1551().field_1724) {
            // Checks every slot index below method_5439 and returns on the first hammer found.
            for (int i = 0; i < player.method_31548().method_5439(); i++) {
                if (isThor(player.method_31548().method_5438(i))) return true;
            }
        }
        return false;
    }

    @Override
    public void method_4199(class_4587 matrices, class_4597 vertexConsumers, int light, class_742 player,
                       float limbAngle, float limbDistance, float tickDelta, float animationProgress, float headYaw, float headPitch) {
        // Nothing has been pushed yet, so returning here leaves the matrix stack balanced.
        if (player.method_5767() || !wears(player)) return;

        // Popped after drawing, so the translation and rotations affect only the cape.
        matrices.method_22903();
        matrices.method_46416(0.0F, 0.0F, 0.125F);
        // Each position is interpolated by tickDelta, so the cape moves smoothly between ticks.
        double dx = class_3532.method_16436(tickDelta, player.field_7524, player.field_7500) - class_3532.method_16436(tickDelta, player.field_6014, player.method_23317());
        double dy = class_3532.method_16436(tickDelta, player.field_7502, player.field_7521) - class_3532.method_16436(tickDelta, player.field_6036, player.method_23318());
        double dz = class_3532.method_16436(tickDelta, player.field_7522, player.field_7499) - class_3532.method_16436(tickDelta, player.field_5969, player.method_23321());
        float yaw = class_3532.method_17821(tickDelta, player.field_6220, player.field_6283);
        double sin = class_3532.method_15374(yaw * ((float) Math.PI / 180F));
        double cos = -class_3532.method_15362(yaw * ((float) Math.PI / 180F));
        // The vertical offset times 10, clamped to -6..32; for example, dy=0.5 gives 5.
        float lift = (float) dy * 10.0F;
        lift = class_3532.method_15363(lift, -6.0F, 32.0F);
        // The offset along the facing direction times 100, clamped to 0..150 so the cape only
        // swings back; 0.3 gives 30.
        float trail = (float) (dx * sin + dz * cos) * 100.0F;
        trail = class_3532.method_15363(trail, 0.0F, 150.0F);
        float sway = (float) (dx * cos - dz * sin) * 100.0F;
        sway = class_3532.method_15363(sway, -20.0F, 20.0F);
        lift += class_3532.method_15374(limbAngle * 0.6662F) * 8.0F * limbDistance;
        if (player.method_18276()) lift += 25.0F;
        // Flying Superman: ride the cape up and let it ripple behind the flyer.
        if (FlightPose.flying(player)) lift += 14.0F + class_3532.method_15374(animationProgress * 0.7F) * 5.0F;

        // For example, trail 30 and lift 5 give 6 + 15 + 5 = 26 degrees.
        matrices.method_22907(class_7833.field_40714.rotationDegrees(6.0F + trail / 2.0F + lift));
        matrices.method_22907(class_7833.field_40718.rotationDegrees(sway / 2.0F));
        matrices.method_22907(class_7833.field_40716.rotationDegrees(180.0F - sway / 2.0F));

        class_4588 vertexConsumer = vertexConsumers.getBuffer(class_1921.method_23572(TEXTURE));
        this.method_17165().method_2823(matrices, vertexConsumer, light, class_4608.field_21444);
        matrices.method_22909();
    }
}
