/* Stand-in for Minecraft 1.21.1's class_9274 (AttributeModifierSlot): where an item's modifiers apply.
   Written for Brirevio's build; not the game's code. */
package net.minecraft;

public enum class_9274 {
    field_49217 // MAINHAND
}
