/* Stand-in for Minecraft 1.21.1's class_124 (Formatting): chat colours.
   Written for Brirevio's build; not the game's code. */
package net.minecraft;

public enum class_124 {
    field_1075("aqua", 0x55FFFF),         // AQUA
    field_1076("light_purple", 0xFF55FF), // LIGHT_PURPLE
    field_1080("gray", 0xAAAAAA);         // GRAY

    private final String colorName;
    private final int rgb;

    class_124(String colorName, int rgb) {
        this.colorName = colorName;
        this.rgb = rgb;
    }

    @Override
    public String toString() { return colorName; }
}
