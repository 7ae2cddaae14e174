/*
 * Runs Thor progression inside a game session: XP from kills and commands, level-ups, skill points
 * and the cap, unlocks through the tree screen and through UnlockC2S, respecs and their limits,
 * saving across a restart, wielding buffs and the damage of unlocked skills. Most checks read the
 * last ProgressS2C payload. As the XP test traces, its first three fields are level, XP within the
 * level and unspent skill points, and the unlocked nodes follow the bar.
 */
package com.brirevio;

import static com.brirevio.GameSession.health;
import static com.brirevio.SkillTreePayloads.send;
import static com.brirevio.SkillTreePayloads.unlock;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ProgressionTest {
    /** The last progress payload the client received in this output. */
    private static String progress(String out) {
        String last = null;
        // 26 is the length of the prefix "[packet] ProgressS2C[data=", and the dropped last
        // character is the closing bracket; the result is null when no line has the prefix.
        for (String l : out.split("\n")) if (l.startsWith("[packet] ProgressS2C[data=")) last = l.substring(26, l.length() - 1);
        return last;
    }

    @Test
    void weaponKillsGiveXpAndFirstBloodWithDiminishingReturnsAndAnimalsGiveNothing() throws Exception {
        GameSession game = new GameSession();
        game.run("/thor give_mjolnir", "spawn zombie 0.5 64 3 2", "spawn cow 0.5 64 2.5 2", "packets on", "tick 40");
        String out = game.expect("CHALLENGE COMPLETE: First Blood  +60 Thor XP", "/thor smash", "tick 15", "status");
        assertTrue(out.contains("ProgressS2C[data=1,32,0,") && !out.contains(" cow "), out); // 20 HP x 1.6; the cow adds nothing
        // 32 + 60 = 92 XP at level 1, which needs 45, so the player reaches level 2 with 47 left
        // over and one skill point.
        assertEquals("2,47,1,0,0,0,60,1,0|STORM_STRIKE:1,SMASH:1", progress(out));
        out = game.run("spawn zombie 0.5 64 3 2", "tick 40", "/thor smash", "tick 15");
        assertEquals("2,77,1,0,0,0,30,0,0|STORM_STRIKE:1,SMASH:1", progress(out), out); // 32 x 0.94
    }

    @Test
    void xpAndLevelCommandsFollowTheCurveGrantPointsAndHealthAndStopAtTheCap() throws Exception {
        GameSession game = new GameSession();
        game.run("packets on");
        assertEquals("1,44,0,0,0,0,44,0,0|STORM_STRIKE:1,SMASH:1", progress(game.run("/thor xp 44", "tick")));
        // 44 + 1 reaches the 45 needed at level 1, giving level 2 with no XP left and the first
        // skill point.
        assertEquals("2,0,1,0,0,0,1,1,0|STORM_STRIKE:1,SMASH:1", progress(game.run("/thor xp 1", "tick")));
        String out = game.run("/thor level 11", "tick", "status"); // 9 levels, bonus point at 5 and 10
        // Starting from level 2 with 1 point, 9 levels add 9 and the bonuses at 5 and 10 add 2, so
        // the total is 12.
        assertTrue(progress(out).startsWith("11,0,12,") && out.contains("/24.00"), out);
        out = game.run("/thor xp 10000000", "tick", "status"); // one gain, many levels, stops at the cap
        // Levels 11 to 75 add 64 points plus 13 bonuses at 15, 20 … 75 to the 12, giving 89. The
        // surplus XP stays in the second field, but no more levels come.
        assertTrue(progress(out).startsWith("75,45010,89,") && out.contains("health 48.00/48.00"), out);
        game.config("thor_level_cap", "80");
        // Raising the cap lets five more levels through, plus the bonus at 80: 89 + 6 = 95.
        assertTrue(progress(game.run("/thor level 200", "tick")).startsWith("80,0,95,"));
    }

    @Test
    void skillTreeUnlockSendsTheSelectedNodeAndSpendsPoints() throws Exception {
        GameSession game = new GameSession();
        String png = game.runDir.resolve("tree.png").toString();
        game.run("packets on", "/thor level 10", "key skilltree", "tick", "frame " + png);
        // With no node clicked first, UNLOCK raises Storm Strike from 1 to 2 for one point, taking
        // 11 down to 10.
        assertEquals("10,0,10,0,0,0,0,0,0|STORM_STRIKE:2,SMASH:1", progress(game.run("click 420 243", "tick"))); // UNLOCK
        String out = game.run("click 127 105", "frame " + png, "click 420 243", "tick"); // Mjolnir Bond
        assertEquals("10,0,9,0,0,0,0,0,0|STORM_STRIKE:2,SMASH:1,BOND:1", progress(out));
    }

    @Test
    void unlockPayloadPassesOnlyWithMasteryPointsPrerequisiteAndBelowTheMaximum() throws Exception {
        GameSession game = new GameSession();
        game.run("packets on", "/thor level 10"); // 11 SP
        String out = unlock(game, "STORM_STRIKE", "LIGHTNING_RES", "BOND", "BOND", "BOND", "NOPE", "STORM_CHARGE", "STORM_CHARGE",
            "THUNDERCLAP", "THUNDERCLAP", "LIGHTNING_RES");
        // LIGHTNING_RES lacks Thunderclap, then points; BOND 3 needs level 18; STORM_CHARGE has one level.
        assertEquals("10,0,1,0,0,0,0,0,0|STORM_STRIKE:2,STORM_CHARGE:1,SMASH:1,BOND:2,THUNDERCLAP:2", progress(out));
    }

    @Test
    void respecByCommandAndBySkillTreeRefundsPointsAndRestoresTheRoots() throws Exception {
        GameSession game = new GameSession();
        game.run("packets on", "/thor level 10", "explevels 5");
        unlock(game, "STORM_STRIKE", "BOND", "BOND");
        // The unlocks leave 7 points, and the 4 refunded make the 11 below; the roots fall back to
        // level 1.
        String out = game.expect("Skill tree reset: +4 skill points refunded", "/thor respec", "tick");
        assertEquals("10,0,11,0,0,0,0,0,0|STORM_STRIKE:1,SMASH:1", progress(out));
        unlock(game, "STORM_STRIKE");
        // Creative mode lets this second respec through at once, with the 5 levels already spent
        // and no wait.
        game.run("gamemode creative", "key skilltree", "tick", "frame " + game.runDir.resolve("tree.png"));
        out = game.expect("Skill tree reset: +1 skill points refunded", "click 336 243", "click 336 243", "tick"); // RESPEC, CONFIRM?
        assertEquals("10,0,11,0,0,0,0,0,0|STORM_STRIKE:1,SMASH:1", progress(out));
    }

    @Test
    void respecRefusesWhenDisabledCoolingDownUnpaidOrEmptyAndTakesItsLevels() throws Exception {
        GameSession game = new GameSession();
        game.run("/thor level 10", "explevels 5");
        game.expect("Nothing to respec", "/thor respec");
        unlock(game, "STORM_STRIKE");
        game.expect("Respec costs 5 experience levels", "explevels 4", "/thor respec");
        game.expect("+1 skill points refunded", "explevels 6", "/thor respec");
        unlock(game, "STORM_STRIKE");
        game.expect("Respec ready in 60", "/thor respec"); // 600s, or 601s within the same millisecond
        game.config("respec_cooldown_seconds", "0");
        game.expect("Respec costs 5 experience levels", "/thor respec"); // one level left of six
        game.expect("+1 skill points refunded", "gamemode creative", "/thor respec");
        game.config("respec_enabled", "false");
        game.expect("Respec is disabled on this server", "/thor respec");
    }

    @Test
    void progressSurvivesRestart() throws Exception {
        GameSession game = new GameSession();
        String[] kill = {"/thor give_mjolnir", "spawn zombie 0.5 64 3 2", "tick 40", "/thor smash", "tick 15"};
        game.run("/thor level 10");
        unlock(game, "STORM_STRIKE", "STORM_CHARGE");
        game.expect("First Blood", kill); // +1 kill, +1 Storm Charge, 32 + 60 XP
        String out = game.run("packets on", "restart", "tick");
        // The saved state is level 10 with 32 + 60 = 92 XP, and 11 less Storm Strike 1 and Storm
        // Charge 2 leaves 8 points.
        assertEquals("10,92,8,1,0,0,0,0,0|STORM_STRIKE:2,STORM_CHARGE:1,SMASH:1", progress(out), out);
        assertFalse(game.run(kill).contains("CHALLENGE COMPLETE"));
    }

    @Test
    void wieldingGivesGodBuffsAndStormAuraConduitAndScaledDamageStrike() throws Exception {
        GameSession game = new GameSession();
        game.run("/thor give_mjolnir", "/thor level 30");
        unlock(game, "STORM_STRIKE", "STORM_CHARGE", "STORM_AURA", "CONDUIT");
        String out = game.run("spawn zombie 3 64 0.5", "tick 40", "status"); // #3
        assertTrue(out.contains("effects strength x2 (") && out.contains("resistance x2 (") && out.contains("speed x2 ("), out);
        assertEquals(16.7, health(out, 3), 0.01, out); // one aura bolt every 2 s: 3 x 1.1
        for (int i = 0; i < 10; i++) game.run("spawn zombie 0.5 64 2.3"); // #4 .. #13, all in the smash
        out = game.run("/thor smash", "tick 13", "status");
        // Nine of the ten zombies at x 0.50 remain; zombie #3 stands at x 3 and is not counted.
        assertEquals(9, out.lines().filter(l -> l.contains(" zombie pos 0.50 ")).count(), out); // the 10th hit's bolt kills
        assertTrue(out.contains("health 13.40/20.00"), out); // 6 x 1.1
        // Slot 2 holds nothing in this session, and after 120 ticks without the hammer the buffs
        // are gone.
        assertTrue(game.run("slot 2", "tick 120", "status").contains("effects none"));
        // Each strike runs far from the earlier zombies, at x 100 and x 200, so the new #14 and
        // #15 each stand alone near their strike.
        out = game.run("tp 100.5 64 0.5", "spawn zombie 100.5 64 5", "weather thunder", "/thor lightning", "tick 30",
            "tp 200.5 64 0.5", "spawn zombie 200.5 64 5", "weather clear", "/thor lightning", "tick 30", "status");
        assertEquals(20 - 6 * 1.25, health(out, 14), 0.01, out); // Storm Strike's 6 scaled +0.25 in a thunderstorm
        assertEquals(20 - 6 * 1.10, health(out, 15), 0.01, out); // and +0.10 in clear weather
    }
}
