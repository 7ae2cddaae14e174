/* Stand-in for Minecraft 1.21.1's class_3959 (RaycastContext): start and end of a block raycast; shape,
   fluid handling and entity are not kept. Every block is a full cube here, so both shape types hit the
   same blocks. Written for Brirevio's build; not the game's code. */
package net.minecraft;

public class class_3959 {
    private final class_243 start;
    private final class_243 end;

    public class_3959(class_243 start, class_243 end, class_3960 shapeType, class_242 fluidHandling, class_1297 entity) {
        this.start = start;
        this.end = end;
    }

    public class_243 method_17750() { return start; } // getStart
    public class_243 method_17747() { return end; }   // getEnd

    /** ShapeType: which block shape stops the ray. */
    public enum class_3960 {
        field_17558, // COLLIDER
        field_17559  // OUTLINE
    }

    /** FluidHandling: whether fluids stop the ray (the flat world has none). */
    public enum class_242 {
        field_1348 // NONE
    }
}
