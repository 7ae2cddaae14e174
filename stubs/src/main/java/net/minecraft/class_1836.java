/* Stand-in for Minecraft 1.21.1's class_1836 (TooltipType): the kind of tooltip asked for; the mod only
   passes it on. Written for Brirevio's build; not the game's code. */
package net.minecraft;

public interface class_1836 {
}
