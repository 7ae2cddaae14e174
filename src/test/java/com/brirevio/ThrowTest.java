/*
 * One ordered scenario for thrown weapons. The Mjolnir chains through zombies 8 blocks apart,
 * hangs until its placeholder recalls it, then recharges. The Stormbreaker chains two targets and
 * comes back on its own. Dying with a weapon in flight drops the real item, and a throw into the
 * ground hangs at the impact point. Later steps compare against the health and slots left by
 * earlier ones.
 */
package com.brirevio;

import static com.brirevio.GameSession.health;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ThrowTest {
    @Test
    void weaponsFlyChainHangReturnToTheirSlotRechargeAndComeBackOnDeath() throws Exception {
        GameSession game = new GameSession();
        game.run("/thor give_mjolnir", "/thor give_stormbreaker");
        for (int z = 4; z <= 36; z += 8) game.run("spawn zombie 0.5 64 " + z); // #3 .. #7, 8 blocks apart
        String out = game.run("tick 40", "use", "tick 30", "status");
        assertTrue(out.contains("held 1 brirevio:mjolnir_away (slot 1)") && out.contains("item_display"), out);
        for (int id = 3; id <= 6; id++) assertTrue(health(out, id) < 20, out); // Mjolnir chains four: each hurt
        // #7 at z 36 lies past the fourth hop and is untouched.
        assertEquals(20, health(out, 7), 0.01, out);
        out = game.run("tick 40", "status");
        assertTrue(out.contains("item_display"), out); // still hanging
        out = game.run("use", "tick 20", "status"); // the placeholder recalls it
        assertTrue(out.contains("held 1 brirevio:mjolnir (slot 1)") && !out.contains("item_display"), out);
        game.expect("Throw recharging", "use");

        // Baseline health, taken once the throw has recharged, for the Stormbreaker comparison
        // below.
        String before = game.run("tick 60", "status");
        out = game.run("slot 2", "use", "tick 30", "status"); // Stormbreaker chains two (#3, #4)
        assertTrue(health(out, 4) < health(before, 4), out); // hurt again
        assertEquals(health(before, 5), health(out, 5), 0.01, out);
        out = game.run("tick 200", "status"); // hangs, then returns by itself
        assertTrue(out.contains("held 1 brirevio:stormbreaker (slot 2)") && !out.contains("item_display"), out);
        // The throw happens and the player dies 5 ticks later, while the Stormbreaker is still in
        // flight.
        out = game.run("tick 60", "use", "tick 5", "die", "status");
        assertTrue(out.lines().anyMatch(l -> l.contains(" item pos ") && l.endsWith(" 1 brirevio:stormbreaker")), out);
        assertFalse(out.contains("_away") || out.contains("item_display"), out);

        out = game.run("respawn", "/thor give_mjolnir", "look 0 40", "tick 60", "use", "tick 3", "status"); // into the ground
        assertTrue(out.contains("item_display pos 0.50 64.71 1.11"), out); // hangs where the wall impact struck
        // After 130 more ticks the hanging Mjolnir has returned to slot 1 by itself.
        assertTrue(game.run("tick 130", "status").contains("held 1 brirevio:mjolnir (slot 1)"));
    }
}
