/* Stand-in for Fabric API's ClientPlayNetworking: client-side payload receivers and sending to the
   server. Sending encodes at once (the host moves the bytes through PayloadPipes).
   Written for Brirevio's build; not Fabric's code. */
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.impl.networking.PayloadPipes;
import net.fabricmc.fabric.impl.networking.PayloadTypeRegistryImpl;
import net.minecraft.class_8710;

public final class ClientPlayNetworking {
    private ClientPlayNetworking() {
    }

    /** Sets the receiver for a server-to-client payload id; false if one was already set.
        Fails if the id has no play S2C codec. */
    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type,
                                                                        PlayPayloadHandler<T> handler) {
        if (!PayloadTypeRegistryImpl.PLAY_S2C.isRegistered(type)) {
            throw new IllegalStateException("Cannot register a client receiver for payload " + type
                    + ": it has no codec registered for play S2C");
        }
        return PayloadPipes.addClientReceiver(type, handler);
    }

    /** Encodes payload with its play C2S codec and queues it for the server. */
    public static void send(class_8710 payload) {
        PayloadPipes.queueToServer(payload);
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        /** Called on the client thread with the decoded payload. */
        void receive(T payload, Context context);
    }

    /** What a client receiver is given; the stand-in's carries nothing. */
    public interface Context {
    }
}
