/* Stand-in for Fabric API's ItemGroupEvents: one MODIFY_ENTRIES event per creative-tab key, fired
   when that tab's contents are built. Written for Brirevio's build; not Fabric's code. */
package net.fabricmc.fabric.api.itemgroup.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_1761;
import net.minecraft.class_5321;

import java.util.HashMap;
import java.util.Map;

public final class ItemGroupEvents {
    private ItemGroupEvents() {
    }

    private static final Map<class_5321<class_1761>, Event<ModifyEntries>> BY_KEY = new HashMap<>();

    /** The event for the tab with that key (the same event on every call). */
    public static synchronized Event<ModifyEntries> modifyEntriesEvent(class_5321<class_1761> registryKey) {
        return BY_KEY.computeIfAbsent(registryKey, key -> EventFactory.createArrayBacked(ModifyEntries.class,
                listeners -> entries -> {
                    for (ModifyEntries listener : listeners) {
                        listener.modifyEntries(entries);
                    }
                }));
    }

    @FunctionalInterface
    public interface ModifyEntries {
        void modifyEntries(FabricItemGroupEntries entries);
    }
}
