/* Stand-in for Minecraft 1.21.1's class_3324 (PlayerManager): the online players.
   Written for Brirevio's build; not the game's code. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class class_3324 {
    private final MinecraftServer server;
    private final List<class_3222> players = new ArrayList<>();

    public class_3324(MinecraftServer server) {
        this.server = server;
    }

    public List<class_3222> method_14571() { return players; }

    public class_3222 method_14602(UUID uuid) {
        for (class_3222 p : players) if (p.method_5667().equals(uuid)) return p;
        return null;
    }

    /** Adds the player to the list and to its world. */
    public void add(class_3222 player) {
        player.unsetRemoved();
        if (!players.contains(player)) players.add(player);
        player.method_51469().method_8649(player);
    }

    /** Takes the player off the list and out of its world. */
    public void remove(class_3222 player) {
        players.remove(player);
        player.method_51469().removeEntity(player);
    }

    /**
     * A new player object for old (same name, UUID, entity id, permission level, game mode and output),
     * with full health and an empty inventory, at 0.5 64 0.5 in the overworld. No events are fired here.
     */
    public class_3222 respawnPlayer(class_3222 old) {
        class_3218 world = server.method_30002();
        class_3222 fresh = new class_3222(server, world, old.playerName(), old.method_5667());
        fresh.setId(old.method_5628());
        fresh.setPermissionLevel(old.permissionLevel());
        fresh.setCreative(old.method_7337());
        fresh.output = old.output;
        old.method_51469().removeEntity(old);
        int index = players.indexOf(old);
        if (index >= 0) players.set(index, fresh); else players.add(fresh);
        world.method_8649(fresh);
        return fresh;
    }
}
