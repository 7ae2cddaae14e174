/* Stand-in for Minecraft 1.21.1's class_2246 (Blocks): the block types of the flat world.
   Written for Brirevio's build; not the game's code. */
package net.minecraft;

public final class class_2246 {
    private class_2246() {}

    public static final class_2248 field_10124 = new class_2248("air", true, 0.0f, false);   // AIR
    public static final class_2248 field_10340 = new class_2248("stone", false, 1.5f, false); // STONE
}
