/*
 * Two tests drive a running game through GameSession lines. One checks that /thor reload applies
 * an edited brirevio.json and keeps the values in force when the file no longer parses. The other
 * checks the give commands, the minimum of 1 on level and xp, and the operator gate on /thor.
 */
package com.brirevio;

import static com.brirevio.GameSession.health;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class ConfigAndCommandsTest {
    /**
     * Each run spawns one more zombie, so successive runs in one session hit #3, #4 and #5.
     */
    private static final String[] SMASH = {"spawn zombie 0.5 64 3", "/thor smash", "tick 15", "status"};

    @Test
    void reloadAppliesAnEditedConfigAndKeepsItWhenTheFileIsMalformed() throws Exception {
        GameSession game = new GameSession();
        Path config = game.runDir.resolve("config/brirevio.json");
        game.run("/thor give_mjolnir");
        float once = 20 - health(game.run(SMASH), 3);
        Files.writeString(config, Files.readString(config).replace("\"damage_multiplier\": 1.0", "\"damage_multiplier\": 2.0"));
        game.expect("Brirevio config reloaded", "/thor reload");
        assertEquals(2 * once, 20 - health(game.run(SMASH), 4), 0.01);
        // This is truncated JSON. Reload still reports success but keeps 2.0, so the next smash
        // still does 2 x once, not 5 x once.
        Files.writeString(config, "{ \"damage_multiplier\": 5.0,");
        game.expect("Brirevio config reloaded", "/thor reload");
        assertEquals(2 * once, 20 - health(game.run(SMASH), 5), 0.01);
    }

    @Test
    void giveCommandsOpGateAndArgumentRanges() throws Exception {
        GameSession game = new GameSession();
        String out = game.run("/thor give_mjolnir", "/thor give_stormbreaker", "status");
        assertTrue(out.contains("inv 0: 1 brirevio:mjolnir") && out.contains("inv 1: 1 brirevio:stormbreaker"), out);
        game.expect("Integer must not be less than 1, found 0", "/thor level 0");
        game.expect("Integer must not be less than 1, found 0", "/thor xp 0");
        game.expect("Unknown or incomplete command", "op 0", "/thor give_mjolnir");
        assertTrue(!game.run("status").contains("inv 2"));
    }
}
