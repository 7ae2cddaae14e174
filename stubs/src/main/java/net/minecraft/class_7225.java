/* Stand-in for Minecraft 1.21.1's class_7225 (RegistryWrapper) and its WrapperLookup, the registry
   access passed to (de)serialisers. Written for Brirevio's build; not the game's code. */
package net.minecraft;

public interface class_7225 {
    /** WrapperLookup: finds registries by their key. */
    interface class_7874 {
        /** The registry named by key; throws if there is none. */
        class_2378<?> method_46762(class_5321<?> key);
    }
}
