/* Stand-in for Minecraft 1.21.1's class_922 (LivingEntityRenderer): poses its model from the entity
   each frame, then runs its feature renderers. Written for Brirevio's build; not the game's code. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Quaternionf;

public abstract class class_922<T extends class_1309, M extends class_583<T>> implements class_3883<T, M> {
    protected final M model;
    protected final List<class_3887<T, M>> features = new ArrayList<>();

    protected class_922(M model) {
        this.model = model;
    }

    protected final boolean addFeature(class_3887<T, M> feature) {
        return features.add(feature);
    }

    @Override
    public M getModel() {
        return model;
    }

    /** Walk-cycle position and amount of the entity this frame. */
    protected abstract float limbAngle(T entity, float tickDelta);

    protected abstract float limbDistance(T entity, float tickDelta);

    /**
     * Renders the entity at the origin of matrices: turned to its body yaw, model angles set
     * (method_2819), then each feature layer.
     */
    public void render(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        matrices.method_22903();
        float bodyYaw = lerpDegrees(tickDelta, entity.field_6220, entity.field_6283);
        float headYaw = wrapDegrees(yaw - bodyYaw);
        float headPitch = entity.field_6004 + (entity.method_36455() - entity.field_6004) * tickDelta;
        float animationProgress = entity.field_6012 + tickDelta;
        float limbAngle = limbAngle(entity, tickDelta);
        float limbDistance = limbDistance(entity, tickDelta);

        // Model space: facing the body yaw, y down, feet at the origin.
        matrices.method_22907(new Quaternionf().rotationY((float) Math.toRadians(180f - bodyYaw)));
        matrices.method_22905(-1f, -1f, 1f);
        matrices.method_46416(0f, -1.501f, 0f);

        model.method_2819(entity, limbAngle, limbDistance, animationProgress, headYaw, headPitch);
        for (class_3887<T, M> feature : features) {
            feature.method_4199(matrices, vertexConsumers, light, entity, limbAngle, limbDistance, tickDelta,
                    animationProgress, headYaw, headPitch);
        }
        matrices.method_22909();
    }

    private static float wrapDegrees(float deg) {
        float d = deg % 360f;
        if (d >= 180f) d -= 360f;
        if (d < -180f) d += 360f;
        return d;
    }

    private static float lerpDegrees(float delta, float start, float end) {
        return start + delta * wrapDegrees(end - start);
    }
}
