/* Stand-in for Minecraft 1.21.1's class_2388 (BlockStateParticleEffect): a particle showing a block.
   Written for Brirevio's build; not the game's code. */
package net.minecraft;

public class class_2388 implements class_2394 {
    public class_2388(class_2396<class_2388> type, class_2680 blockState) {
    }
}
