/* Stand-in for Fabric API's PayloadTypeRegistryImpl: the codec table of one direction; encodes a
   payload to bytes and decodes bytes back, failing loudly for ids that were not registered.
   Written for Brirevio's build; not Fabric's code. */
package net.fabricmc.fabric.impl.networking;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

import java.util.HashMap;
import java.util.Map;

public final class PayloadTypeRegistryImpl implements PayloadTypeRegistry<class_9129> {
    public static final PayloadTypeRegistryImpl PLAY_C2S = new PayloadTypeRegistryImpl("play C2S");
    public static final PayloadTypeRegistryImpl PLAY_S2C = new PayloadTypeRegistryImpl("play S2C");

    private final String direction;
    private final Map<class_8710.class_9154<?>, class_9139<? super class_9129, ?>> codecs = new HashMap<>();

    private PayloadTypeRegistryImpl(String direction) {
        this.direction = direction;
    }

    @Override
    public synchronized <T extends class_8710> class_8710.class_9155<? super class_9129, T> register(
            class_8710.class_9154<T> id, class_9139<? super class_9129, T> codec) {
        if (codecs.containsKey(id)) {
            throw new IllegalArgumentException("Payload " + id + " is already registered for " + direction);
        }
        codecs.put(id, codec);
        return new class_8710.class_9155<class_9129, T>(id, codec);
    }

    public synchronized boolean isRegistered(class_8710.class_9154<?> id) {
        return codecs.containsKey(id);
    }

    /** The registered codec for id; IllegalStateException naming the id if there is none. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public synchronized class_9139<class_9129, class_8710> codec(class_8710.class_9154<?> id) {
        class_9139 codec = codecs.get(id);
        if (codec == null) {
            throw new IllegalStateException("Payload " + id + " has no codec registered for " + direction);
        }
        return (class_9139<class_9129, class_8710>) codec;
    }

    /** Writes payload with its registered codec into a fresh buffer and returns the bytes. */
    public byte[] encode(class_8710 payload) {
        class_9139<class_9129, class_8710> codec = codec(payload.method_56479());
        class_9129 buf = new class_9129();
        codec.encode(buf, payload);
        return buf.toByteArray();
    }

    /** Reads a payload of type id from bytes with its registered codec. */
    public class_8710 decode(class_8710.class_9154<?> id, byte[] bytes) {
        return codec(id).decode(new class_9129(bytes));
    }
}
