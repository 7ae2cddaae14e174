/* Stand-in for Minecraft 1.21.1's class_9779 (RenderTickCounter): the partial tick of one frame.
   Written for Brirevio's build; not the game's code. */
package net.minecraft;

public class class_9779 {
    private final float tickDelta;

    public class_9779(float tickDelta) {
        this.tickDelta = tickDelta;
    }

    /** Partial tick 0..1; tick freezing is not modelled, so ignoreFreeze changes nothing. */
    public float method_60637(boolean ignoreFreeze) {
        return tickDelta;
    }
}
