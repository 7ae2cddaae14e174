/*
 * Stand-in loader, the game's part: one integrated game (a server with one flat world and one
 * player, and a client mirroring them) started with the mod's entrypoints, driven by typed
 * commands. It fires the Fabric events the host fires (command registration, server lifecycle,
 * join/disconnect, respawn, item groups) and moves payloads between server and client at each
 * tick boundary. Runs inside the class loader of host.boot.Launcher, so the mod's mixins apply.
 * Written for Brirevio's build; not the game's code.
 */
package host;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.function.Function;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.impl.client.keybinding.KeyBindingRegistry;
import net.fabricmc.fabric.impl.networking.PayloadPipes;
import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1430;
import net.minecraft.class_1493;
import net.minecraft.class_1542;
import net.minecraft.class_1642;
import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_7157;
import net.minecraft.class_7706;
import net.minecraft.class_8109;
import net.minecraft.server.MinecraftServer;

public final class Game implements Function<String, String> {
    /** The one player: fixed name and UUID, op level 2, at 0.5 64 0.5 facing +z. */
    public static final String PLAYER_NAME = "Player";
    public static final UUID PLAYER_UUID = UUID.fromString("00000000-0000-4000-8000-000000000001");
    private static final int ESCAPE = 256;

    private final Path runDir;
    private final class_310 client;
    private final StringBuilder out = new StringBuilder();
    private MinecraftServer server;
    private CommandDispatcher<class_2168> dispatcher;
    private class_3222 player;
    private int opLevel = 2;

    public Game(Path runDir, List<String> mainEntrypoints, List<String> clientEntrypoints) throws Exception {
        this.runDir = runDir;
        Path config = runDir.resolve("config");
        Files.createDirectories(config);
        FabricLoaderImpl.INSTANCE.setConfigDir(config);
        ClassLoader loader = getClass().getClassLoader();
        // Each entrypoint is taken as a class name with a public no-argument constructor; Fabric
        // Loader also accepts method and field references through language adapters, which this
        // loop does not.
        for (String name : mainEntrypoints)
            ((ModInitializer) Class.forName(name, true, loader).getConstructor().newInstance()).onInitialize();
        for (String name : clientEntrypoints)
            ((ClientModInitializer) Class.forName(name, true, loader).getConstructor().newInstance()).onInitializeClient();
        // The four mixin targets load now, so a mixin that cannot be applied stops the start.
        for (String target : List.of("net.minecraft.class_1309", "net.minecraft.class_4184", "net.minecraft.class_757", "net.minecraft.class_591"))
            Class.forName(target, true, loader);
        client = new class_310();
        client.output = line -> out.append(line).append('\n');
        startServer();
    }

