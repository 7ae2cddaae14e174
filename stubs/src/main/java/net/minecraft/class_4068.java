/* Stand-in for Minecraft 1.21.1's class_4068 (Drawable): something drawn each frame.
   Written for Brirevio's build; not the game's code. */
package net.minecraft;

public interface class_4068 {
    /** render */
    void method_25394(class_332 context, int mouseX, int mouseY, float delta);
}
