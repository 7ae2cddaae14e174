/* Stand-in for Fabric API's EventFactory: creates events backed by an array of listeners.
   Written for Brirevio's build; not Fabric's code. */
package net.fabricmc.fabric.api.event;

import net.fabricmc.fabric.impl.base.event.ArrayBackedEvent;

import java.util.function.Function;

public final class EventFactory {
    private EventFactory() {
    }

    /** An event whose invoker is invokerFactory applied to the current listener array. */
    public static <T> Event<T> createArrayBacked(Class<? super T> type, Function<T[], T> invokerFactory) {
        return new ArrayBackedEvent<>(type, invokerFactory);
    }
}
