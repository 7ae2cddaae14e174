/* Stand-in for Minecraft 1.21.1's class_1320 (EntityAttribute): an attribute with a default and bounds.
   Written for Brirevio's build; not the game's code. */
package net.minecraft;

public class class_1320 {
    private final String name;
    private final double fallback;
    private final double min;
    private final double max;

    public class_1320(String name, double fallback, double min, double max) {
        this.name = name;
        this.fallback = fallback;
        this.min = min;
        this.max = max;
    }

    public double method_6169() { return fallback; } // getDefaultValue

    public double method_6165(double value) { return Math.max(min, Math.min(max, value)); } // clamp

    @Override
    public String toString() { return name; }
}
