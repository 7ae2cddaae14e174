/* Stand-in for Minecraft 1.21.1's com.mojang.blaze3d.systems.RenderSystem: records the bound shader for
   class_286 to draw with; blend, cull and depth-write calls are accepted and do nothing; no GL.
   Written for Brirevio's build; not the game's code. */
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.platform.GlStateManager;

import java.util.function.Supplier;

import net.minecraft.class_5944;

public final class RenderSystem {
    private RenderSystem() {
    }

    private static class_5944 shader;

    public static void enableBlend() {
    }

    public static void disableBlend() {
    }

    public static void defaultBlendFunc() {
    }

    public static void blendFunc(GlStateManager.class_4535 srcFactor, GlStateManager.class_4534 dstFactor) {
    }

    public static void enableCull() {
    }

    public static void disableCull() {
    }

    public static void depthMask(boolean mask) {
    }

    /** Binds the program the supplier gives; later draws use it. */
    public static void setShader(Supplier<class_5944> program) {
        shader = program.get();
    }

    public static class_5944 getShader() {
        return shader;
    }
}
