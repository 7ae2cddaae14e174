/* Stand-in for Minecraft 1.21.1's class_572 (BipedEntityModel): head, hat, body, arms and legs
   with a plain walking pose. Written for Brirevio's build; not the game's code. */
package net.minecraft;

public class class_572<T extends class_1309> extends class_583<T> {
    public final class_630 field_3398;  // head
    public final class_630 field_3394;  // hat
    public final class_630 field_3391;  // body
    public final class_630 field_3401;  // rightArm
    public final class_630 field_27433; // leftArm
    public final class_630 field_3392;  // rightLeg
    public final class_630 field_3397;  // leftLeg

    /** Humanoid proportions in model pixels; armWidth 4 (wide) or 3 (slim). */
    protected class_572(int armWidth) {
        field_3398 = new class_630(0, 0, 0, -4, -8, -4, 8, 8, 8);
        field_3394 = new class_630(0, 0, 0, -4, -8, -4, 8, 8, 8);
        field_3391 = new class_630(0, 0, 0, -4, 0, -2, 8, 12, 4);
        field_3401 = new class_630(-5, 2, 0, 1 - armWidth, -2, -2, armWidth, 12, 4);
        field_27433 = new class_630(5, 2, 0, -1, -2, -2, armWidth, 12, 4);
        field_3392 = new class_630(-1.9f, 12, 0, -2, 0, -2, 4, 12, 4);
        field_3397 = new class_630(1.9f, 12, 0, -2, 0, -2, 4, 12, 4);
    }

    /** Head follows the look (degrees in), arms and legs swing opposite each other with the walk. */
    @Override
    public void method_2819(T entity, float limbAngle, float limbDistance, float animationProgress,
                            float headYaw, float headPitch) {
        float rad = (float) Math.PI / 180f;
        field_3398.field_3675 = headYaw * rad;
        field_3398.field_3654 = headPitch * rad;
        field_3398.field_3674 = 0f;
        field_3391.field_3654 = 0f;
        field_3391.field_3675 = 0f;
        field_3391.field_3674 = 0f;

        float swing = limbAngle * 0.6662f;
        field_3401.field_3654 = (float) Math.cos(swing + Math.PI) * limbDistance;
        field_27433.field_3654 = (float) Math.cos(swing) * limbDistance;
        field_3392.field_3654 = (float) Math.cos(swing) * 1.4f * limbDistance;
        field_3397.field_3654 = (float) Math.cos(swing + Math.PI) * 1.4f * limbDistance;
        for (class_630 p : new class_630[]{field_3401, field_27433, field_3392, field_3397}) {
            p.field_3675 = 0f;
            p.field_3674 = 0f;
        }
        // Idle arm sway.
        float sway = (float) Math.cos(animationProgress * 0.09f) * 0.05f + 0.05f;
        field_3401.field_3674 += sway;
        field_27433.field_3674 -= sway;

        field_3394.method_17138(field_3398);
    }
}
