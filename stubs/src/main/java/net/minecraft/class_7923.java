/* Stand-in for Minecraft 1.21.1's class_7923 (Registries): the static registries the mod registers into.
   The item registry's default entry is air (the item of an empty stack).
   Written for Brirevio's build; not the game's code. */
package net.minecraft;

public final class class_7923 {
    private class_7923() {}

    public static final class_2378<class_3414> field_41172 =
            new class_2378<>(class_2960.method_60655("minecraft", "sound_event"));

    public static final class_7922<class_1792> field_41178 = new class_7922<>(
            class_2960.method_60655("minecraft", "item"), class_2960.method_60655("minecraft", "air"),
            new class_1792(new class_1792.class_1793()));
}
