/* Stand-in for Minecraft 1.21.1's class_630 (ModelPart): one bone with a pivot, three angles
   (radians) and one cuboid. Written for Brirevio's build; not the game's code. */
package net.minecraft;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public final class class_630 {
    /** Corner indices of the six faces of a box (corner bit 0 = x, bit 1 = y, bit 2 = z). */
    private static final int[][] FACES = {
            {0, 1, 3, 2}, {4, 6, 7, 5}, {0, 4, 5, 1}, {2, 3, 7, 6}, {0, 2, 6, 4}, {1, 5, 7, 3}};

    float pivotX;
    float pivotY;
    float pivotZ;
    public float field_3654; // pitch
    public float field_3675; // yaw
    public float field_3674; // roll
    /** Cuboid origin and size, in model pixels (1/16 block). */
    private final float x, y, z, sizeX, sizeY, sizeZ;

    class_630(float pivotX, float pivotY, float pivotZ, float x, float y, float z, float sizeX, float sizeY, float sizeZ) {
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.pivotZ = pivotZ;
        this.x = x;
        this.y = y;
        this.z = z;
        this.sizeX = sizeX;
        this.sizeY = sizeY;
        this.sizeZ = sizeZ;
    }

    /** copyTransform: pivot and angles from part. */
    public void method_17138(class_630 part) {
        pivotX = part.pivotX;
        pivotY = part.pivotY;
        pivotZ = part.pivotZ;
        field_3654 = part.field_3654;
        field_3675 = part.field_3675;
        field_3674 = part.field_3674;
    }

    /** Emits the cuboid's six faces (4 vertices each) posed by pivot and angles. */
    void render(class_4587 matrices, class_4588 vertices) {
        matrices.method_22903();
        matrices.method_46416(pivotX / 16f, pivotY / 16f, pivotZ / 16f);
        matrices.method_22907(new Quaternionf().rotationZYX(field_3674, field_3675, field_3654));
        Matrix4f m = matrices.method_23760().method_23761();
        for (int[] face : FACES) {
            for (int c : face) {
                float cx = (x + ((c & 1) != 0 ? sizeX : 0)) / 16f;
                float cy = (y + ((c & 2) != 0 ? sizeY : 0)) / 16f;
                float cz = (z + ((c & 4) != 0 ? sizeZ : 0)) / 16f;
                vertices.method_22918(m, cx, cy, cz).method_22915(1f, 1f, 1f, 1f);
            }
        }
        matrices.method_22909();
    }
}
