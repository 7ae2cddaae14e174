/* Stand-in for Minecraft 1.21.1's class_1921 (RenderLayer): a named render state with its texture.
   Written for Brirevio's build; not the game's code. */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1921 {
    private static final Map<class_2960, class_1921> ENTITY_SOLID = new HashMap<>();

    private final String name;
    private final class_2960 texture;

    private class_1921(String name, class_2960 texture) {
        this.name = name;
        this.texture = texture;
    }

    /** getEntitySolid: one layer per texture. */
    public static synchronized class_1921 method_23572(class_2960 texture) {
        return ENTITY_SOLID.computeIfAbsent(texture, t -> new class_1921("entity_solid", t));
    }

    @Override
    public String toString() {
        return "RenderLayer[" + name + " " + texture + "]";
    }
}
