/* Stand-in for Minecraft 1.21.1's class_5321 (RegistryKey<T>): a registry id plus an entry id,
   interned so equal keys are the same object (callers compare with ==).
   Written for Brirevio's build; not the game's code. */
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class class_5321<T> {
    private static final Map<String, class_5321<?>> INTERNED = new ConcurrentHashMap<>();
    private static final class_2960 ROOT = class_2960.method_60655("minecraft", "root");

    private final class_2960 registry;
    private final class_2960 value;

    private class_5321(class_2960 registry, class_2960 value) {
        this.registry = registry;
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    private static <T> class_5321<T> intern(class_2960 registry, class_2960 value) {
        return (class_5321<T>) INTERNED.computeIfAbsent(registry + "/" + value, k -> new class_5321<>(registry, value));
    }

    /** Key of an entry in the registry named by registryKey. */
    public static <T> class_5321<T> method_29179(class_5321<? extends class_2378<T>> registryKey, class_2960 value) {
        return intern(registryKey.value, value);
    }

    /** Key naming a registry itself. */
    public static <T> class_5321<class_2378<T>> method_29180(class_2960 registry) {
        return intern(ROOT, registry);
    }

    public class_2960 method_29177() { return value; } // getValue

    @Override
    public String toString() { return "ResourceKey[" + registry + " / " + value + "]"; }
}
