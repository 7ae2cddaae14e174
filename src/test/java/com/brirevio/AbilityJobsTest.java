/*
 * Drives each /thor ability through a GameSession by typed commands and checks the text it
 * returns: health(out, id) and dead(out, id) for entities, positions, packets sent between
 * "packets on" and "packets off", and block states through expect. The player is entity 1 and
 * spawned entities take ids 3, 4 and 5 in spawn order, which is how the checks name them. Every
 * timing is counted from the tick commands, so changing one tick count shifts every later check in
 * that test.
 */
package com.brirevio;

import static com.brirevio.GameSession.dead;
import static com.brirevio.GameSession.health;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The nine abilities from their /thor commands, with living entities around the player. */
class AbilityJobsTest {
    @Test
    void lightningMarksThenStrikesWithFalloffAndChains() throws Exception {
        GameSession g = new GameSession();
        // The first zombie lies straight ahead of "look 0 10". The second is sqrt(2² + 1²) ≈ 2.2
        // blocks from it, and the cow stands further out, where only the chain reaches.
        g.run("/thor give_mjolnir", "spawn zombie 0.5 64 8", "spawn zombie 2.5 64 9", "spawn cow 6 64 12", "look 0 10");
        // One tick after the cast, a type-9 effect is sent at the first zombie's feet, before
        // anyone is hurt.
        assertTrue(g.run("packets on", "/thor lightning", "tick 1", "packets off").contains("EffectS2C[type=9, ax=0.5, ay=64.0, az=8.0,"));
        // After 1 + 12 ticks nobody is hurt yet, so the strike lands on exactly the 14th tick.
        String before = g.run("tick 12", "status");
        assertEquals(20.0, health(before, 3));
        String after = g.run("tick 1", "status");
        // Targeted zombie at the centre, its neighbour 2.2 blocks out with falloff, the cow by the chain.
        assertEquals(15.60, health(after, 3), 0.01);
        // The neighbour loses 3.09 against the centre's 4.40, so falloff leaves about 70% of the
        // damage at 2.2 blocks.
        assertEquals(16.91, health(after, 4), 0.01);
        assertEquals(7.80, health(after, 5), 0.01);
        for (String alias : new String[] {"/thor lightning_test", "/thor ability test 1"}) {
            double h = health(g.run("status"), 4);
            // Each alias is given the same 14 ticks the first strike needed.
            assertTrue(health(g.run(alias, "tick 14", "status"), 4) < h, alias); // hurt again
        }
    }

    @Test
    void smashHitsAheadAfterTheWindup() throws Exception {
        GameSession g = new GameSession();
        // "look -90 0" faces +X, so the zombie at x 3 is ahead and the one at z 4 is off to the
        // side.
        g.run("/thor give_mjolnir", "look -90 0", "spawn zombie 3 64 0.5", "spawn zombie 0.5 64 4", "/thor smash");
        // This is the windup: nothing is hurt through 11 ticks, and on the 12th only the zombie
        // ahead loses 5.49.
        assertEquals(20.0, health(g.run("tick 11", "status"), 3));
        String hit = g.run("tick 1", "status");
        assertEquals(14.51, health(hit, 3), 0.01);
        assertEquals(20.0, health(hit, 4));
        // One tick after the hit, knockback has moved the struck zombie from x 3 to 3.75.
        assertTrue(g.run("tick 1", "status").contains("entity #3 zombie pos 3.75"));
    }

    @Test
    void thunderclapHitsEverythingWithinNineBlocks() throws Exception {
        GameSession g = new GameSession();
        // From the player at 0.5 64 0.5 the zombies are 8.5 and 10.5 blocks away, one on each side
        // of the nine-block radius.
        g.run("spawn zombie 0.5 64 9", "spawn zombie 0.5 64 -10", "/thor thunderclap");
        assertEquals(20.0, health(g.run("tick 13", "status"), 3));
        String hit = g.run("tick 1", "status");
        assertEquals(14.28, health(hit, 3), 0.01);
        assertEquals(20.0, health(hit, 4));
        // The struck zombie is lifted and pushed outward from z 9 to 9.69.
        assertTrue(g.run("tick 1", "status").contains("entity #3 zombie pos 0.50 64.44 9.69"));
    }

