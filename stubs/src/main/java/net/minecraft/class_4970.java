/* Stand-in for Minecraft 1.21.1's class_4970 (AbstractBlock) and its class_4971 (AbstractBlockState):
   a block's air flag, hardness and block-entity flag, and the state that reads them.
   Written for Brirevio's build; not the game's code. */
package net.minecraft;

public abstract class class_4970 {
    protected final boolean air;
    protected final float hardness;        // -1 = unbreakable
    protected final boolean blockEntity;

    protected class_4970(boolean air, float hardness, boolean blockEntity) {
        this.air = air;
        this.hardness = hardness;
        this.blockEntity = blockEntity;
    }

    public abstract static class class_4971 {
        private final class_2248 block;

        protected class_4971(class_2248 block) {
            this.block = block;
        }

        public class_2248 method_26204() { return block; } // getBlock

        public boolean method_26215() { return block.air; }

        public boolean method_31709() { return block.blockEntity; }

        /** Hardness at pos (-1 = unbreakable); a block's hardness does not depend on where it is here. */
        public float method_26214(class_1922 world, class_2338 pos) { return block.hardness; }

        /** Solid for collisions and raycasts (every non-air block is a full cube here). */
        public boolean isSolid() { return !block.air; }
    }
}