    private void startServer() throws Exception {
        server = new MinecraftServer(runDir.resolve("world"));
        dispatcher = new CommandDispatcher<>();
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157(), class_2170.class_5364.field_25419);
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server);
        class_3222 p = new class_3222(server, server.method_30002(), PLAYER_NAME, PLAYER_UUID);
        p.method_5808(0.5, 64, 0.5, 0, 0);
        join(p);
    }

    private void join(class_3222 p) {
        player = p;
        p.setPermissionLevel(opLevel);
        p.output = line -> out.append(line).append('\n');
        server.method_3760().add(p);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_3244(p), PayloadPipes.senderTo(), server);
        step();
    }

    private void leave() {
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(new class_3244(player), server);
        client.disconnect();
        server.method_3760().remove(player);
        PayloadPipes.clear();
    }

    private void stopServer() {
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(server);
        leave();
        server.saveStates();
        ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(server);
    }

    /**
     * One game tick: payloads to the server, the server tick, the client mirrors the server, payloads
     * to the client, the client tick.
     */
    private void step() {
        // Everything here runs in order on this one thread, so a payload sent during the server
        // tick is handled by the client in the same step; in the game the integrated server and
        // the client run on separate threads.
        PayloadPipes.deliverToServer(player);
        server.tick();
        client.mirror(server.method_30002(), player);
        PayloadPipes.deliverToClient();
        client.tick();
    }

    @Override
    public String apply(String line) {
        out.setLength(0);
        try {
            run(line.trim());
        } catch (CommandSyntaxException e) {
            out.append(e.getMessage()).append('\n');
        } catch (Exception e) {
            out.append("[error] ").append(e).append('\n');
        }
        return out.toString().stripTrailing();
    }

    private void run(String line) throws Exception {
        if (line.isEmpty()) return;
        if (line.startsWith("/")) {
            dispatcher.execute(line.substring(1), player.getCommandSource());
            return;
        }
        String[] a = line.split("\\s+");
        class_3218 world = server.method_30002();
        switch (a[0]) {
            // Runs the requested steps at once with no pacing, unlike the game, which ticks about
            // twenty times a second; a count of zero or less runs none.
            case "tick" -> { int n = a.length > 1 ? Integer.parseInt(a[1]) : 1; for (int i = 0; i < n; i++) step(); }
            case "key" -> client.pressKey(a[1].equals("escape") ? ESCAPE : binding(a[1]).getCode());
            case "keys" -> {
                for (class_304 k : KeyBindingRegistry.all())
                    out.append("key ").append(k.getTranslationKey()).append(' ').append(k.method_16007().getString()).append(' ')
                        .append(k.getCategory()).append(" \"").append(class_2561.method_43471(k.getTranslationKey()).getString()).append("\"\n");
            }
            case "use" -> {
                class_1799 stack = player.method_6047();
                class_1271<class_1799> result = stack.method_7909().method_7836(world, player, class_1268.field_5808);
                player.method_6122(class_1268.field_5808, result.method_5466());
            }
            case "slot" -> player.method_31548().selectedSlot = Integer.parseInt(a[1]) - 1;
            case "look" -> player.method_5808(player.method_23317(), player.method_23318(), player.method_23321(), f(a[1]), f(a[2]));
            case "tp" -> player.method_5808(d(a[1]), d(a[2]), d(a[3]), player.method_36454(), player.method_36455());
            case "spawn" -> {
                class_1309 e = switch (a[1]) {
                    case "zombie" -> new class_1642(world);
                    case "cow" -> new class_1430(world);
                    case "wolf" -> { class_1493 w = new class_1493(world); w.setOwner(player.method_5667()); yield w; }
                    default -> throw new IllegalArgumentException("unknown kind " + a[1]);
                };
                e.method_5808(d(a[2]), d(a[3]), d(a[4]), 0, 0);
                if (a.length > 5) e.method_6033(f(a[5]));
                world.method_8649(e);
                out.append("spawned ").append(a[1]).append(" #").append(e.method_5628()).append('\n');
            }
            case "hurt" -> {
                player.method_5643(source(world.method_48963(), a[2]), f(a[1]));
                out.append(String.format(Locale.ROOT, "health %.2f / %.2f%n", player.method_6032(), player.method_6063()));
            }
            case "op" -> { opLevel = Integer.parseInt(a[1]); player.setPermissionLevel(opLevel); }
            case "frame" -> {
                client.renderFrame(Path.of(a[1])).forEach(l -> out.append(l).append('\n'));
                if (client.lastDrawContext() != null) out.append("text ").append(String.join(" | ", client.lastDrawContext().drawnText())).append('\n');
            }
            case "block" -> out.append("block ").append(world.method_8320(class_2338.method_49637(d(a[1]), d(a[2]), d(a[3])))).append('\n');
            case "click" -> client.click(d(a[1]), d(a[2]));
            case "close" -> { if (client.field_1755 != null) client.field_1755.method_25419(); }
            case "status" -> status(world);
            case "gamemode" -> player.setCreative(a[1].equals("creative"));
            case "explevels" -> player.field_7520 = Integer.parseInt(a[1]);
            case "tooltip" -> tooltip(player.method_6047());
            case "tab" -> {
                FabricItemGroupEntries entries = new FabricItemGroupEntries();
                ItemGroupEvents.modifyEntriesEvent(class_7706.field_40202).invoker().modifyEntries(entries);
                for (class_1799 s : entries.getStacks()) out.append("tab ").append(s).append('\n');
            }
            case "packets" -> PayloadPipes.clientLog = a[1].equals("on") ? p -> out.append("[packet] ").append(p).append('\n') : null;
            case "drop" -> { // the whole selected hotbar stack, thrown from the eyes as the drop key does
                class_1661 inv = player.method_31548();
                class_1799 stack = inv.method_5438(inv.selectedSlot);
                inv.method_5447(inv.selectedSlot, class_1799.field_8037);
                player.method_7328(stack, true);
            }
            case "weather" -> world.setThundering(a[1].equals("thunder"));
            case "die" -> player.method_5643(world.method_48963().generic(), Float.MAX_VALUE);
            case "respawn" -> {
                class_3222 old = player;
                class_3222 fresh = server.method_3760().respawnPlayer(old);
                fresh.setPermissionLevel(opLevel);
                fresh.output = old.output;
                player = fresh;
                ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(old, fresh, false);
            }
            case "rejoin" -> { leave(); join(player); }
            case "restart" -> { stopServer(); startServer(); }
            case "quit" -> { stopServer(); out.append("bye\n"); }
            default -> out.append("[error] unknown command: ").append(a[0]).append('\n');
        }
    }

    private static class_304 binding(String name) {
        for (class_304 k : KeyBindingRegistry.all())
            if (k.getTranslationKey().equals("key.brirevio." + name)) return k;
        throw new IllegalArgumentException("no key binding key.brirevio." + name);
    }

    private static class_1282 source(class_8109 sources, String kind) {
        return switch (kind) {
            case "generic" -> sources.generic();
            case "lightning" -> sources.method_48809();
            case "fall" -> sources.fall();
            case "fire" -> sources.onFire();
            case "explosion" -> sources.explosion();
            case "projectile" -> sources.arrow();
            default -> throw new IllegalArgumentException("unknown damage kind " + kind);
        };
    }

    private void status(class_3218 world) {
        out.append(String.format(Locale.ROOT, "player %s pos %.2f %.2f %.2f vel %.3f %.3f %.3f health %.2f/%.2f%s%n",
            PLAYER_NAME, player.method_23317(), player.method_23318(), player.method_23321(),
            player.method_18798().field_1352, player.method_18798().field_1351, player.method_18798().field_1350,
            player.method_6032(), player.method_6063(), player.isDead() ? " dead" : ""));
        out.append("flight allow=").append(player.method_31549().field_7478).append(" flying=").append(player.method_31549().field_7479)
            .append(" creative=").append(player.method_7337()).append(" onGround=").append(player.method_24828()).append('\n');
        out.append("effects ").append(player.effectsDescription()).append('\n');
        out.append(String.format(Locale.ROOT, "flySpeed %.3f modifiers %s%n", player.method_31549().method_7252(), player.modifiersDescription()));
        class_1661 inv = player.method_31548();
        out.append("held ").append(player.method_6047()).append(" (slot ").append(inv.selectedSlot + 1).append(")\n");
        for (int i = 0; i < inv.method_5439(); i++) {
            class_1799 s = inv.method_5438(i);
            if (!s.isEmpty()) out.append("inv ").append(i).append(": ").append(s).append('\n');
        }
        for (class_1297 e : world.getEntities()) {
            if (e == player) continue;
            out.append(String.format(Locale.ROOT, "entity #%d %s pos %.2f %.2f %.2f", e.method_5628(), e.kindName(),
                e.method_23317(), e.method_23318(), e.method_23321()));
            if (e instanceof class_1309 l) out.append(String.format(Locale.ROOT, " health %.2f/%.2f", l.method_6032(), l.method_6063()));
            if (e instanceof class_1542 i) out.append(' ').append(i.method_6983());
            out.append('\n');
        }
    }

    private void tooltip(class_1799 stack) {
        class_1792 item = stack.method_7909();
        List<class_2561> lines = new ArrayList<>();
        item.method_7851(stack, new class_1792.class_9635() {}, lines, new class_1836() {});
        out.append("name ").append(stack.getName().getString()).append(" glint=").append(item.method_7886(stack)).append('\n');
        for (class_2561 t : lines) out.append("tooltip ").append(t.getString()).append('\n');
    }

    private static float f(String s) { return Float.parseFloat(s); }
    private static double d(String s) { return Double.parseDouble(s); }
}
