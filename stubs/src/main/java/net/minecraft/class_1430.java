/* Stand-in for Minecraft 1.21.1's class_1430 (CowEntity): a passive mob with 10 health.
   Written for Brirevio's build; not the game's code. */
package net.minecraft;

public class class_1430 extends class_1309 {
    public class_1430(class_1937 world) {
        super(class_1299.field_6085, world);
        initMaxHealth(10.0);
    }
}
