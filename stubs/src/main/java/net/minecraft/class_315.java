/* Stand-in for Minecraft 1.21.1's class_315 (GameOptions): HUD hiding, perspective and FOV.
   Written for Brirevio's build; not the game's code. */
package net.minecraft;

public class class_315 {
    /** hudHidden (F1). */
    public boolean field_1842;
    private class_5498 perspective = class_5498.field_26664;
    private int fov = 70;

    /** getPerspective */
    public class_5498 method_31044() {
        return perspective;
    }

    /** setPerspective */
    public void method_31043(class_5498 perspective) {
        this.perspective = perspective;
    }

    /** The FOV option in degrees. */
    public int getFov() {
        return fov;
    }

}
