/* Stand-in for Minecraft 1.21.1's class_290 (VertexFormats): the one format the mod uses.
   Written for Brirevio's build; not the game's code. */
package net.minecraft;

import java.util.List;

public final class class_290 {
    private class_290() {
    }

    /** POSITION_COLOR: position (3 floats) + RGBA colour. */
    public static final class_293 field_1576 = new class_293("position_color", List.of("Position", "Color"));
}
