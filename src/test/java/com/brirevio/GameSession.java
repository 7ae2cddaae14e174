package com.brirevio;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Function;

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

    /** Runs the lines and checks that their output contains the text. */
    public String expect(String text, String... lines) {
        String out = run(lines);
        assertTrue(out.contains(text), () -> "expected \"" + text + "\" in:\n" + out);
        return out;
    }
}
