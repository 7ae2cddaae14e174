/* Stand-in for Minecraft 1.21.1's class_757 (GameRenderer): owns the camera, gives the frame's FOV
   and the position-colour shader program. Written for Brirevio's build; not the game's code. */
package net.minecraft;

public class class_757 {
    private static final class_5944 POSITION_COLOR_PROGRAM = new class_5944("position_color");

    private final class_310 client;
    private final class_4184 camera = new class_4184();

    public class_757(class_310 client) {
        this.client = client;
    }

    /** getCamera */
    public class_4184 method_19418() {
        return camera;
    }

    /** getPositionColorProgram */
    public static class_5944 method_34540() {
        return POSITION_COLOR_PROGRAM;
    }

    /** getFov: the options FOV when FOV changes apply, otherwise the base 70 degrees (mixin target). */
    public double method_3196(class_4184 camera, float tickDelta, boolean changingFov) {
        double fov = 70.0;
        if (changingFov) fov = client.field_1690.getFov();
        return fov;
    }
}
