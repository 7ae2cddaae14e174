/* Stand-in for Minecraft 1.21.1's class_293 (VertexFormat) and its nested class_5596 (DrawMode):
   a named list of vertex elements and the primitive mode. Written for Brirevio's build; not the game's code. */
package net.minecraft;

import java.util.List;

public class class_293 {
    private final String name;
    private final List<String> elements;

    public class_293(String name, List<String> elements) {
        this.name = name;
        this.elements = List.copyOf(elements);
    }

    @Override
    public String toString() {
        return "VertexFormat[" + name + " " + elements + "]";
    }

    /** Primitive mode; each primitive takes a fixed number of vertices. */
    public enum class_5596 {
        field_27382(4); // QUADS

        public final int verticesPerPrimitive;

        class_5596(int verticesPerPrimitive) {
            this.verticesPerPrimitive = verticesPerPrimitive;
        }
    }
}
