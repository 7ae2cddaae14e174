/*
 * Starts one game session and checks that start-up wrote config/brirevio.json as a JSON object
 * holding each listed option; only the keys are checked, not their values.
 */
package com.brirevio;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class StartTest {
    @Test
    void startInitialisesTheModAndWritesTheConfig() throws Exception {
        GameSession game = new GameSession();
        Path config = game.runDir.resolve("config/brirevio.json");
        assertTrue(Files.exists(config));
        // Gson throws here if the file is not JSON or not an object, which fails the test.
        JsonObject json = JsonParser.parseString(Files.readString(config)).getAsJsonObject();
        for (String option : new String[] {"damage_multiplier", "destruction_enabled", "ultimate_enabled", "flight_enabled",
                "enable_cinematics", "camera_fov_effects", "hud_mode", "thor_level_cap", "respec_enabled", "respec_cost_levels"})
            assertTrue(json.has(option), option);
    }
}
