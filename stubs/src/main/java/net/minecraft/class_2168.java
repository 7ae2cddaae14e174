/* Stand-in for Minecraft 1.21.1's class_2168 (ServerCommandSource): who runs a command, with which
   permission level, and where feedback goes. Written for Brirevio's build; not the game's code. */
package net.minecraft;

import java.util.function.Consumer;
import java.util.function.Supplier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private static final SimpleCommandExceptionType REQUIRES_PLAYER =
            new SimpleCommandExceptionType(class_2561.method_43470("A player is required to run this command here"));

    private final MinecraftServer server;
    private final class_3222 player; // null for a non-player source
    private final int level;
    private final Consumer<String> output;

    public class_2168(MinecraftServer server, class_3222 player, int level, Consumer<String> output) {
        this.server = server;
        this.player = player;
        this.level = level;
        this.output = output;
    }

    public class_3222 method_9207() throws CommandSyntaxException {
        if (player == null) throw REQUIRES_PLAYER.create();
        return player;
    }

    /** Sends the feedback text to this source's output (ops broadcast is not modelled). */
    public void method_9226(Supplier<class_2561> feedbackSupplier, boolean broadcastToOps) {
        if (output != null) output.accept(feedbackSupplier.get().getString());
    }

    public boolean method_9259(int level) { return this.level >= level; }
}
