/*
 * Checks through a GameSession the order in which ability keys are refused, the cooldown a cast
 * starts, and that Storm Skin cuts lightning damage but not generic damage. The remaining tests
 * call ThorStats, Ability and ThorData directly to check the incoming-damage, unlock, cooldown and
 * smash-scaling arithmetic, with no game running.
 */
package com.brirevio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brirevio.ability.Ability;
import com.brirevio.progression.Skill;
import com.brirevio.progression.ThorData;
import com.brirevio.progression.ThorStats;

import net.minecraft.class_1282;
import net.minecraft.class_8109;

import org.junit.jupiter.api.Test;

/** Ability keys, incoming damage through the LivingEntityMixin, and the rules both rest on. */
class AbilityKeysTest {
    @Test
    void abilityKeysAreRefusedWithTheCodesMessagesOrRunWithACooldown() throws Exception {
        GameSession g = new GameSession();
        // Refusals come in this order: no hammer, the wrong hammer for Skyfall, a locked node, and
        // then a cast that starts an 80-tick cooldown.
        g.expect("[actionbar] Hold Mjolnir to use this", "key lightning", "tick 2");
        g.expect("[actionbar] Hold Stormbreaker to use this", "/thor give_mjolnir", "key skyfall", "tick 2");
        g.expect("[actionbar] Locked - unlock it in the Skill Tree (J)", "key thunderclap", "tick 2");
        g.expect("[packet] CooldownS2C[ability=0, ticks=80]", "packets on", "key lightning", "tick 2", "packets off");
        // Two ticks into the 80-tick cooldown, 78 ticks remain, which is shown as 3.9 s.
        g.expect("[actionbar] storm_strike recharging: 3.9s", "key lightning", "tick 2");
    }

    @Test
    void stormSkinCutsLightningDamageThroughTheMixin() throws Exception {
        GameSession g = new GameSession();
        g.expect("health 12.00 / 22.00", "hurt 8 lightning");
        // Thunderclap, then Storm Skin, unlocked through the skill tree.
        g.run("/thor level 10", "key skilltree", "tick 1", "frame " + g.runDir.resolve("t.png"),
            "click 201 80", "click 420 243", "tick 2", "click 201 130", "click 420 243", "tick 2", "close");
        // With Storm Skin unlocked, 8 lightning damage costs only 2 health.
        g.expect("health 10.00 / 22.00", "hurt 8 lightning");
        // Generic damage is not cut: 4 damage still costs 4.
        g.expect("health 6.00 / 22.00", "hurt 4 generic");
    }

    @Test
    void incomingDamageRules() {
        ThorData d = new ThorData();
        class_1282 fall = new class_8109().fall();
        // Physique halves falls before its 5% cut; empowered adds 20% past the 40% cap.
        d.nodes.put(Skill.PHYSIQUE, 1);
        // The fall damage of 8 is halved to 4, and then 5% off gives 3.8.
        assertEquals(3.8f, ThorStats.incoming(null, d, fall, 8f, 0), 1e-5);
        d.empoweredUntil = 10;
        // With empoweredUntil 10 against time 0, the cut grows from 5% to 25%, so 4 × 0.75 = 3.0.
        assertEquals(3.0f, ThorStats.incoming(null, d, fall, 8f, 0), 1e-5);
    }

    @Test
    void abilityGatesAndCooldownRules() {
        assertNull(Ability.byOrdinal(-1));
        // byOrdinal returns null for any ordinal outside 0 to length - 1 instead of throwing.
        assertNull(Ability.byOrdinal(Ability.values().length));
        assertEquals(Ability.EYE, Ability.byOrdinal(8));
        assertTrue(Ability.ULTIMATE.isAttack() && !Ability.BIFROST.isAttack());
        ThorData d = new ThorData();
        assertTrue(ThorStats.unlocked(d, Ability.SKYFALL));
        assertTrue(!ThorStats.unlocked(d, Ability.THUNDERCLAP));
        d.nodes.put(Skill.THUNDERCLAP, 1);
        assertTrue(ThorStats.unlocked(d, Ability.THUNDERCLAP));
        // Table seconds by rank; no table: the base ticks; Sovereign and a storm each cut 10%; floor 10.
        assertEquals(240, ThorStats.cooldownTicks(d, Ability.THUNDERCLAP, 100, false));
        assertEquals(260, ThorStats.cooldownTicks(d, Ability.SKYFALL, 260, false));
        d.nodes.put(Skill.SOVEREIGN, 1);
        // The two 10% cuts add rather than multiply: 240 × 0.8 = 192, not 240 × 0.81 ≈ 194.
        assertEquals(192, ThorStats.cooldownTicks(d, Ability.THUNDERCLAP, 100, true));
        // A base of 10 ticks already sits at the floor, so no cut applies.
        assertEquals(10, ThorStats.cooldownTicks(d, Ability.FLIGHT, 10, false));
        // Smash reach, push and damage grow with its level and hold past the table.
        assertTrue(ThorStats.smashAoe(2) > ThorStats.smashAoe(1) && ThorStats.smashKnockback(2) > ThorStats.smashKnockback(1));
        assertEquals(5.0, ThorStats.smashAoe(9));
        d.nodes.put(Skill.SMASH, 2);
        // At level 2, Smash's damage factor is 8/6.
        assertEquals(8.0 / 6.0, ThorStats.levelFactor(d, Ability.SMASH), 1e-9);
    }
}
