/*
 * Stand-in loader (the start): does for the mod what Fabric Loader and the game do. It reads
 * fabric.mod.json from the class path, boots Mixin with the mod's mixin configs, and starts an
 * integrated game (host.Game) in a class loader whose classes Mixin transforms; then it feeds the
 * game typed commands from standard input, one a line, and prints what the player would see.
 * Written for Brirevio's build; not Fabric Loader's code.
 *
 * Usage: java -cp ... host.boot.Launcher [runFolder]   (default: run)
 */
package host.boot;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public final class Launcher {
    private static JsonObject mod;

    private Launcher() {}

    public static void main(String[] args) throws Exception {
        Function<String, String> game = start(Path.of(args.length > 0 ? args[0] : "run"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        boolean quit = false;
        while (!quit && (line = in.readLine()) != null) {
            quit = line.trim().equals("quit");
            String out = game.apply(line);
            if (!out.isEmpty()) System.out.println(out);
        }
        if (!quit) game.apply("quit");
    }

    /** Starts one game in runDir; the function runs one typed command and returns what it printed. */
    @SuppressWarnings("unchecked")
    public static synchronized Function<String, String> start(Path runDir) throws Exception {
        boot();
        GameClassLoader loader = new GameClassLoader(Launcher.class.getClassLoader());
        MixinHostService.gameLoader = loader;
        Thread.currentThread().setContextClassLoader(loader);
        Class<?> game = Class.forName("host.Game", true, loader);
        return (Function<String, String>) game.getConstructor(Path.class, List.class, List.class)
            .newInstance(runDir, entrypoints("main"), entrypoints("client"));
    }

    /** Boots Mixin once per process with every mixin config that fabric.mod.json names. */
    private static void boot() throws Exception {
        if (mod != null) return;
        JsonObject json;
        try (InputStream in = Launcher.class.getClassLoader().getResourceAsStream("fabric.mod.json")) {
            if (in == null) throw new IOException("fabric.mod.json is not on the class path");
            json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        System.setProperty("mixin.service", MixinHostService.class.getName());
        System.setProperty("mixin.bootstrapService", MixinHostBootstrap.class.getName());
        MixinBootstrap.init();
        for (JsonElement config : json.getAsJsonArray("mixins")) Mixins.addConfiguration(config.getAsString());
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        mod = json;
    }

    private static List<String> entrypoints(String kind) {
        List<String> names = new ArrayList<>();
        JsonObject all = mod.getAsJsonObject("entrypoints");
        JsonArray list = all == null ? null : all.getAsJsonArray(kind);
        if (list != null) for (JsonElement e : list) names.add(e.getAsString());
        return names;
    }
}
