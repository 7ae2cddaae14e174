/* Stand-in for Minecraft 1.21.1's class_1792 (Item), class_1793 (Item.Settings) and class_9635
   (Item.TooltipContext): an item type and its hooks. Written for Brirevio's build; not the game's code. */
package net.minecraft;

import java.util.List;

public class class_1792 implements class_1935 {
    public static final class_2960 field_8006 = class_2960.method_60655("minecraft", "base_attack_damage");
    public static final class_2960 field_8001 = class_2960.method_60655("minecraft", "base_attack_speed");

    private final int maxCount;
    private final class_9285 attributeModifiers;

    public class_1792(class_1793 settings) {
        this.maxCount = settings.maxCount;
        this.attributeModifiers = settings.attributeModifiers;
    }

    @Override
    public class_1792 method_8389() { return this; }

    /** Right-click: by default nothing happens (pass with the held stack). */
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        return class_1271.method_22430(user.method_5998(hand));
    }

    /** Extra tooltip lines; a plain item has none. */
    public void method_7851(class_1799 stack, class_9635 context, List<class_2561> tooltip, class_1836 type) {
    }

    /** Enchantment glint; the stand-in has no enchantments, so only items that override it glow. */
    public boolean method_7886(class_1799 stack) {
        return false;
    }

    /** Called every tick for each stack of this item in a player's inventory; nothing by default. */
    public void method_7888(class_1799 stack, class_1937 world, class_1297 entity, int slot, boolean selected) {
    }

    public int method_7882() { return maxCount; } // getMaxCount

    /** The modifiers a stack of this item applies while held in the main hand (empty if none). */
    public class_9285 attributeModifiers() { return attributeModifiers; }

    /** "item.<namespace>.<path>" of the registry id. */
    public String method_7876() { // getTranslationKey
        class_2960 id = class_7923.field_41178.method_10221(this);
        return "item." + id.method_12836() + "." + id.method_12832();
    }

    public class_2561 method_7848() { return class_2561.method_43471(method_7876()); } // getName

    @Override
    public String toString() { return class_7923.field_41178.method_10221(this).toString(); }

    public static class class_1793 {
        int maxCount = 64;
        class_9285 attributeModifiers = class_9285.method_57480().method_57486();

        public class_1793() {}

        public class_1793 method_7889(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        /** Rarity is not kept. */
        public class_1793 method_7894(class_1814 rarity) {
            return this;
        }

        /** Fireproofing is not kept. */
        public class_1793 method_24359() {
            return this;
        }

        public class_1793 method_57348(class_9285 component) {
            this.attributeModifiers = component;
            return this;
        }
    }

    /** Context for building tooltips. */
    public interface class_9635 {
    }
}
