/* Stand-in for Minecraft 1.21.1's class_9143 (ValueFirstEncoder<B, T>). Written for Brirevio's build; not the game's code. */
package net.minecraft;

@FunctionalInterface
public interface class_9143<B, T> {
    void encode(T value, B buf);
}
