/* Stand-in for Minecraft 1.21.1's class_8113 (DisplayEntity) and class_8122 (ItemDisplayEntity): a
   non-colliding entity that shows something; the item display shows one stack. Configured by NBT
   ("item", "item_display", "teleport_duration"). Written for Brirevio's build; not the game's code. */
package net.minecraft;

public abstract class class_8113 extends class_1297 {
    private int teleportDuration;

    protected class_8113(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    public int teleportDuration() { return teleportDuration; }

    @Override
    public void method_5651(class_2487 nbt) {
        super.method_5651(nbt);
        if (nbt.method_10545("teleport_duration")) teleportDuration = Math.max(0, Math.min(59, nbt.method_10550("teleport_duration")));
    }

    public static class class_8122 extends class_8113 {
        private class_1799 stack = class_1799.field_8037;
        private String displayContext = "none";

        public class_8122(class_1937 world) {
            super(class_1299.field_42456, world);
        }

        public class_1799 stack() { return stack; }

        /** "none", "fixed", ... */
        public String displayContext() { return displayContext; }

        @Override
        public void method_5651(class_2487 nbt) {
            super.method_5651(nbt);
            if (nbt.method_10545("item")) stack = class_1799.fromNbt(nbt.method_10562("item"));
            if (nbt.method_10545("item_display")) displayContext = nbt.method_10558("item_display");
        }
    }
}
