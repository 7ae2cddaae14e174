package com.brirevio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brirevio.config.ModConfig;
import com.brirevio.progression.Skill;
import com.brirevio.progression.ThorData;
import com.brirevio.progression.ThorStats;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.class_2487;

import org.junit.jupiter.api.Test;

/** The rules the progression jobs rest on, called directly (plain classes, no game). */
class ProgressRulesTest {
    @Test
    void xpCurveBonusPointsAndHealthLadder() {
        ModConfig.INSTANCE = new ModConfig();
        assertEquals(45, ThorStats.xpRequired(1));
        assertEquals(136, ThorStats.xpRequired(2)); // 45 x 2^1.6
        assertEquals(1791, ThorStats.xpRequired(10));
        assertEquals(1, ThorStats.spForLevelUp(4));
        assertEquals(2, ThorStats.spForLevelUp(5));
        ModConfig.INSTANCE.thor_base_xp = 1;
        ModConfig.INSTANCE.thor_bonus_sp_every = 0;
        assertEquals(10, ThorStats.xpRequired(2)); // never below 10
        assertEquals(1, ThorStats.spForLevelUp(5));
        ModConfig.INSTANCE = new ModConfig();
        ThorData d = new ThorData();
        int[][] ladder = {{10, 22}, {11, 24}, {21, 28}, {35, 32}, {36, 36}, {41, 40}, {51, 44}, {61, 48}};
        for (int[] step : ladder) { d.level = step[0]; assertEquals(step[1], ThorStats.maxHealth(d), "level " + step[0]); }
        d.nodes.put(Skill.GODLY, 1);
        assertEquals(52, ThorStats.maxHealth(d));
    }

    @Test
    void savedProgressLoadsBackWithItsPersistentFieldsAndClamps() {
        ThorData d = new ThorData();
        d.xp = 123; d.level = 17; d.sp = 4; d.charges = 3; d.kills = 51; d.respecAt = 99L;
        d.nodes.put(Skill.STORM_STRIKE, 2); d.nodes.put(Skill.BOND, 1);
        d.done.add("FIRST_BLOOD"); d.done.add("SLAYER_50");
        d.eyeUntil = 500;
        ThorData back = ThorData.fromNbt(d.toNbt());
        assertEquals(123, back.xp);
        assertEquals(17, back.level);
        assertEquals(4, back.sp);
        assertEquals(3, back.charges);
        assertEquals(51, back.kills);
        assertEquals(99L, back.respecAt);
        assertEquals(d.nodes, back.nodes);
        assertEquals(d.done, back.done);
        assertEquals(0, back.eyeUntil); // not saved
        class_2487 bad = d.toNbt();
        bad.method_10569("level", 0);
        bad.method_10569("charges", 9);
        bad.method_10582("nodes", "SMASH:9,NOPE:1");
        ThorData clamped = ThorData.fromNbt(bad);
        assertEquals(1, clamped.level);
        assertEquals(5, clamped.charges);
        assertEquals("SMASH:6", Skill.encode(clamped.nodes));
    }

    @Test
    void configLoadFillsMissingOptionsWithDefaultsAndWritesThemBack() throws Exception {
        Path dir = Files.createTempDirectory("brirevio-config");
        FabricLoaderImpl.INSTANCE.setConfigDir(dir);
        Path file = dir.resolve("brirevio.json");
        Files.writeString(file, "{\"thor_level_cap\": 5}");
        ModConfig.load();
        assertEquals(5, ModConfig.INSTANCE.thor_level_cap);
        assertEquals(1.0, ModConfig.INSTANCE.damage_multiplier);
        assertTrue(Files.readString(file).contains("\"respec_cost_levels\": 5"));
        Files.writeString(file, "");
        ModConfig kept = ModConfig.INSTANCE;
        ModConfig.load(); // an empty file keeps the values in force
        assertEquals(kept, ModConfig.INSTANCE);
        ModConfig.INSTANCE = new ModConfig();
    }
}
