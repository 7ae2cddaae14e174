/* Stand-in for Minecraft 1.21.1's class_1569 (Monster): marker for hostile mobs.
   Written for Brirevio's build; not the game's code. */
package net.minecraft;

public interface class_1569 {
}
