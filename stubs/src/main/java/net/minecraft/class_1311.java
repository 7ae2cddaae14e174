/* Stand-in for Minecraft 1.21.1's class_1311 (SpawnGroup): mob category of an entity type.
   Written for Brirevio's build; not the game's code. */
package net.minecraft;

public enum class_1311 {
    field_6302, // MONSTER
    field_6294, // CREATURE
    field_17715 // MISC (items, displays, players)
}
