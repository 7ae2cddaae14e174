/* Stand-in for Minecraft 1.21.1's class_6379 (Selectable): marks a widget that can be selected
   (narration/focus are not modelled). Written for Brirevio's build; not the game's code. */
package net.minecraft;

public interface class_6379 {
}
