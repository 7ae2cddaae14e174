/* Stand-in for Minecraft 1.21.1's class_2374 (Position): anything with double x/y/z.
   Written for Brirevio's build; not the game's code. */
package net.minecraft;

public interface class_2374 {
    double method_10216(); // x
    double method_10214(); // y
    double method_10215(); // z
}
