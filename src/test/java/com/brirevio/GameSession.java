package com.brirevio;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import host.boot.Launcher;

/**
 * Test helper: one game started through the stand-in loader (mixins applied) in a temporary run
 * folder, deleted when the tests' JVM exits.
 */
public final class GameSession {
    public final Path runDir;
    private final Function<String, String> game;

    public GameSession() throws Exception {
        runDir = Files.createTempDirectory("brirevio-test");
        Runtime.getRuntime().addShutdownHook(new Thread(() -> delete(runDir)));
        game = Launcher.start(runDir);
    }

    private static void delete(Path dir) {
        try (Stream<Path> paths = Files.walk(dir)) {
            paths.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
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

    /** The health of entity #id in the last status line that lists it; fails when none does. */
    public static float health(String status, int id) {
        Matcher m = Pattern.compile("entity #" + id + " \\S+ pos \\S+ \\S+ \\S+ health ([\\d.]+)/").matcher(status);
        Float health = null;
        while (m.find()) health = Float.parseFloat(m.group(1));
        assertNotNull(health, () -> "entity #" + id + " is not listed in:\n" + status);
        return health;
    }

    /** True when no line of the status lists entity #id: it died. */
    public static boolean dead(String status, int id) {
        return !status.contains("entity #" + id + " ");
    }

    /** Runs the lines and checks that their output contains the text. */
    public String expect(String text, String... lines) {
        String out = run(lines);
        assertTrue(out.contains(text), () -> "expected \"" + text + "\" in:\n" + out);
        return out;
    }
}
