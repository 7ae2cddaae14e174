/* Stand-in for Minecraft 1.21.1's class_1836 (TooltipType): basic or advanced tooltips.
   Written for Brirevio's build; not the game's code. */
package net.minecraft;

public interface class_1836 {
    class_1836 field_41070 = new class_1836() {}; // BASIC
    class_1836 field_41071 = new class_1836() {   // ADVANCED
        @Override
        public boolean method_8035() { return true; }
    };

    /** isAdvanced: basic tooltips unless overridden. */
    default boolean method_8035() { return false; }
}
