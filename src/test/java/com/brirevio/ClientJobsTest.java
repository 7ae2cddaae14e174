/*
 * Runs the client through GameSession and checks what it draws. `frame` writes a PNG under runDir
 * and prints report lines, and the last line starting with "text" holds the HUD text. The tests
 * cover key bindings, the HUD panel and ability dock, HUD mode cycling with its saved config, the
 * skill tree screen driven by pixel clicks, clearing on rejoin, and ClientProgress's parsing of
 * progress strings. Click and pixel coordinates are tied to the screen layout, so moving a widget
 * moves them too.
 */
package com.brirevio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brirevio.client.ClientProgress;
import com.brirevio.progression.Skill;

import java.awt.image.BufferedImage;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

/** The client's jobs: key bindings, HUD, HUD modes, skill tree screen, rejoin. */
class ClientJobsTest {
    /**
     * This is the pixel colour at the top edge of a locked dock slot.
     */
    private static final int LOCKED_EDGE = 0xFF2A2B30;

    private static String text(String out) {
        // reduce keeps the last "text" line, so only the latest frame's HUD is read, and an output
        // with no frame gives "".
        return out.lines().filter(l -> l.startsWith("text")).reduce((a, b) -> b).orElse("");
    }

    private static String frame(GameSession game, String name) {
        return "frame " + game.runDir.resolve(name);
    }

    private static BufferedImage png(GameSession game, String name) throws Exception {
        return ImageIO.read(game.runDir.resolve(name).toFile());
    }

    @Test
    void keyBindingsHaveTheirDefaultKeysAndLanguageNames() throws Exception {
        String keys = new GameSession().run("keys");
        for (String k : new String[] {"lightning R \"Storm Strike\"", "thunderclap G \"Thunderclap\"", "ultimate U \"Ragnarok\"",
                "smash T \"Mjolnir Smash\"", "skyfall V \"Stormbreaker Skyfall\"", "godstorm Y \"God of Thunder\"",
                "bifrost B \"Bifrost\"", "flight H \"Flight\"", "eye C \"Eye of the Storm\"", "skip K \"Skip Cinematic\"",
                "skilltree J \"Skill Tree\"", "hudmode X \"HUD Mode\""}) {
            // A split limit of 3 keeps the quoted language name, spaces and all, in one piece.
            String[] p = k.split(" ", 3);
            assertTrue(keys.contains("key key.brirevio." + p[0] + " " + p[1] + " category.brirevio " + p[2]), k + " in\n" + keys);
        }
    }

    @Test
    void hudShowsPanelDockCooldownCastFlashBannerAndFlightBar() throws Exception {
        GameSession game = new GameSession();
        String hud = text(game.run("/thor give_mjolnir", "/thor level 5", "tick 2", frame(game, "full.png")));
        // Going from level 1 to 5 shows 5 skill points and the XP needed for the next level.
        assertTrue(hud.contains("LV 5 | AWAKENING | 0 / 591 | ᛟ 5 SKILL POINTS  [J]"), hud);
        assertTrue(hud.contains("| R | T | G | Y | U | B | H | C |"), hud);          // no Skyfall slot with Mjolnir
        assertTrue(hud.contains("LEVEL 1  →  5 | +5 SKILL POINTS"), hud);
        BufferedImage img = png(game, "full.png");
        // Eight 18 px slots from y = 41, 22 apart: Storm Strike unlocked, Thunderclap (third) locked.
        assertNotEquals(LOCKED_EDGE, img.getRGB(463, 41));
        // The third slot's top is at 41 + 2 × 22 = 85.
        assertEquals(LOCKED_EDGE, img.getRGB(463, 85));
        for (int y = 0; y < img.getHeight(); y++)
            for (int x = 0; x < img.getWidth(); x++) assertNotEquals(0xFFF800F8, img.getRGB(x, y), "missing texture");

        hud = text(game.run("key lightning", "tick 3", frame(game, "cast.png")));
        // Three ticks after the cast, the R slot shows 3.9 s still to wait.
        assertTrue(hud.contains("| 3.9 | R |") && hud.contains("STORM STRIKE"), hud);
        hud = text(game.run("/thor give_stormbreaker", "slot 2", "gamemode survival", "/thor flight", "tick 2", frame(game, "fly.png")));
        // Holding Stormbreaker adds a V slot for Skyfall between G and Y.
        assertTrue(hud.contains("| R | T | G | V | Y |") && hud.contains("STORM FLIGHT"), hud);
    }

    @Test
    void hudModeKeyCyclesSavesAndHidesThePanel() throws Exception {
        GameSession game = new GameSession();
        game.run("/thor give_mjolnir", "/thor level 5", "tick 2");
        String out = game.expect("[actionbar] Thor HUD: MINIMAL", "key hudmode", "tick", frame(game, "min.png"));
        // Each press cycles FULL, MINIMAL, OFF and back, and writes the mode's index to
        // config/brirevio.json at once.
        assertTrue(Files.readString(game.runDir.resolve("config/brirevio.json")).contains("\"hud_mode\": 1"));
        assertFalse(text(out).contains("LV 5"), out);
        // MINIMAL keeps only the XP strip, drawn in half-transparent black.
        assertEquals(0x7F000000, png(game, "min.png").getRGB(10, 269));          // the slim XP strip
        out = game.expect("[actionbar] Thor HUD: OFF", "key hudmode", "tick", frame(game, "off.png"));
        // In OFF mode no HUD text is drawn, leaving just the bare "text" label.
        assertEquals("text", text(out).trim());
        assertTrue(Files.readString(game.runDir.resolve("config/brirevio.json")).contains("\"hud_mode\": 2"));
        out = game.expect("[actionbar] Thor HUD: FULL", "key hudmode", "tick", frame(game, "full.png"));
        assertTrue(text(out).contains("LV 5"), out);
    }

