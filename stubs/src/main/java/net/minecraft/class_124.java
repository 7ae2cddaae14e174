/* Stand-in for Minecraft 1.21.1's class_124 (Formatting): chat colours.
   Written for Brirevio's build; not the game's code. */
package net.minecraft;

public enum class_124 {
    field_1075("aqua"),         // AQUA
    field_1076("light_purple"), // LIGHT_PURPLE
    field_1080("gray");         // GRAY

    private final String colorName;

    class_124(String colorName) {
        this.colorName = colorName;
    }

    @Override
    public String toString() { return colorName; }
}
