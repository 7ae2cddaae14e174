/* Stand-in for Minecraft 1.21.1's class_287 (BufferBuilder): counts the vertices written for one draw.
   Written for Brirevio's build; not the game's code. */
package net.minecraft;

import org.joml.Matrix4f;

public class class_287 implements class_4588 {
    private final class_293.class_5596 drawMode;
    private int vertices;
    private boolean building = true;

    class_287(class_293.class_5596 drawMode) {
        this.drawMode = drawMode;
    }

    @Override
    public class_4588 method_22918(Matrix4f matrix, float x, float y, float z) {
        if (!building) throw new IllegalStateException("BufferBuilder is not building");
        vertices++;
        return this;
    }

    @Override
    public class_4588 method_22915(float red, float green, float blue, float alpha) {
        if (vertices == 0) throw new IllegalStateException("color() before vertex()");
        return this;
    }

    /** Finishes building; null when no vertex was written. */
    public class_9801 method_60794() {
        if (!building) throw new IllegalStateException("BufferBuilder is not building");
        building = false;
        if (vertices == 0) return null;
        return new class_9801(drawMode, vertices);
    }
}
