/* Stand-in for Minecraft 1.21.1's class_9142 (PacketEncoder<B, T>). Written for Brirevio's build; not the game's code. */
package net.minecraft;

@FunctionalInterface
public interface class_9142<B, T> {
    void encode(B buf, T value);
}
