/* Stand-in for Minecraft 1.21.1's class_1814 (Rarity): item name colour class.
   Written for Brirevio's build; not the game's code. */
package net.minecraft;

public enum class_1814 {
    field_8904  // EPIC
}
