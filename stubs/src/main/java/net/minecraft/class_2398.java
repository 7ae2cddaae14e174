/* Stand-in for Minecraft 1.21.1's class_2398 (ParticleTypes): the particle kinds the mod spawns.
   Written for Brirevio's build; not the game's code. */
package net.minecraft;

public final class class_2398 {
    private class_2398() {}

    public static final class_2400 field_11207 = new class_2400("end_rod");         // END_ROD
    public static final class_2400 field_29644 = new class_2400("electric_spark");  // ELECTRIC_SPARK
    public static final class_2400 field_11204 = new class_2400("cloud");           // CLOUD
    public static final class_2400 field_11237 = new class_2400("large_smoke");     // LARGE_SMOKE
    public static final class_2400 field_17909 = new class_2400("flash");           // FLASH
    public static final class_2396<class_2388> field_11217 = new class_2396<>("block"); // BLOCK
}
