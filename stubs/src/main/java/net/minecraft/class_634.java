/* Stand-in for Minecraft 1.21.1's class_634 (ClientPlayNetworkHandler): the client's connection to
   its world, handed to the disconnect event. Written for Brirevio's build; not the game's code. */
package net.minecraft;

public class class_634 {
}
