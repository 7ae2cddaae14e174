/* Stand-in for Minecraft 1.21.1's class_583 (EntityModel): a model posed from its entity each frame.
   Written for Brirevio's build; not the game's code. */
package net.minecraft;

public abstract class class_583<T extends class_1297> {
    /** setAngles: pose the parts before rendering. */
    public abstract void method_2819(T entity, float limbAngle, float limbDistance, float animationProgress,
                                     float headYaw, float headPitch);
}
