/* Stand-in for Minecraft 1.21.1's class_7706 (ItemGroups): creative-tab keys.
   Written for Brirevio's build; not the game's code. */
package net.minecraft;

public final class class_7706 {
    private class_7706() {}

    private static final class_5321<class_2378<class_1761>> ITEM_GROUP =
            class_5321.method_29180(class_2960.method_60655("minecraft", "item_group"));

    public static final class_5321<class_1761> field_40202 =
            class_5321.method_29179(ITEM_GROUP, class_2960.method_60655("minecraft", "combat")); // COMBAT
}
