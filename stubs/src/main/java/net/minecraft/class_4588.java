/* Stand-in for Minecraft 1.21.1's class_4588 (VertexConsumer): a vertex sink.
   Written for Brirevio's build; not the game's code. */
package net.minecraft;

import org.joml.Matrix4f;

public interface class_4588 {
    /** Starts a vertex at matrix·(x, y, z). */
    class_4588 method_22918(Matrix4f matrix, float x, float y, float z);

    /** Colour of the current vertex, components 0..1. */
    class_4588 method_22915(float red, float green, float blue, float alpha);
}
