/* Stand-in for Minecraft 1.21.1's class_591 (PlayerEntityModel): the biped plus sleeves, pants,
   jacket and the cloak (cape) part. Written for Brirevio's build; not the game's code. */
package net.minecraft;

public class class_591<T extends class_1309> extends class_572<T> {
    public final class_630 field_3484; // leftSleeve
    public final class_630 field_3486; // rightSleeve
    public final class_630 field_3482; // leftPants
    public final class_630 field_3479; // rightPants
    public final class_630 field_3483; // jacket
    private final class_630 cloak;

    public class_591(boolean thinArms) {
        super(thinArms ? 3 : 4);
        int arm = thinArms ? 3 : 4;
        field_3484 = new class_630(5, 2, 0, -1, -2, -2, arm, 12, 4);
        field_3486 = new class_630(-5, 2, 0, 1 - arm, -2, -2, arm, 12, 4);
        field_3482 = new class_630(1.9f, 12, 0, -2, 0, -2, 4, 12, 4);
        field_3479 = new class_630(-1.9f, 12, 0, -2, 0, -2, 4, 12, 4);
        field_3483 = new class_630(0, 0, 0, -4, 0, -2, 8, 12, 4);
        cloak = new class_630(0, 0, 0, -5, 0, -1, 10, 16, 1);
    }

    /** setAngles: the biped pose, then the outer layer follows the limbs and body. */
    @Override
    public void method_2819(T entity, float limbAngle, float limbDistance, float animationProgress,
                            float headYaw, float headPitch) {
        super.method_2819(entity, limbAngle, limbDistance, animationProgress, headYaw, headPitch);
        field_3484.method_17138(field_27433);
        field_3486.method_17138(field_3401);
        field_3482.method_17138(field_3397);
        field_3479.method_17138(field_3392);
        field_3483.method_17138(field_3391);
    }

    /** renderCape: emits the cloak box (light and overlay are not modelled by the vertex sink). */
    public void method_2823(class_4587 matrices, class_4588 vertices, int light, int overlay) {
        cloak.render(matrices, vertices);
    }
}
