/* Stand-in for Minecraft 1.21.1's class_3222 (ServerPlayerEntity): a player on the server, with its
   permission level and command source. Written for Brirevio's build; not the game's code. */
package net.minecraft;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    private final MinecraftServer server;
    private int permissionLevel;

    /** A new player in world, standing at 0.5 64 0.5 facing +z. */
    public class_3222(MinecraftServer server, class_3218 world, String name, UUID uuid) {
        super(world, name, uuid);
        this.server = server;
        method_5808(0.5, class_1937.SURFACE_Y, 0.5, 0f, 0f);
        field_7500 = field_7524 = 0.5;
        field_7521 = field_7502 = class_1937.SURFACE_Y;
        field_7499 = field_7522 = 0.5;
    }

    @Override
    public MinecraftServer method_5682() { return server; }

    public class_3218 method_51469() { return (class_3218) world; }

    public void setPermissionLevel(int level) { this.permissionLevel = level; }

    public int permissionLevel() { return permissionLevel; }

    /** A command source acting as this player, with its permission level; feedback goes to output. */
    public class_2168 getCommandSource() { return new class_2168(server, this, permissionLevel, line -> {
        if (output != null) output.accept(line);
    }); }

    /** Moves to targetWorld (switching worlds if needed) at the position and rotation. */
    public void method_14251(class_3218 targetWorld, double x, double y, double z, float yaw, float pitch) {
        if (targetWorld != world) {
            world.entities.remove(this);
            targetWorld.method_8649(this);
        }
        method_5808(x, y, z, yaw, pitch);
    }
}
