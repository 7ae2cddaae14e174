/* Stand-in for Minecraft 1.21.1's class_2394 (ParticleEffect): particle parameters.
   Written for Brirevio's build; not the game's code. */
package net.minecraft;

public interface class_2394 {
}
