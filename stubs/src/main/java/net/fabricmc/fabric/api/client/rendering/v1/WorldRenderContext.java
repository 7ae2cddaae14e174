/* Stand-in for Fabric API's WorldRenderContext: what world-render listeners get for one frame.
   The client stand-in implements it. Written for Brirevio's build; not Fabric's code. */
package net.fabricmc.fabric.api.client.rendering.v1;

import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_9779;

public interface WorldRenderContext {
    /** The frame's tick counter (partial tick). */
    class_9779 tickCounter();

    /** The matrix stack the world is drawn with. */
    class_4587 matrixStack();

    /** The frame's camera. */
    class_4184 camera();
}
