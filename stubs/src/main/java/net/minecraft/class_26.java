/* Stand-in for Minecraft 1.21.1's class_26 (PersistentStateManager): caches states by id and keeps
   them in <world>/data/<id>.dat (the stand-in's own binary NBT form).
   Written for Brirevio's build; not the game's code. */
package net.minecraft;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_26 {
    private final Path dataDir;
    private final class_7225.class_7874 registries;
    private final Map<String, class_18> loaded = new LinkedHashMap<>();

    public class_26(Path dataDir, class_7225.class_7874 registries) {
        this.dataDir = dataDir;
        this.registries = registries;
    }

    /** The cached state, else the saved one through the deserializer, else a new one. */
    public <T extends class_18> T method_17924(class_18.class_8645<T> type, String id) {
        @SuppressWarnings("unchecked")
        T state = (T) loaded.get(id);
        if (state != null) return state;
        Path file = file(id);
        if (Files.isRegularFile(file)) {
            try (DataInputStream in = new DataInputStream(Files.newInputStream(file))) {
                state = type.deserializer().apply(class_2487.read(in), registries);
            } catch (IOException e) {
                throw new UncheckedIOException("Could not read " + file, e);
            }
        } else {
            state = type.constructor().get();
        }
        loaded.put(id, state);
        return state;
    }

    /** Writes each loaded state that is marked dirty (its writeNbt result) to its file, as the game does. */
    public void save() {
        try {
            Files.createDirectories(dataDir);
            for (Map.Entry<String, class_18> e : loaded.entrySet()) {
                if (!e.getValue().method_79()) continue;
                class_2487 root = e.getValue().method_75(new class_2487(), registries);
                try (DataOutputStream out = new DataOutputStream(Files.newOutputStream(file(e.getKey())))) {
                    root.write(out);
                }
                e.getValue().method_78(false);
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Could not save world data in " + dataDir, e);
        }
    }

    private Path file(String id) { return dataDir.resolve(id + ".dat"); }
}
