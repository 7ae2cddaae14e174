/* Stand-in for Minecraft 1.21.1's class_9139 (PacketCodec<B, V>): encoder plus decoder, with the
   static builders the payloads use. Written for Brirevio's build; not the game's code. */
package net.minecraft;

import java.util.function.BiFunction;
import java.util.function.Function;

import com.mojang.datafixers.util.Function3;

public interface class_9139<B, V> extends class_9141<B, V>, class_9142<B, V> {
    /** Writes nothing; decodes to value. */
    static <B, V> class_9139<B, V> method_56431(V value) {
        // Encoding here writes nothing and accepts any value, unlike Minecraft's unit codec, which
        // throws an IllegalStateException when the value being encoded does not equal the unit
        // value.
        return method_56438((v, buf) -> { }, buf -> value);
    }

    static <B, C, T1> class_9139<B, C> method_56434(class_9139<? super B, T1> codec, Function<C, T1> from,
                                                     Function<T1, C> to) {
        return method_56438((value, buf) -> codec.encode(buf, from.apply(value)), buf -> to.apply(codec.decode(buf)));
    }

    static <B, C, T1, T2> class_9139<B, C> method_56435(class_9139<? super B, T1> codec1, Function<C, T1> from1,
                                                         class_9139<? super B, T2> codec2, Function<C, T2> from2,
                                                         BiFunction<T1, T2, C> to) {
        return method_56438((value, buf) -> {
            codec1.encode(buf, from1.apply(value));
            codec2.encode(buf, from2.apply(value));
        }, buf -> {
            T1 a = codec1.decode(buf);
            T2 b = codec2.decode(buf);
            return to.apply(a, b);
        });
    }

    static <B, C, T1, T2, T3> class_9139<B, C> method_56436(class_9139<? super B, T1> codec1, Function<C, T1> from1,
                                                             class_9139<? super B, T2> codec2, Function<C, T2> from2,
                                                             class_9139<? super B, T3> codec3, Function<C, T3> from3,
                                                             Function3<T1, T2, T3, C> to) {
        return method_56438((value, buf) -> {
            codec1.encode(buf, from1.apply(value));
            codec2.encode(buf, from2.apply(value));
            codec3.encode(buf, from3.apply(value));
        }, buf -> {
            T1 a = codec1.decode(buf);
            T2 b = codec2.decode(buf);
            T3 c = codec3.decode(buf);
            return to.apply(a, b, c);
        });
    }

    static <B, V> class_9139<B, V> method_56438(class_9143<B, V> encoder, class_9141<B, V> decoder) {
        return new class_9139<>() {
            @Override
            public V decode(B buf) { return decoder.decode(buf); }

            @Override
            public void encode(B buf, V value) { encoder.encode(value, buf); }
        };
    }
}
