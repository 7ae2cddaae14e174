package com.brirevio.client.cinematic;

/** One shot: a frame range plus a sampler returning a {@link Pose} for {@code u∈[0,1]}. */
public record CameraShot(String name, int start, int end, int blendTicks, Sampler sampler) {

    @FunctionalInterface
    public interface Sampler {
        Pose sample(float u);
    }

    public Pose sample(float u) {
        // Every sampler gets u only after Easing.clamp01, so poseAt may pass any u.
        return sampler.sample(Easing.clamp01(u));
    }
}
