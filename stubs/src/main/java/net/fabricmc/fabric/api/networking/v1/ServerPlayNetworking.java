/* Stand-in for Fabric API's ServerPlayNetworking: server-side payload receivers and sending to a
   player's client. Sending encodes at once (the host moves the bytes through PayloadPipes).
   Written for Brirevio's build; not Fabric's code. */
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.impl.networking.PayloadPipes;
import net.fabricmc.fabric.impl.networking.PayloadTypeRegistryImpl;
import net.minecraft.class_3222;
import net.minecraft.class_8710;

public final class ServerPlayNetworking {
    private ServerPlayNetworking() {
    }

    /** Sets the receiver for a client-to-server payload id; false if one was already set.
        Fails if the id has no play C2S codec. */
    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type,
                                                                        PlayPayloadHandler<T> handler) {
        if (!PayloadTypeRegistryImpl.PLAY_C2S.isRegistered(type)) {
            throw new IllegalStateException("Cannot register a server receiver for payload " + type
                    + ": it has no codec registered for play C2S");
        }
        return PayloadPipes.addServerReceiver(type, handler);
    }

    /** Encodes payload with its play S2C codec and queues it for player's client. */
    public static void send(class_3222 player, class_8710 payload) {
        PayloadPipes.queueToClient(payload);
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        /** Called on the server thread with the decoded payload. */
        void receive(T payload, Context context);
    }

    /** What a server receiver knows about where the payload came from. */
    public interface Context {
        class_3222 player();
    }
}
