/* Stand-in for Minecraft 1.21.1's class_2960 (Identifier): a "namespace:path" id with value equality.
   Every namespace created here is remembered so Text can find its language file.
   Written for Brirevio's build; not the game's code. */
package net.minecraft;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class class_2960 implements Comparable<class_2960> {
    /** Namespaces seen so far ("minecraft" plus every one passed to method_60655). */
    static final Set<String> NAMESPACES = ConcurrentHashMap.newKeySet();

    static {
        NAMESPACES.add("minecraft");
    }

    private final String namespace;
    private final String path;

    private class_2960(String namespace, String path) {
        if (namespace.isEmpty() || path.isEmpty()) throw new IllegalArgumentException("Bad identifier " + namespace + ":" + path);
        this.namespace = namespace;
        this.path = path;
    }

    public static class_2960 method_60655(String namespace, String path) {
        NAMESPACES.add(namespace);
        return new class_2960(namespace, path);
    }

    /** Parses "ns:path"; a bare path gets the "minecraft" namespace. */
    public static class_2960 method_60654(String id) {
        int colon = id.indexOf(':');
        return colon < 0 ? method_60655("minecraft", id) : method_60655(id.substring(0, colon), id.substring(colon + 1));
    }

    public String method_12836() { return namespace; } // getNamespace
    public String method_12832() { return path; }      // getPath

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2960 id && id.namespace.equals(namespace) && id.path.equals(path);
    }

    @Override
    public int hashCode() { return namespace.hashCode() * 31 + path.hashCode(); }

    @Override
    public int compareTo(class_2960 o) {
        int c = path.compareTo(o.path);
        return c != 0 ? c : namespace.compareTo(o.namespace);
    }

    @Override
    public String toString() { return namespace + ":" + path; }
}
