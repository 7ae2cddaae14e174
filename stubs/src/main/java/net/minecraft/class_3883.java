/* Stand-in for Minecraft 1.21.1's class_3883 (FeatureRendererContext): gives a feature layer its
   parent renderer's model. Written for Brirevio's build; not the game's code. */
package net.minecraft;

public interface class_3883<T extends class_1297, M extends class_583<T>> {
    M getModel();
}
