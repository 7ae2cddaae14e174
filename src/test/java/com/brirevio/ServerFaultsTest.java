package com.brirevio;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Faults found on a second look at the server side, each shown through the game. */
class ServerFaultsTest {
    @Test
    void skyfallStillLandsItsImpactAfterARestartRightAfterALanding() throws Exception {
        GameSession g = new GameSession();
        g.run("/thor skyfall", "tick 80", "restart", "spawn zombie 3 64 3", "/thor skyfall");
        String out = g.run("tick 130", "status");
        assertTrue(GameSession.dead(out, 5), out); // the landing kills it; the server stop dropped the 60-tick landed mark's removal
    }
}
