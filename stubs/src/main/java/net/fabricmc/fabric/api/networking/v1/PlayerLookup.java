/* Stand-in for Fabric API's PlayerLookup: which players see an entity. The stand-in has no view
   distance, so every player in the entity's server world tracks it (the entity itself excluded).
   Written for Brirevio's build; not Fabric's code. */
package net.fabricmc.fabric.api.networking.v1;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class PlayerLookup {
    private PlayerLookup() {
    }

    /** The server players in entity's world other than entity itself. */
    public static Collection<class_3222> tracking(class_1297 entity) {
        List<class_3222> result = new ArrayList<>();
        class_1937 world = entity.method_37908();
        if (world instanceof class_3218 serverWorld) {
            for (class_1657 player : serverWorld.method_18456()) {
                if (player instanceof class_3222 serverPlayer && serverPlayer != entity) {
                    result.add(serverPlayer);
                }
            }
        }
        return result;
    }
}
