/* Stand-in for Minecraft 1.21.1's class_4284 (DataFixTypes): the kind of data a saved file holds,
   for upgrading old saves. The stand-in has no data fixers, so no kinds are listed (callers pass null).
   Written for Brirevio's build; not the game's code. */
package net.minecraft;

public enum class_4284 {
}
