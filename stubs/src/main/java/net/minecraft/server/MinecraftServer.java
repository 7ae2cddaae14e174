/* Stand-in for Minecraft 1.21.1's MinecraftServer: one flat overworld, the player manager, the tick
   loop (firing Fabric's END_SERVER_TICK) and saving of persistent states to <worldDir>/data.
   Written for Brirevio's build; not the game's code. */
package net.minecraft.server;

import java.nio.file.Path;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_3218;
import net.minecraft.class_3324;

public class MinecraftServer {
    private final class_3218 overworld;
    private final class_3324 playerManager;
    private int ticks;

    public MinecraftServer(Path worldDir) {
        this.overworld = new class_3218(this, worldDir.resolve("data"));
        this.playerManager = new class_3324(this);
    }

    public class_3324 method_3760() { return playerManager; }

    public class_3218 method_30002() { return overworld; }

    /** One server tick: the world ticks (time + 1, entities move), then END_SERVER_TICK fires. */
    public void tick() {
        ticks++;
        overworld.tick();
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    /** Writes every loaded persistent state to its file. */
    public void saveStates() {
        overworld.method_17983().save();
    }
}
