/* Stand-in for Minecraft 1.21.1's class_3244 (ServerPlayNetworkHandler): a player's connection.
   Written for Brirevio's build; not the game's code. */
package net.minecraft;

public class class_3244 {
    public final class_3222 field_14140; // player

    public class_3244(class_3222 player) {
        this.field_14140 = player;
    }
}