    @Test
    void skillTreeOpensSelectsUnlocksRespecsAndCloses() throws Exception {
        GameSession game = new GameSession();
        game.run("/thor give_mjolnir", "/thor level 5", "explevels 10", "/thor ultimate", "tick");
        // The tree does not open while the ultimate's cinematic plays, but once the cinematic is
        // skipped the same key opens it.
        assertFalse(game.run("key skilltree", "tick", frame(game, "t.png")).contains("ESC close"));   // cinematic plays
        game.expect("ESC close", "key skip", "tick 2", "key skilltree", "tick", frame(game, "t.png"));
        // Storm Charges sits below Storm Strike.
        game.expect("STORM CHARGES   LV 0/1 | Powerful kills build up to 5 charges. Each adds +2% damage (max +10%). | Next level 1 "
                + "| Cost: 2 SP | Mastery: Lv 8 | Requires: Storm Strike 2 | Locked by prerequisite", "click 53 110", frame(game, "t.png"));
        // Selecting Storm Strike and pressing UNLOCK spends one point: the node rises to rank 2
        // and the points fall from 5 to 4.
        String out = game.run("click 53 80", frame(game, "t.png"), "packets on", "click 420 243", "tick 2", frame(game, "t.png"));
        assertTrue(out.contains("ProgressS2C[data=5,0,4,") && out.contains("STORM_STRIKE:2"), out);
        assertTrue(out.contains("SKILL POINTS  4") && out.contains("ᛟ 4 SKILL POINTS") && out.contains("STORM STRIKE   LV 2/5 |") && out.contains("Mastery level too low"), out);
        assertFalse(game.run("click 336 243", "tick 2").contains("ProgressS2C"));     // first RESPEC click only arms
        // The second click resets the tree and returns the points to 5.
        game.expect("ProgressS2C[data=5,0,5,", "click 336 243", "tick 2");
        // While the tree is open, its key closes it, and so does escape.
        assertFalse(game.run("key skilltree", "tick", frame(game, "t.png")).contains("ESC close"));
        game.expect("ESC close", "key skilltree", "tick", frame(game, "t.png"));
        assertFalse(game.run("key escape", "tick", frame(game, "t.png")).contains("ESC close"));
        // With no frame typed, a click still meets the screen as drawn: Flight, then UNLOCK.
        game.expect("FLIGHT:1]", "/thor level 7", "key skilltree", "tick", "click 349 85", "click 421 243", "tick 2");
    }

    @Test
    void rejoinClearsTheClientMirror() throws Exception {
        GameSession game = new GameSession();
        game.run("/thor give_mjolnir", "/thor level 5", "key lightning", "tick 3", "/thor flight", "tick 3", "/thor ultimate", "tick 3");
        String out = game.run("rejoin", frame(game, "j.png"));
        // After rejoin the arm rotations are zero, which rules out any leftover flight or cast
        // pose.
        assertTrue(out.matches("(?s).*arms 0.000 0.000 \\S+ 0.000 0.000 .*"), out);   // no flight or cast pose left
        String hud = text(out);
        assertTrue(hud.startsWith("text ᛉ | LV 5 | AWAKENING"), out);                   // panel, not the cinematic
        for (String gone : new String[] {"3.", "STORM STRIKE", "RAGNAROK", "MASTERY INCREASED"}) assertFalse(hud.contains(gone), out);
        // No effects are drawn after rejoin, while the camera at y 67.617 sits about 2 blocks
        // above standing eye height.
        assertTrue(out.contains("effect quads 0") && out.contains("camera 0.500 67.617 0.500"), out); // still in the air
    }

    @Test
    void progressMirrorParsesAndDetectsLevelUps() {
        ClientProgress.clear();
        // The fields are level, XP and skill points, and the eighth is the level-up flag. After
        // the pipe come node:rank pairs.
        ClientProgress.apply("5,100,3,2,0,0,0,1,0|SMASH:2,FLIGHT:1");
        assertEquals(5, ClientProgress.level);
        assertEquals(100, ClientProgress.xp);
        assertEquals(2, ClientProgress.node(Skill.SMASH));
        // This is a rise from clear's level 1 with the flag set, so it records a level-up from 1
        // to 5 with 3 points gained.
        assertTrue(ClientProgress.levelUpAt > 0);
        assertEquals(1, ClientProgress.levelFrom);
        assertEquals(3, ClientProgress.spGained);
        ClientProgress.apply("6,0,3,2,0,0,0,1,0|");        // points did not rise: still shows +1; no nodes: tree emptied
        assertEquals(1, ClientProgress.spGained);
        assertTrue(ClientProgress.nodes.isEmpty());
        ClientProgress.apply("6,5,3,2,0,0,0,1,0|");        // flag without a rise is no level-up
        ClientProgress.apply("7,5,3,2,0,0,0,0,0|");        // a rise without the flag neither
        // Neither later apply replaced the level-up recorded from 5 to 6.
        assertEquals(5, ClientProgress.levelFrom);
        assertEquals(6, ClientProgress.levelTo);
        ClientProgress.clear();
        assertEquals(1, ClientProgress.level);
        // clear resets the level to 1 and zeroes the level-up time.
        assertEquals(0, ClientProgress.levelUpAt);
    }
}
