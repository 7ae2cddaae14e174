/* Stand-in for Minecraft 1.21.1's class_5617 (EntityRendererFactory) and its nested class_5618
   (Context): builds a renderer from what renderers share. Written for Brirevio's build; not the game's code. */
package net.minecraft;

@FunctionalInterface
public interface class_5617 {
    class_922<?, ?> create(class_5618 context);

    final class class_5618 {
    }
}
