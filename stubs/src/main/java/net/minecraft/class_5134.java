/* Stand-in for Minecraft 1.21.1's class_5134 (EntityAttributes): the attributes the mod reads or modifies.
   Written for Brirevio's build; not the game's code. */
package net.minecraft;

public final class class_5134 {
    private class_5134() {}

    public static final class_6880<class_1320> field_23716 = attr("generic.max_health", 20.0, 1.0, 1024.0);
    public static final class_6880<class_1320> field_23718 = attr("generic.knockback_resistance", 0.0, 0.0, 1.0);
    public static final class_6880<class_1320> field_23719 = attr("generic.movement_speed", 0.7, 0.0, 1024.0);
    public static final class_6880<class_1320> field_23721 = attr("generic.attack_damage", 2.0, 0.0, 2048.0);
    public static final class_6880<class_1320> field_23723 = attr("generic.attack_speed", 4.0, 0.0, 1024.0);
    public static final class_6880<class_1320> field_49077 = attr("generic.fall_damage_multiplier", 1.0, 0.0, 100.0);

    private static class_6880<class_1320> attr(String name, double fallback, double min, double max) {
        return new class_6880<>(new class_1320(name, fallback, min, max));
    }
}
