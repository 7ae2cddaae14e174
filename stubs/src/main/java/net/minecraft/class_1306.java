/* Stand-in for Minecraft 1.21.1's class_1306 (Arm). Written for Brirevio's build; not the game's code. */
package net.minecraft;

public enum class_1306 {
    field_6182, // LEFT
    field_6183  // RIGHT
}
