/* Stand-in for Fabric API's PayloadTypeRegistry: registers the codec of each custom payload id,
   one registry per direction (play C2S, play S2C). Written for Brirevio's build; not Fabric's code. */
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.impl.networking.PayloadTypeRegistryImpl;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public interface PayloadTypeRegistry<B> {
    /** Registers the codec for id in this direction; an id can be registered once per direction. */
    <T extends class_8710> class_8710.class_9155<? super B, T> register(class_8710.class_9154<T> id,
                                                                       class_9139<? super B, T> codec);

    /** Client-to-server payloads. */
    static PayloadTypeRegistry<class_9129> playC2S() {
        return PayloadTypeRegistryImpl.PLAY_C2S;
    }

    /** Server-to-client payloads. */
    static PayloadTypeRegistry<class_9129> playS2C() {
        return PayloadTypeRegistryImpl.PLAY_S2C;
    }
}
