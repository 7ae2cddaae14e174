/*
 * Checks progression rules with no game running: the XP curve's floor, turning bonus points off,
 * the max-health ladder, clamping of saved data on load, and a config load from an empty file.
 * ModConfig.INSTANCE is static and shared, so the tests that change it set a fresh one again.
 */
package com.brirevio;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.brirevio.config.ModConfig;
import com.brirevio.progression.Skill;
import com.brirevio.progression.ThorData;
import com.brirevio.progression.ThorStats;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.class_2487;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules the progression jobs rest on, called directly (plain classes, no game). */
class ProgressRulesTest {
    @Test
    void xpFloorDisabledBonusPointsAndHealthLadder() {
        ModConfig.INSTANCE = new ModConfig();
        ModConfig.INSTANCE.thor_base_xp = 1;
        // 0 turns the bonus off, so level 5, which otherwise adds a bonus point, grants just 1.
        ModConfig.INSTANCE.thor_bonus_sp_every = 0;
        assertEquals(10, ThorStats.xpRequired(2)); // never below 10
        assertEquals(1, ThorStats.spForLevelUp(5));
        ModConfig.INSTANCE = new ModConfig();
        ThorData d = new ThorData();
        // Each pair is {level, expected max health}; health rises in steps, e.g. levels 35 and 36
        // give 32 and 36.
        int[][] ladder = {{10, 22}, {21, 28}, {35, 32}, {36, 36}, {41, 40}, {51, 44}};
        for (int[] step : ladder) { d.level = step[0]; assertEquals(step[1], ThorStats.maxHealth(d), "level " + step[0]); }
        d.nodes.put(Skill.GODLY, 1);
        assertEquals(48, ThorStats.maxHealth(d)); // level 51: 44 + 4
    }

    @Test
    void savedProgressKeepsTheScaleWindowAndIsClampedWhenItLoads() {
        class_2487 bad = new ThorData().toNbt();
        bad.method_10569("level", 0);
        bad.method_10569("charges", 9);
        // An over-maximum SMASH level and an unknown name; loading caps SMASH at 6 and drops NOPE.
        bad.method_10582("nodes", "SMASH:9,NOPE:1");
        ThorData clamped = ThorData.fromNbt(bad);
        assertEquals(1, clamped.level);
        assertEquals(5, clamped.charges);
        assertEquals("SMASH:6", Skill.encode(clamped.nodes));
        ThorData scaled = new ThorData();
        scaled.scale = 1.5;
        scaled.scaleUntil = 300;
        ThorData loaded = ThorData.fromNbt(scaled.toNbt());   // an ability's scale window survives a save
        assertEquals(1.5, loaded.scale);
        assertEquals(300, loaded.scaleUntil);
    }

    @Test
    void anEmptyConfigFileKeepsTheValuesInForce(@TempDir Path dir) throws Exception {
        // Points the loader's config folder at the temporary one, so load reads the empty file
        // written there.
        FabricLoaderImpl.INSTANCE.setConfigDir(dir);
        Path file = dir.resolve("brirevio.json");
        Files.writeString(file, "");
        ModConfig kept = ModConfig.INSTANCE;
        ModConfig.load(); // an empty file keeps the values in force
        assertEquals(kept, ModConfig.INSTANCE);
        ModConfig.INSTANCE = new ModConfig();
    }
}
