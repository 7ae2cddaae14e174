/* Stand-in for the connection between the integrated server and its client (in the game, Fabric
   API's networking on top of Minecraft's network handlers). Payloads are encoded with their
   registered codec when sent and queued as bytes; the host pumps the queues at tick boundaries,
   and each payload is decoded from a fresh buffer and handed to the receiver for its id.
   The stand-in runs one client, which is the connection of every server player.
   Written for Brirevio's build; not Fabric's code. */
package net.fabricmc.fabric.impl.networking;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3222;
import net.minecraft.class_8710;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public final class PayloadPipes {
    private PayloadPipes() {
    }

    /** Host-facing: sees each payload the client receives (null = off). */
    public static Consumer<class_8710> clientLog;

    /** One encoded payload on its way. */
    private record Queued(class_8710.class_9154<?> id, byte[] bytes) {
    }

    private static final List<Queued> TO_CLIENT = new ArrayList<>();
    private static final List<Queued> TO_SERVER = new ArrayList<>();
    private static final Map<class_8710.class_9154<?>, ServerPlayNetworking.PlayPayloadHandler<?>> SERVER_RECEIVERS = new HashMap<>();
    private static final Map<class_8710.class_9154<?>, ClientPlayNetworking.PlayPayloadHandler<?>> CLIENT_RECEIVERS = new HashMap<>();

    // ---- used by ServerPlayNetworking / ClientPlayNetworking ----

    public static synchronized boolean addServerReceiver(class_8710.class_9154<?> id, ServerPlayNetworking.PlayPayloadHandler<?> handler) {
        return SERVER_RECEIVERS.putIfAbsent(id, handler) == null;
    }

    public static synchronized boolean addClientReceiver(class_8710.class_9154<?> id, ClientPlayNetworking.PlayPayloadHandler<?> handler) {
        return CLIENT_RECEIVERS.putIfAbsent(id, handler) == null;
    }

    /** Encodes with the play S2C codec (failing for an unregistered id) and queues for the client. */
    public static void queueToClient(class_8710 payload) {
        byte[] bytes = PayloadTypeRegistryImpl.PLAY_S2C.encode(payload);
        synchronized (PayloadPipes.class) {
            TO_CLIENT.add(new Queued(payload.method_56479(), bytes));
        }
    }

    /** Encodes with the play C2S codec (failing for an unregistered id) and queues for the server. */
    public static void queueToServer(class_8710 payload) {
        byte[] bytes = PayloadTypeRegistryImpl.PLAY_C2S.encode(payload);
        synchronized (PayloadPipes.class) {
            TO_SERVER.add(new Queued(payload.method_56479(), bytes));
        }
    }

    // ---- host-facing ----

    /** Decodes every queued server-to-client payload and calls the client receiver for its id.
        Payloads sent by receivers meanwhile wait for the next call. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void deliverToClient() {
        List<Queued> batch = take(TO_CLIENT);
        ClientPlayNetworking.Context context = new ClientContext();
        for (Queued queued : batch) {
            class_8710 payload = PayloadTypeRegistryImpl.PLAY_S2C.decode(queued.id(), queued.bytes());
            Consumer<class_8710> log = clientLog;
            if (log != null) {
                log.accept(payload);
            }
            ClientPlayNetworking.PlayPayloadHandler handler;
            synchronized (PayloadPipes.class) {
                handler = CLIENT_RECEIVERS.get(queued.id());
            }
            if (handler != null) {
                handler.receive(payload, context);
            }
        }
    }

    /** Decodes every queued client-to-server payload and calls the server receiver for its id,
        as sent by player. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void deliverToServer(class_3222 player) {
        List<Queued> batch = take(TO_SERVER);
        ServerPlayNetworking.Context context = new ServerContext(player);
        for (Queued queued : batch) {
            class_8710 payload = PayloadTypeRegistryImpl.PLAY_C2S.decode(queued.id(), queued.bytes());
            ServerPlayNetworking.PlayPayloadHandler handler;
            synchronized (PayloadPipes.class) {
                handler = SERVER_RECEIVERS.get(queued.id());
            }
            if (handler != null) {
                handler.receive(payload, context);
            }
        }
    }

    /** Host-facing: a sender that queues payloads for the client (JOIN's PacketSender). */
    public static PacketSender senderTo() {
        return payload -> queueToClient(payload);
    }

    /** Drops every queued payload in both directions (receivers and codecs stay registered). */
    public static synchronized void clear() {
        TO_CLIENT.clear();
        TO_SERVER.clear();
    }

    private static synchronized List<Queued> take(List<Queued> queue) {
        List<Queued> batch = new ArrayList<>(queue);
        queue.clear();
        return batch;
    }

    private record ClientContext() implements ClientPlayNetworking.Context {
    }

    private record ServerContext(class_3222 player) implements ServerPlayNetworking.Context {
    }
}
