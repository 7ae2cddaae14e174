/* Stand-in for Minecraft 1.21.1's class_7922 (DefaultedRegistry<T>): a registry that answers its
   default entry for unknown ids. Written for Brirevio's build; not the game's code. */
package net.minecraft;

public class class_7922<T> extends class_2378<T> {
    private final class_2960 defaultId;

    public class_7922(class_2960 name, class_2960 defaultId, T defaultEntry) {
        super(name);
        this.defaultId = defaultId;
        add(defaultId, defaultEntry);
    }

    @Override
    public synchronized T method_10223(class_2960 id) {
        T entry = id == null ? null : super.method_10223(id);
        return entry != null ? entry : super.method_10223(defaultId);
    }

    @Override
    public synchronized class_2960 method_10221(T entry) {
        class_2960 id = super.method_10221(entry);
        return id != null ? id : defaultId;
    }

    public class_2960 method_10137() { return defaultId; } // getDefaultId
}
