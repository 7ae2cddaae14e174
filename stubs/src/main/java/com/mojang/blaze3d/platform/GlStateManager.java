/* Stand-in for Minecraft 1.21.1's com.mojang.blaze3d.platform.GlStateManager: only the blend-factor
   enums the mod names (there is no GL here). Written for Brirevio's build; not the game's code. */
package com.mojang.blaze3d.platform;

public final class GlStateManager {
    private GlStateManager() {
    }

    /** Blend destination factor (Yarn DstFactor). */
    public enum class_4534 {
        ONE
    }

    /** Blend source factor (Yarn SrcFactor). */
    public enum class_4535 {
        SRC_ALPHA
    }
}
