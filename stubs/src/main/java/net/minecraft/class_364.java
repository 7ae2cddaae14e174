/* Stand-in for Minecraft 1.21.1's class_364 (Element): something that takes mouse and key input.
   Written for Brirevio's build; not the game's code. */
package net.minecraft;

public interface class_364 {
    /** mouseClicked: true when handled. */
    default boolean method_25402(double mouseX, double mouseY, int button) {
        return false;
    }

    /** keyPressed: true when handled. */
    default boolean method_25404(int keyCode, int scanCode, int modifiers) {
        return false;
    }
}
