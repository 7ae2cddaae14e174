/* Stand-in for Minecraft 1.21.1's class_1294 (StatusEffects): the effects the mod applies. Speed,
   Strength and Health Boost carry attribute modifiers; Resistance cuts damage and Slow Falling gravity
   (both in class_1309). Written for Brirevio's build; not the game's code. */
package net.minecraft;

public final class class_1294 {
    private class_1294() {}

    public static final class_6880<class_1291> field_5904 = new class_6880<>(new class_1291("speed",
            class_5134.field_23719, 0.2, class_1322.class_1323.field_6331));   // SPEED
    public static final class_6880<class_1291> field_5906 = new class_6880<>(new class_1291("slow_falling",
            null, 0, class_1322.class_1323.field_6328));                       // SLOW_FALLING
    public static final class_6880<class_1291> field_5907 = new class_6880<>(new class_1291("resistance",
            null, 0, class_1322.class_1323.field_6328));                       // RESISTANCE
    public static final class_6880<class_1291> field_5910 = new class_6880<>(new class_1291("strength",
            class_5134.field_23721, 3.0, class_1322.class_1323.field_6328));   // STRENGTH
    public static final class_6880<class_1291> field_5914 = new class_6880<>(new class_1291("health_boost",
            class_5134.field_23716, 4.0, class_1322.class_1323.field_6328));   // HEALTH_BOOST
}
