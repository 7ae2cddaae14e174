/* Stand-in for Minecraft 1.21.1's class_1642 (ZombieEntity): a hostile mob with 20 health.
   Written for Brirevio's build; not the game's code. */
package net.minecraft;

public class class_1642 extends class_1309 implements class_1569 {
    public class_1642(class_1937 world) {
        super(class_1299.field_6051, world);
        initMaxHealth(20.0);
    }
}
