/* Stand-in for Minecraft 1.21.1's class_9801 (BuiltBuffer): the finished vertex data of one
   BufferBuilder, released once drawn. Written for Brirevio's build; not the game's code. */
package net.minecraft;

public class class_9801 implements AutoCloseable {
    /** Floats per vertex: x, y, z, r, g, b, a. */
    public static final int FLOATS_PER_VERTEX = 7;

    private final class_293.class_5596 drawMode;
    private final class_293 format;
    private final int vertexCount;
    private float[] data;

    class_9801(class_293.class_5596 drawMode, class_293 format, float[] data) {
        this.drawMode = drawMode;
        this.format = format;
        this.data = data;
        this.vertexCount = data.length / FLOATS_PER_VERTEX;
    }

    public class_293.class_5596 drawMode() {
        return drawMode;
    }

    public class_293 format() {
        return format;
    }

    public int vertexCount() {
        return vertexCount;
    }

    /** The vertex data (x, y, z, r, g, b, a per vertex); fails once released. */
    public float[] vertexData() {
        if (data == null) throw new IllegalStateException("BuiltBuffer already released");
        return data;
    }

    public boolean isClosed() {
        return data == null;
    }

    @Override
    public void close() {
        data = null;
    }
}
