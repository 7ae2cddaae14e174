/* Stand-in for Minecraft 1.21.1's class_2378 (Registry<T>): id <-> entry table, in registration order.
   Written for Brirevio's build; not the game's code. */
package net.minecraft;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class class_2378<T> {
    private final class_5321<class_2378<T>> key;
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new IdentityHashMap<>();

    public class_2378(class_2960 name) {
        this.key = class_5321.method_29180(name);
    }

    /** Registers entry under id and returns it; an id can be used once. */
    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        registry.add(id, entry);
        return entry;
    }

    protected synchronized void add(class_2960 id, T entry) {
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate registration for " + id + " in " + key.method_29177());
        byId.put(id, entry);
        ids.put(entry, id);
    }

    /** The key naming this registry. */
    public class_5321<class_2378<T>> method_30517() { return key; }

    /** Entry registered under id, or null. */
    public synchronized T method_10223(class_2960 id) { return byId.get(id); }

    /** Id the entry was registered under, or null. */
    public synchronized class_2960 method_10221(T entry) { return ids.get(entry); }

}
