/* Stand-in for Minecraft 1.21.1's class_287 (BufferBuilder): collects transformed vertices and their
   colours for one draw. Written for Brirevio's build; not the game's code. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class class_287 implements class_4588 {
    private final class_293.class_5596 drawMode;
    private final class_293 format;
    private final List<float[]> vertices = new ArrayList<>();
    private float[] current;
    private boolean building = true;

    class_287(class_293.class_5596 drawMode, class_293 format) {
        this.drawMode = drawMode;
        this.format = format;
    }

    @Override
    public class_4588 method_22918(Matrix4f matrix, float x, float y, float z) {
        if (!building) throw new IllegalStateException("BufferBuilder is not building");
        Vector3f p = matrix.transformPosition(x, y, z, new Vector3f());
        current = new float[]{p.x, p.y, p.z, 1f, 1f, 1f, 1f};
        vertices.add(current);
        return this;
    }

    @Override
    public class_4588 method_22915(float red, float green, float blue, float alpha) {
        if (current == null) throw new IllegalStateException("color() before vertex()");
        current[3] = red;
        current[4] = green;
        current[5] = blue;
        current[6] = alpha;
        return this;
    }

    /** Finishes building; null when no vertex was written. */
    public class_9801 method_60794() {
        if (!building) throw new IllegalStateException("BufferBuilder is not building");
        building = false;
        if (vertices.isEmpty()) return null;
        float[] data = new float[vertices.size() * class_9801.FLOATS_PER_VERTEX];
        for (int i = 0; i < vertices.size(); i++) {
            System.arraycopy(vertices.get(i), 0, data, i * class_9801.FLOATS_PER_VERTEX, class_9801.FLOATS_PER_VERTEX);
        }
        return new class_9801(drawMode, format, data);
    }
}
