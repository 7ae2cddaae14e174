/* Stand-in for Minecraft 1.21.1's class_8110 (DamageType): a kind of damage, named by its message id.
   Written for Brirevio's build; not the game's code. */
package net.minecraft;

public record class_8110(String msgId) {
}
