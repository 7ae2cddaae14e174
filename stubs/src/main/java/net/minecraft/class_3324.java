/* Stand-in for Minecraft 1.21.1's class_3324 (PlayerManager): the online players, whose inventory,
   selected slot and position are saved in <world>/playerdata/<uuid>.txt when they leave (the
   stand-in's own text form) and loaded when they join. Written for Brirevio's build; not the game's code. */
package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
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

    /** Adds the player to the list and to its world, with its saved data if it has any. */
    public void add(class_3222 player) {
        load(player);
        player.unsetRemoved();
        if (!players.contains(player)) players.add(player);
        player.method_51469().method_8649(player);
    }

    /** Saves the player, then takes it off the list and out of its world. */
    public void remove(class_3222 player) {
        save(player);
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

    private Path file(class_3222 player) {
        return server.worldDir().resolve("playerdata").resolve(player.method_5667() + ".txt");
    }

    /** Lines "pos x y z", "selected slot", then "slot id count" for each stack. */
    private void save(class_3222 player) {
        class_1661 inv = player.method_31548();
        List<String> lines = new ArrayList<>();
        lines.add("pos " + player.method_23317() + " " + player.method_23318() + " " + player.method_23321());
        lines.add("selected " + inv.selectedSlot);
        for (int i = 0; i < inv.method_5439(); i++) {
            class_1799 s = inv.method_5438(i);
            if (!s.isEmpty()) lines.add(i + " " + class_7923.field_41178.method_10221(s.method_7909()) + " " + s.getCount());
        }
        try {
            Files.createDirectories(file(player).getParent());
            Files.write(file(player), lines);
        } catch (IOException e) {
            throw new UncheckedIOException("Could not save player " + player.playerName(), e);
        }
    }

    private void load(class_3222 player) {
        if (!Files.isRegularFile(file(player))) return;
        class_1661 inv = player.method_31548();
        try {
            for (String line : Files.readAllLines(file(player))) {
                String[] w = line.split(" ");
                switch (w[0]) {
                    case "pos" -> player.method_5808(Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3]),
                            player.method_36454(), player.method_36455());
                    case "selected" -> inv.selectedSlot = Integer.parseInt(w[1]);
                    default -> inv.method_5447(Integer.parseInt(w[0]),
                            new class_1799(class_7923.field_41178.method_10223(class_2960.method_60654(w[1])), Integer.parseInt(w[2])));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Could not load player " + player.playerName(), e);
        }
    }
}
