/* Stand-in for Minecraft 1.21.1's class_18 (PersistentState): data saved with the world.
   Written for Brirevio's build; not the game's code. */
package net.minecraft;

import java.util.function.BiFunction;
import java.util.function.Supplier;

public abstract class class_18 {
    private boolean dirty;

    /** Puts this state into nbt and returns it. */
    public abstract class_2487 method_75(class_2487 nbt, class_7225.class_7874 registryLookup);

    /** Flags the state for saving. */
    public void method_80() { dirty = true; }

    public boolean method_79() { return dirty; } // isDirty

    /** Sets or clears the dirty flag (cleared after saving). */
    public void method_78(boolean dirty) { this.dirty = dirty; } // setDirty

    /** Type: how to build a state fresh and how to load a saved one. */
    public record class_8645<T extends class_18>(Supplier<T> constructor,
                                                  BiFunction<class_2487, class_7225.class_7874, T> deserializer,
                                                  class_4284 dataFixType) {
    }
}
