/* Stand-in for Minecraft 1.21.1's class_3419 (SoundCategory): a volume category.
   Written for Brirevio's build; not the game's code. */
package net.minecraft;

public enum class_3419 {
    field_15252("weather"); // WEATHER

    private final String categoryName;

    class_3419(String categoryName) {
        this.categoryName = categoryName;
    }

    @Override
    public String toString() { return categoryName; }
}
