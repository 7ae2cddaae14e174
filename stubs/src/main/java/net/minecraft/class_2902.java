/* Stand-in for Minecraft 1.21.1's class_2902 (Heightmap) and class_2903 (its Type).
   Written for Brirevio's build; not the game's code. */
package net.minecraft;

public class class_2902 {
    private class_2902() {}

    /** Which blocks count as the column's top. */
    public enum class_2903 {
        field_13197 // MOTION_BLOCKING: any solid block
    }
}
