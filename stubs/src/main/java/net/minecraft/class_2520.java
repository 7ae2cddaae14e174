/* Stand-in for Minecraft 1.21.1's class_2520 (NbtElement): one NBT value.
   Written for Brirevio's build; not the game's code. */
package net.minecraft;

public interface class_2520 {
    /** Type id: 3 int, 4 long, 8 string, 10 compound. */
    byte method_10711();
}
