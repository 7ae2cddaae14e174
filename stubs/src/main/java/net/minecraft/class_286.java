/* Stand-in for Minecraft 1.21.1's class_286 (BufferRenderer): "draws" a built buffer by recording its
   mode and primitive count when a shader is bound (no GL), then releases it.
   Written for Brirevio's build; not the game's code. */
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

public final class class_286 {
    private class_286() {
    }

    /** One recorded draw call. */
    public record Draw(class_293.class_5596 mode, int primitives) {
    }

    private static final List<Draw> DRAWS = new ArrayList<>();

    /** Draws with the program set by RenderSystem.setShader; with none bound nothing is drawn. */
    public static void method_43433(class_9801 buffer) {
        if (buffer.isClosed()) throw new IllegalStateException("BuiltBuffer already drawn");
        try {
            if (RenderSystem.getShader() == null) return;
            DRAWS.add(new Draw(buffer.drawMode(), buffer.vertexCount() / buffer.drawMode().verticesPerPrimitive));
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
