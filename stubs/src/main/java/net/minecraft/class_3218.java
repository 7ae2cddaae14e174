/* Stand-in for Minecraft 1.21.1's class_3218 (ServerWorld): the server's flat overworld. It ticks its
   entities, fires Fabric's ENTITY_LOAD when one is added, and owns the persistent-state manager.
   Written for Brirevio's build; not the game's code. */
package net.minecraft;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;
    private final class_26 persistentStateManager;

    /** A server world whose saved states live in dataDir. */
    public class_3218(MinecraftServer server, Path dataDir) {
        super(false);
        this.server = server;
        this.persistentStateManager = new class_26(dataDir, method_30349());
    }

    public MinecraftServer method_8503() { return server; } // getServer

    public class_26 method_17983() { return persistentStateManager; }

    @Override
    public List<class_3222> method_18456() {
        List<class_3222> out = new ArrayList<>();
        for (class_1297 e : entities) if (e instanceof class_3222 p && !e.method_31481()) out.add(p);
        return out;
    }

    /** Adds the entity, then fires ENTITY_LOAD (the entity is already in the world). */
    @Override
    public boolean method_8649(class_1297 entity) {
        if (!super.method_8649(entity)) return false;
        ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, this);
        return true;
    }

    /** setWeather, as the weather command sets it: thunder or clear. */
    public void setThundering(boolean thundering) {
        this.thundering = thundering;
    }

    /** One tick: time + 1, every live entity ticks, removed entities leave the list. */
    public void tick() {
        time++;
        for (class_1297 e : new ArrayList<>(entities)) {
            if (!e.method_31481()) e.tick();
        }
        entities.removeIf(class_1297::method_31481);
    }
}