    @Test
    void skyfallLaunchesClimbsDivesAndLandsOnce() throws Exception {
        GameSession g = new GameSession();
        g.run("/thor give_stormbreaker", "spawn zombie 4 64 4", "spawn zombie 0.5 64 40", "/thor skyfall");
        // Sixteen ticks in, the launch is a purely upward velocity of 2.6.
        assertTrue(g.run("tick 16", "status").contains("vel 0.000 2.600 0.000"));
        assertTrue(g.run("tick 40", "status").matches("(?s).*pos 0.50 8\\d\\.\\d\\d 0.50.*"));
        g.run("tick 16", "packets on");
        String landing = g.run("tick 45", "status");
        // A split limit of -1 keeps trailing empty strings, so the piece count minus one counts
        // every type-7 payload of scale 40, even one at the very end. The landing must send
        // exactly one.
        assertEquals(1, landing.split("type=7, .{0,140}scale=40.0", -1).length - 1, landing);
        assertTrue(landing.contains("onGround=true"));
        // The zombie about 4.95 blocks from the landing point dies, while the one 40 blocks off
        // keeps full health.
        assertTrue(dead(landing, 3), landing);
        assertEquals(20.0, health(landing, 4));
    }

    @Test
    void godstormStrikesNearbyEntitiesAndCratersOnlyWhenDestructionIsOn() throws Exception {
        GameSession g = new GameSession();
        g.run("spawn zombie 3 64 3", "/thor godstorm");
        // Nothing is hurt through 117 ticks, and the first strike lands within the next 8.
        assertEquals(20.0, health(g.run("tick 117", "status"), 3));
        assertTrue(health(g.run("tick 8", "status"), 3) < 20); // hurt
        // The stone still stands 171 ticks after the cast, and one tick later both blocks are air,
        // forming the crater.
        g.expect("block Block{minecraft:stone}", "tick 46", "block 0 62 0");
        g.expect("block Block{minecraft:air}", "tick 1", "block 0 62 0", "block 0 60 0");
        g.config("destruction_enabled", "false");
        // Teleporting to untouched ground keeps the earlier crater out of this check. With
        // destruction off, 200 ticks of storm leave the block stone.
        g.expect("block Block{minecraft:stone}", "tp 40.5 64 40.5", "/thor storm test", "tick 200", "block 40 62 40");
    }

    @Test
    void ultimateSendsPayloadsSealsFromTick140AndEndsInAChainingCrater() throws Exception {
        GameSession g = new GameSession();
        g.run("spawn zombie -6.5 64 2.5", "spawn zombie 0.5 64 20", "look 0 20");
        // The first tick's packets carry a 270-tick cast pose for the player and the cinematic
        // with its target point.
        String start = g.run("packets on", "/thor ultimate", "tick 1", "packets off");
        assertTrue(start.contains("CastPoseS2C[entityId=1, pose=0, ticks=270]"), start);
        assertTrue(start.contains("CinematicS2C[cinematic=0, tx=0.5, ty=64.0, tz=4.95"), start);
        // The near zombie keeps full health for 139 ticks and loses 11 on the 140th, when the seal
        // starts.
        assertEquals(20.0, health(g.run("tick 138", "status"), 3));
        assertEquals(9.0, health(g.run("tick 1", "status"), 3), 0.01);
        // The far zombie is untouched through tick 204, and on tick 205 both zombies are dead.
        assertEquals(20.0, health(g.run("tick 64", "status"), 4));
        String end = g.run("tick 1", "status");
        assertTrue(dead(end, 3) && dead(end, 4), end);
        // Two ticks after the finale, the block at 0 60 5 has been cleared by the crater.
        g.expect("block Block{minecraft:air}", "tick 2", "block 0 60 5");
        g.config("ultimate_enabled", "false");
        for (String alias : new String[] {"/thor ultimate", "/thor test_cinematic", "/thor cinematic test"})
            g.expect("[actionbar] Ultimate is disabled on this server", alias);
    }

