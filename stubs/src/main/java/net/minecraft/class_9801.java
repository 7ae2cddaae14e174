/* Stand-in for Minecraft 1.21.1's class_9801 (BuiltBuffer): the finished vertices of one
   BufferBuilder, released once drawn. Written for Brirevio's build; not the game's code. */
package net.minecraft;

public class class_9801 implements AutoCloseable {
    private final class_293.class_5596 drawMode;
    private final int vertexCount;
    private boolean closed;

    class_9801(class_293.class_5596 drawMode, int vertexCount) {
        this.drawMode = drawMode;
        this.vertexCount = vertexCount;
    }

    public class_293.class_5596 drawMode() {
        return drawMode;
    }

    public int vertexCount() {
        return vertexCount;
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        closed = true;
    }
}
