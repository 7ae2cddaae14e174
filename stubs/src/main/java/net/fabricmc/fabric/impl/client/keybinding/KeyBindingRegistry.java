/* Stand-in for the key-binding list Fabric API's KeyBindingHelper adds to (in the game, the
   controls options). The client stand-in reads it to route key presses.
   Written for Brirevio's build; not Fabric's code. */
package net.fabricmc.fabric.impl.client.keybinding;

import net.minecraft.class_304;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class KeyBindingRegistry {
    private KeyBindingRegistry() {
    }

    private static final List<class_304> BINDINGS = new ArrayList<>();

    /** Adds a binding; the same object twice is refused as Fabric does. */
    public static synchronized class_304 add(class_304 keyBinding) {
        for (class_304 existing : BINDINGS) {
            if (existing == keyBinding) {
                throw new IllegalArgumentException("Key binding registered twice: " + keyBinding);
            }
        }
        BINDINGS.add(keyBinding);
        return keyBinding;
    }

    /** Host-facing: every registered binding, in registration order. */
    public static synchronized List<class_304> all() {
        return Collections.unmodifiableList(new ArrayList<>(BINDINGS));
    }
}
