/* Stand-in for Minecraft 1.21.1's class_1935 (ItemConvertible): anything that stands for an item.
   Written for Brirevio's build; not the game's code. */
package net.minecraft;

public interface class_1935 {
    class_1792 method_8389(); // asItem
}
