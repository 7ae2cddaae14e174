/* Stand-in for Minecraft 1.21.1's class_1268 (Hand). Written for Brirevio's build; not the game's code. */
package net.minecraft;

public enum class_1268 {
    field_5808, // MAIN_HAND
    field_5810  // OFF_HAND
}
