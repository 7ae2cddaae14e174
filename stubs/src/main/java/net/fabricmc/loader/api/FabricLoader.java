/* Stand-in for Fabric Loader's FabricLoader: the loader as mods see it; the mod only asks for its
   config folder. Written for Brirevio's build; not Fabric's code. */
package net.fabricmc.loader.api;

import net.fabricmc.loader.impl.FabricLoaderImpl;

import java.nio.file.Path;

public interface FabricLoader {
    static FabricLoader getInstance() {
        return FabricLoaderImpl.INSTANCE;
    }

    /** The folder holding mods' config files; it exists when returned. */
    Path getConfigDir();
}
