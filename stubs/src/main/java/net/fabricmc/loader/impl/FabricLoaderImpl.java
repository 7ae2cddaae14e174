/* Stand-in for Fabric Loader's FabricLoaderImpl: the FabricLoader behind getInstance(). The host
   sets the config folder; until then it is "config" under the working directory.
   Written for Brirevio's build; not Fabric's code. */
package net.fabricmc.loader.impl;

import net.fabricmc.loader.api.FabricLoader;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

public final class FabricLoaderImpl implements FabricLoader {
    /** One per class loader, i.e. one per game run by the host. */
    public static final FabricLoaderImpl INSTANCE = new FabricLoaderImpl();

    private Path configDir = Path.of("config").toAbsolutePath();

    private FabricLoaderImpl() {
    }

    /** Host-facing: uses dir as the config folder, creating it if needed. */
    public void setConfigDir(Path dir) {
        configDir = dir.toAbsolutePath();
        createDir(configDir);
    }

    @Override
    public Path getConfigDir() {
        createDir(configDir);
        return configDir;
    }

    private static void createDir(Path dir) {
        try {
            Files.createDirectories(dir);
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot create config folder " + dir, e);
        }
    }
}
