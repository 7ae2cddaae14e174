/* Stand-in for Minecraft 1.21.1's class_289 (Tessellator): the shared source of BufferBuilders.
   Written for Brirevio's build; not the game's code. */
package net.minecraft;

public class class_289 {
    private static class_289 instance;

    private class_289() {
    }

    public static synchronized class_289 method_1348() {
        if (instance == null) instance = new class_289();
        return instance;
    }

    /** A fresh builder for one draw. */
    public class_287 method_60827(class_293.class_5596 drawMode, class_293 format) {
        return new class_287(drawMode);
    }
}
