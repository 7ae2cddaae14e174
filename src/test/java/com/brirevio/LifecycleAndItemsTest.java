/*
 * Two game-session scenarios. The first carries Thor state through a rejoin, which clears flight,
 * the Eye and the thrown weapon; a death, which keeps ability cooldowns; and a restart, which
 * returns the thrown weapon and clears its throw recharge. The second checks item names, glint,
 * tooltips and the combat tab, and what happens when the in-flight placeholder is dropped.
 */
package com.brirevio;

import static com.brirevio.SkillTreePayloads.unlock;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class LifecycleAndItemsTest {
    @Test
    void rejoinDeathAndRestartResetFlightCooldownsTheEyeAndThrownWeapons() throws Exception {
        GameSession game = new GameSession();
        game.run("/thor give_mjolnir", "/thor level 10");
        unlock(game, "STORM_STRIKE", "STORM_CHARGE");
        game.run("spawn zombie 0.5 64 3 2", "tick 40", "/thor smash", "tick 15"); // a Storm Charge for the Eye
        // The Eye, flight and a throw are all active before the rejoin, so the next line can show
        // each one reset; packets on puts the received payloads in the output.
        String out = game.run("packets on", "/thor eye", "key lightning", "tick 2", "/thor flight", "tick 2", "use", "tick 2", "status");
        assertTrue(out.contains(",100|") && out.contains("flying=true") && out.contains("item_display"), out); // Eye open 100 ticks
        out = game.run("rejoin", "tick", "status", "key lightning", "tick 2");
        assertTrue(out.contains(",0|") && out.contains("flying=false") && out.contains("held 1 brirevio:mjolnir (slot 1)"), out);
        assertFalse(out.contains("item_display") || out.contains("recharging"), out);
        out = game.run("/thor flight", "tick 2", "die", "respawn", "tick", "status", "/thor give_mjolnir", "key lightning", "tick 2");
        assertTrue(out.contains("flight allow=false flying=false") && out.contains("storm_strike recharging"), out); // death keeps cooldowns
        // After 60 ticks the throw can be used again, so a weapon is in flight when the restart
        // below happens.
        game.expect("item_display", "tick 60", "use", "tick 2", "status");
        out = game.run("restart", "status"); // a stop gives the thrown weapon back, and the player keeps it
        assertTrue(out.contains("held 1 brirevio:mjolnir (slot 1)") && !out.contains("_away"), out);
        out = game.run("use", "status"); // a start clears its recharge
        assertTrue(out.contains("held 1 brirevio:mjolnir_away") && !out.contains("Throw recharging"), out);
    }

    @Test
    void tooltipsGlintAndCombatTab() throws Exception {
        GameSession game = new GameSession();
        String out = game.run("/thor give_mjolnir", "/thor give_stormbreaker", "tooltip", "slot 2", "tooltip", "tab");
        for (String line : new String[] {"name Mjolnir glint=true", "tooltip The hammer of the god of thunder.",
                "name Stormbreaker glint=true", "tooltip The storm axe of the god of thunder.",
                "tooltip Right-click to throw; it returns to your hand.", "tab 1 brirevio:mjolnir", "tab 1 brirevio:stormbreaker"})
            assertTrue(out.contains(line), line + " in:\n" + out);
        assertFalse(out.contains("_away"), out);
        // Throwing the selected Stormbreaker swaps it for its in-flight placeholder, whose name
        // and tooltips differ.
        out = game.run("use", "tooltip");
        assertTrue(out.contains("name Stormbreaker (in flight)") && out.contains("tooltip Your weapon is in flight.")
            && out.contains("tooltip Right-click to call it back."), out);
        // Drops the placeholder from slot 2, then selects slot 1 and drops the Mjolnir, which must
        // then lie on the ground as an item entity.
        out = game.run("drop", "slot 1", "drop", "status"); // the dropped placeholder is removed, the Mjolnir stays
        assertTrue(out.lines().anyMatch(l -> l.contains(" item pos ") && l.endsWith(" 1 brirevio:mjolnir")) && !out.contains("_away"), out);
    }
}
