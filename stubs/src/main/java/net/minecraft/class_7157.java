/* Stand-in for Minecraft 1.21.1's class_7157 (CommandRegistryAccess): registry access handed to command
   registration; the mod's callback does not use it. Written for Brirevio's build; not the game's code. */
package net.minecraft;

public class class_7157 {
}
