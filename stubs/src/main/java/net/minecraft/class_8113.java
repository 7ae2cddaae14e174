/* Stand-in for Minecraft 1.21.1's class_8113 (DisplayEntity) and class_8122 (ItemDisplayEntity): a
   non-colliding entity that shows something; the item display shows one stack. The NBT it is
   given ("item", "item_display", "teleport_duration") is not kept. Written for Brirevio's build; not the game's code. */
package net.minecraft;

public abstract class class_8113 extends class_1297 {
    protected class_8113(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    public static class class_8122 extends class_8113 {
        public class_8122(class_1937 world) {
            super(class_1299.field_42456, world);
        }
    }
}
