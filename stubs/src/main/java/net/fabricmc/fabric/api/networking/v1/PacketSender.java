/* Stand-in for Fabric API's PacketSender: sends payloads to the other side of one connection.
   A single-method interface here, so the host can pass `p -> ServerPlayNetworking.send(player, p)`.
   Written for Brirevio's build; not Fabric's code. */
package net.fabricmc.fabric.api.networking.v1;

import net.minecraft.class_8710;

@FunctionalInterface
public interface PacketSender {
    void sendPacket(class_8710 payload);
}
