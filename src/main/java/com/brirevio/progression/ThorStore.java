/*
 * Keeps every player's ThorData in one world-saved store keyed by UUID. get fetches or creates the
 * store under the name brirevio_progress through TYPE, which pairs the empty constructor with
 * load. data creates a record lazily on first access. method_75 writes each record as a child
 * compound keyed by the UUID string, and load reads them back.
 */
package com.brirevio.progression;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_7225;
import net.minecraft.server.MinecraftServer;

/** World-saved persistence for all players' Thor progress & combat state. */
public final class ThorStore extends class_18 {

    private static final class_18.class_8645<ThorStore> TYPE = new class_18.class_8645<>(ThorStore::new, ThorStore::load, null);

    private final Map<UUID, ThorData> players = new HashMap<>();

    public static ThorStore get(MinecraftServer server) {
        return server.method_30002().method_17983().method_17924(TYPE, "brirevio_progress");
    }

    public ThorData data(UUID id) {
        // Only creating a record calls method_80 to flag the store as changed. Returning an
        // existing record flags nothing, so later edits to that ThorData are not flagged here.
        return players.computeIfAbsent(id, u -> {
            ThorData d = new ThorData();
            // New players start with Storm Strike and Smash unlocked.
            d.nodes.put(Skill.STORM_STRIKE, 1);
            d.nodes.put(Skill.SMASH, 1);
            this.method_80();
            return d;
        });
    }

    private static ThorStore load(class_2487 nbt, class_7225.class_7874 lookup) {
        ThorStore store = new ThorStore();
        class_2487 all = nbt.method_10562("players");
        for (String k : all.method_10541()) {
            try {
                // A key that is not a valid UUID throws IllegalArgumentException and only that
                // entry is skipped, so loading goes on for the rest.
                store.players.put(UUID.fromString(k), ThorData.fromNbt(all.method_10562(k)));
            } catch (IllegalArgumentException ignored) {
            }
        }
        return store;
    }

    @Override
    public class_2487 method_75(class_2487 nbt, class_7225.class_7874 lookup) {
        class_2487 all = new class_2487();
        players.forEach((u, d) -> all.method_10566(u.toString(), d.toNbt()));
        nbt.method_10566("players", all);
        return nbt;
    }
}
