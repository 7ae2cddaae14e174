/* Stand-in for Minecraft 1.21.1's class_4597 (VertexConsumerProvider): render layer -> vertex sink.
   Written for Brirevio's build; not the game's code. */
package net.minecraft;

@FunctionalInterface
public interface class_4597 {
    class_4588 getBuffer(class_1921 layer);
}
