/* Stand-in for Fabric API's KeyBindingHelper: adds a mod's key binding to the controls list.
   Written for Brirevio's build; not Fabric's code. */
package net.fabricmc.fabric.api.client.keybinding.v1;

import net.fabricmc.fabric.impl.client.keybinding.KeyBindingRegistry;
import net.minecraft.class_304;

public final class KeyBindingHelper {
    private KeyBindingHelper() {
    }

    /** Registers the binding and returns it. */
    public static class_304 registerKeyBinding(class_304 keyBinding) {
        return KeyBindingRegistry.add(keyBinding);
    }
}
