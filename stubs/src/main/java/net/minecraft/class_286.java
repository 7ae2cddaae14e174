/* Stand-in for Minecraft 1.21.1's class_286 (BufferRenderer): "draws" a built buffer by recording it
   with the bound shader and the current RenderSystem state (no GL), then releases it.
   Written for Brirevio's build; not the game's code. */
package net.minecraft;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

public final class class_286 {
    private class_286() {
    }

    /** One recorded draw call. */
    public record Draw(String shader, class_293.class_5596 mode, int vertices, int primitives, boolean blend,
                       GlStateManager.class_4535 blendSrc, GlStateManager.class_4534 blendDst,
                       boolean cull, boolean depthMask) {
    }

    private static final List<Draw> DRAWS = new ArrayList<>();

    /** Draws with the program set by RenderSystem.setShader; with none bound nothing is drawn. */
    public static void method_43433(class_9801 buffer) {
        if (buffer.isClosed()) throw new IllegalStateException("BuiltBuffer already drawn");
        try {
            class_5944 shader = RenderSystem.getShader();
            if (shader == null) return;
            int n = buffer.vertexCount();
            DRAWS.add(new Draw(shader.getName(), buffer.drawMode(), n, n / buffer.drawMode().verticesPerPrimitive,
                    RenderSystem.isBlendEnabled(), RenderSystem.getBlendSrc(), RenderSystem.getBlendDst(),
                    RenderSystem.isCullEnabled(), RenderSystem.getDepthMask()));
        } finally {
            buffer.close();
        }
    }

    /** Draws recorded since the last clearDraws(). */
    public static List<Draw> draws() {
        return List.copyOf(DRAWS);
    }

    public static void clearDraws() {
        DRAWS.clear();
    }
}