    @Test
    void bifrostTeleportsToTheTargetAndStrikesThere() throws Exception {
        GameSession g = new GameSession();
        g.run("spawn zombie 0.5 64 13", "look 0 10", "/thor bifrost");
        // The player stays at the start for 33 ticks and lands on the 34th at z 9.69, short of the
        // zombie at 13, which takes 2.43.
        assertTrue(g.run("tick 33", "status").contains("pos 0.50 64.00 0.50"));
        String landed = g.run("tick 1", "status");
        assertTrue(landed.contains("pos 0.50 64.60 9.69"), landed);
        assertEquals(17.57, health(landed, 3), 0.01);
    }

    @Test
    void flightFliesDrainsWarnsLocksOutAndLands() throws Exception {
        GameSession g = new GameSession();
        String up = g.run("packets on", "/thor flight", "tick 1", "packets off", "status");
        // The first tick sends the flying state and full energy of 200 with no lockout, and the
        // status shows a fly speed of 0.05.
        for (String s : new String[] {"FlightStateS2C[entityId=1, flying=true]", "FlightEnergyS2C[energy=200, lockTicks=0, active=true]",
                "flight allow=true flying=true", "flySpeed 0.050"})
            assertTrue(up.contains(s), s);
        // A second toggle ends flight and removes the ability to fly, and within 20 ticks the
        // player is on the ground.
        g.expect("flight allow=false flying=false", "/thor flight", "status");
        g.expect("onGround=true", "tick 20", "status");
        String spent = g.run("/thor flight", "tick 250");
        // 250 ticks of flight pass all three energy warnings before the energy runs out.
        for (String s : new String[] {"Storm energy low", "STORM ENERGY CRITICAL - land now", "STORM ENERGY SPENT - flight ends"})
            assertTrue(spent.contains(s), s);
        // Pressing the key during the lockout reports the seconds still left.
        g.expect("[actionbar] Flight exhausted - 14s until the storm answers again", "key flight", "tick 2");
        String creative = g.run("tick 300", "gamemode creative", "packets on", "/thor flight", "tick 300", "packets off", "status");
        // In creative, 300 ticks of flight send no energy packet or warning, and the player is
        // still flying.
        assertFalse(creative.contains("FlightEnergyS2C") || creative.contains("STORM ENERGY"), creative);
        assertTrue(creative.contains("flying=true"));
        g.config("flight_enabled", "false");
        // With flight disabled, both toggles are refused, and expect finds the message in the
        // output.
        g.expect("[actionbar] Flight is disabled on this server", "/thor flight", "/thor flight");
    }

    @Test
    void eyeSpendsStormChargesForTimedModifiers() throws Exception {
        GameSession g = new GameSession();
        g.expect("[actionbar] Eye of the Storm needs Storm Charges", "/thor eye");
        // Storm Strike 2 then Storm Charges through the skill tree, then a kill banks a charge.
        g.run("/thor give_mjolnir", "/thor level 10", "key skilltree", "tick 1", "frame " + g.runDir.resolve("t.png"),
            "click 53 80", "click 420 243", "tick 2", "click 53 105", "click 420 243", "tick 2", "close");
        // After the thunderclap kill, the fourth ProgressS2C field reads 1, which is the banked
        // charge.
        assertTrue(g.run("spawn zombie 0.5 64 3 2", "tick 40", "packets on", "/thor thunderclap", "tick 16")
            .matches("(?s).*ProgressS2C\\[data=10,\\d+,\\d+,1,.*"));
        String eye = g.run("/thor eye", "tick 1", "packets off", "status");
        // The cast spends the charge, bringing the field back to 0, and adds both timed attribute
        // modifiers.
        assertTrue(eye.matches("(?s).*ProgressS2C\\[data=10,\\d+,\\d+,0,.*"), eye);
        assertTrue(eye.contains("brirevio:eye_speed +0.10") && eye.contains("brirevio:eye_attack +0.15"), eye);
        // The modifiers are still present 99 ticks after the cast and gone on the 100th.
        assertTrue(g.run("tick 98", "status").contains("eye_speed"));
        assertFalse(g.run("tick 1", "status").contains("eye_"));
    }
}
