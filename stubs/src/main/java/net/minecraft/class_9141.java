/* Stand-in for Minecraft 1.21.1's class_9141 (PacketDecoder<B, T>). Written for Brirevio's build; not the game's code. */
package net.minecraft;

@FunctionalInterface
public interface class_9141<B, T> {
    T decode(B buf);
}
