package com.brirevio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

/** Jobs 17-19 through the game: cinematics, effects, poses and the cape, as `frame` reports them. */
class ClientVisualsTest {
    private static final String EYE = "camera 0.500 65.620 0.500 0.00 0.00";

    /** The number after label in the frame output, e.g. "effect quads 12". */
    private static double num(String out, String label) {
        Matcher m = Pattern.compile("(?m)^" + label + " (-?[0-9.]+)").matcher(out);
        assertTrue(m.find(), () -> label + " in:\n" + out);
        return Double.parseDouble(m.group(1));
    }

    private static String camera(String out) {
        return out.substring(out.indexOf("camera"), out.indexOf("fov"));
    }

    /** Alpha and RGB of the middle pixel of a frame's PNG. */
    private static int middle(GameSession game, String png) throws Exception {
        BufferedImage image = ImageIO.read(game.runDir.resolve(png).toFile());
        return image.getRGB(image.getWidth() / 2, image.getHeight() / 2);
    }

    @Test
    void cinematicsPlayTheirCameraAndEndByThemselvesOrBySkip() throws Exception {
        GameSession game = new GameSession();
        Path f = game.runDir.resolve("f.png");
        game.expect("LV 1", "/thor give_mjolnir", "tick", "frame " + f);
        // Bifrost plays 72 ticks, letterboxed, then gives the view back on its own.
        assertFalse(game.run("/thor bifrost", "tick 30", "frame " + f).contains("fov 70.00"));   // the shot's FOV
        BufferedImage bars = ImageIO.read(f.toFile());
        assertTrue(bars.getRGB(240, 3) >>> 24 == 0xFF && bars.getRGB(240, 266) >>> 24 == 0xFF && bars.getRGB(240, 135) >>> 24 < 0x80);
        game.expect("camera 0.500 65.620 20.500 0.00 0.00", "tick 42", "frame " + f);
        String[][] moves = {{"ultimate", "RAGNAROK"}, {"bifrost", "BIFROST TRANSIT"}, {"skyfall", "STORMBREAKER SKYFALL"},
                {"godstorm", "GOD OF THUNDER"}};
        for (String[] move : moves) {
            String early = game.run("/thor " + move[0], "tick", "frame " + f);
            String later = game.run("tick 20", "frame " + f);
            assertFalse(later.contains("LV 1"), later);                       // the panel is hidden
            assertTrue(later.contains(move[1]) && later.contains("skip"), later);   // title and skip hint
            assertFalse(early.contains("skip"), early);                      // the hint fades in, not opaque at alpha 0
            assertTrue(!early.contains(" 65.620 ") && !camera(early).equals(camera(later)), early + later);
            game.expect("LV 1", "key skip", "tick", "frame " + f);
        }
        // A turn typed in the tick of the cast frames the shot as a turn a tick before it does.
        String turned = camera(game.run("look 90 0", "tick", "/thor godstorm", "tick 5", "frame " + f, "key skip", "look 0 0", "tick 100"));
        String same = camera(game.run("look 90 0", "/thor godstorm", "tick 5", "frame " + f, "key skip", "tick"));
        assertEquals(Double.parseDouble(turned.split(" ")[4]), Double.parseDouble(same.split(" ")[4]), 1.0, turned + same); // yaw
        game.config("camera_fov_effects", "false");
        String fov = game.run("/thor bifrost", "tick 5", "frame " + f);
        assertTrue(fov.contains("fov 70.00") && !fov.contains(" 65.620 "), fov);
        game.config("enable_cinematics", "false");
        String off = game.run("key skip", "tick 5", "/thor bifrost", "tick 5", "frame " + f);
        assertTrue(off.contains("LV 1"), off);                               // no cinematic hides the panel
    }

    @Test
    void effectPayloadsBecomeEffectsParticlesQuadsPulsesAndImpactFrames() throws Exception {
        GameSession game = new GameSession();
        game.config("debug", "true");
        String charge = game.run("/thor give_mjolnir", "/thor smash", "tick", "frame f.png");
        assertTrue(charge.contains("effects: 2 ") && num(charge, "effect quads") > 0 && num(charge, "particles") > 0, charge);
        String slam = game.run("tick 11", "frame " + game.runDir.resolve("slam.png"));
        assertTrue(!slam.contains(EYE) && num(slam, "fov") > 70, slam);      // shake moves the view
        assertTrue((middle(game, "slam.png") & 0xFFFFFF) < 0x909090, slam);  // impact stage 1: the black frame (under the flash)
        game.run("tick 2", "frame " + game.runDir.resolve("freeze.png"));
        assertEquals(0xFF, middle(game, "freeze.png") & 0xFF);              // stage 2: the accent colour freeze
        String after = game.run("tick 3", "frame " + game.runDir.resolve("tail.png"));
        assertTrue(after.contains("effects: ") && (middle(game, "tail.png") >>> 24) > 0, after);  // flash tint
        game.expect("effect quads 0", "tick 20", "frame f.png");
        game.expect("effects: 0 ", "frame f.png");
        // ThorHud's screen flash (Thunderclap's blast), then its dim (Ragnarok's backdrop), over the screen
        game.run("/thor thunderclap", "tick 15", "frame " + game.runDir.resolve("flash.png"),
            "/thor ultimate", "tick 50", "frame " + game.runDir.resolve("dim.png"));
        assertTrue(middle(game, "flash.png") >>> 24 > 0 && (middle(game, "flash.png") & 0xFFFFFF) == 0xFFFFFF
            && middle(game, "dim.png") >>> 24 > 0 && (middle(game, "dim.png") & 0xFFFFFF) == 0x050A18);
        double before = num(game.run("frame f.png"), "particles");   // the camera follows the player between frames
        assertTrue(num(game.run("tp 400 64 0", "tick", "/thor thunderclap", "tick 3", "frame f.png"), "particles") > before);
    }

    @Test
    void flightAndCastPosesDriveTheModelsLimbs() throws Exception {
        GameSession game = new GameSession();
        game.expect("arms 0.000 0.000 0.098", "tick", "frame f.png");
        String up = game.run("/thor flight", "tick", "frame f.png", "frame f.png", "frame f.png");
        assertTrue(num(up.substring(up.lastIndexOf("arms")), "arms") < -1.0, up);   // right arm swings overhead while rising
        game.run("/thor flight", "tick 30");
        game.expect("legs 0.000 0.000 0.000 0.000 0.000 0.000", "frame f.png");
        String cast = game.run("/thor give_mjolnir", "/thor flight", "tick 5", "/thor ultimate", "tick 70", "frame f.png");
        assertTrue(num(cast, "arms") < -2.9, cast);                         // the cast pose's overhead hold, not flight's
    }

    @Test
    void theCapeShowsWithAWeaponOrInFlight() throws Exception {
        GameSession game = new GameSession();
        game.expect("cape vertices 0", "tick", "frame f.png");
        game.expect("cape vertices 24", "/thor flight", "tick 3", "frame f.png");
        game.expect("cape vertices 0", "/thor flight", "tick 30", "frame f.png");
        game.expect("cape vertices 24", "/thor give_stormbreaker", "slot 5", "tick", "frame f.png");
    }
}
