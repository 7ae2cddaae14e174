/* Stand-in for Minecraft 1.21.1's class_8021 (Widget): a positioned rectangle on screen.
   Written for Brirevio's build; not the game's code. */
package net.minecraft;

public interface class_8021 {
    int getX();

    int getY();

    int getWidth();

    int getHeight();
}
