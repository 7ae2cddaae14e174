/* Stand-in for Minecraft 1.21.1's class_1493 (WolfEntity): a tameable mob with 8 health.
   Written for Brirevio's build; not the game's code. */
package net.minecraft;

public class class_1493 extends class_1321 {
    public class_1493(class_1937 world) {
        super(class_1299.field_6055, world);
        initMaxHealth(8.0);
    }
}
