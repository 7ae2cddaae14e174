/* Stand-in for Minecraft 1.21.1's com.mojang.blaze3d.systems.RenderSystem: plain setters that record
   the render state (blend, cull, depth writes, shader) for class_286 to draw with; no GL.
   Written for Brirevio's build; not the game's code. */
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.platform.GlStateManager;

import java.util.function.Supplier;

import net.minecraft.class_5944;

public final class RenderSystem {
    private RenderSystem() {
    }

    private static boolean blend;
    private static GlStateManager.class_4535 blendSrc = GlStateManager.class_4535.SRC_ALPHA;
    private static GlStateManager.class_4534 blendDst = GlStateManager.class_4534.ONE_MINUS_SRC_ALPHA;
    private static boolean cull = true;
    private static boolean depthMask = true;
    private static class_5944 shader;

    public static void enableBlend() {
        blend = true;
    }

    public static void disableBlend() {
        blend = false;
    }

    /** Back to ordinary alpha blending: SRC_ALPHA, ONE_MINUS_SRC_ALPHA. */
    public static void defaultBlendFunc() {
        blendFunc(GlStateManager.class_4535.SRC_ALPHA, GlStateManager.class_4534.ONE_MINUS_SRC_ALPHA);
    }

    public static void blendFunc(GlStateManager.class_4535 srcFactor, GlStateManager.class_4534 dstFactor) {
        blendSrc = srcFactor;
        blendDst = dstFactor;
    }

    public static void enableCull() {
        cull = true;
    }

    public static void disableCull() {
        cull = false;
    }

    public static void depthMask(boolean mask) {
        depthMask = mask;
    }

    /** Binds the program the supplier gives; later draws use it. */
    public static void setShader(Supplier<class_5944> program) {
        shader = program.get();
    }

    public static class_5944 getShader() {
        return shader;
    }

    public static boolean isBlendEnabled() {
        return blend;
    }

    public static GlStateManager.class_4535 getBlendSrc() {
        return blendSrc;
    }

    public static GlStateManager.class_4534 getBlendDst() {
        return blendDst;
    }

    public static boolean isCullEnabled() {
        return cull;
    }

    public static boolean getDepthMask() {
        return depthMask;
    }
}
