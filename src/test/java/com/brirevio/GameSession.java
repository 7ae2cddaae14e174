package com.brirevio;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import host.boot.Launcher;

/** Test helper: one game started through the stand-in loader (mixins applied) in a temporary run folder. */
public final class GameSession {
    public final Path runDir;
    private final Function<String, String> game;

    public GameSession() throws Exception {
        runDir = Files.createTempDirectory("brirevio-test");
        game = Launcher.start(runDir);
    }

    /** Runs the command lines one by one and returns everything they printed. */
    public String run(String... lines) {
        StringBuilder out = new StringBuilder();
        for (String line : lines) out.append(game.apply(line)).append('\n');
        return out.toString();
    }

    /** Sets an option in brirevio.json and reloads the config with /thor reload. */
    public void config(String option, String value) throws Exception {
        Path file = runDir.resolve("config/brirevio.json");
        Files.writeString(file, Files.readString(file).replaceAll("\"" + option + "\": [^,\\n]+", "\"" + option + "\": " + value));
        expect("Brirevio config reloaded", "/thor reload");
    }

    /** The health of entity #id in the last status line that lists it, or -1 when none does. */
    public static float health(String status, int id) {
        Matcher m = Pattern.compile("entity #" + id + " \\S+ pos \\S+ \\S+ \\S+ health ([\\d.]+)/").matcher(status);
        float health = -1;
        while (m.find()) health = Float.parseFloat(m.group(1));
        return health;
    }

    /** Runs the lines and checks that their output contains the text. */
    public String expect(String text, String... lines) {
        String out = run(lines);
        assertTrue(out.contains(text), () -> "expected \"" + text + "\" in:\n" + out);
        return out;
    }
}
