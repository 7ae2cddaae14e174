/*
 * Holds every tunable as a public field that Gson maps to a same-named key in brirevio.json under
 * the loader's config directory. The rest of the code reads one shared INSTANCE. load swaps
 * INSTANCE for a freshly parsed object and writes it back, and save writes the current one.
 * particleScale and maxEffects turn the quality tier string into numeric effect budgets.
 */
package com.brirevio.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.brirevio.ThorMod;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public class ModConfig {
    public double damage_multiplier = 1.0;
    public double cooldown_multiplier = 1.0;
    public boolean destruction_enabled = true;
    public int destruction_radius = 8;
    // Upper limit on destroyed blocks.
    public int max_destroyed_blocks = 2500;
    public double target_range = 96.0;
    public double beam_range = 80.0;
    public double beam_width = 1.4;
    public double flight_speed = 1.0;
    public double flight_acceleration = 0.06;
    public boolean flight_enabled = true;
    public boolean flight_limits_enabled = true;
    public double flight_time_multiplier = 1.0;
    public boolean ultimate_enabled = true;
    public boolean ragnarok_mode = false;
    public boolean enable_cinematics = true;
    public boolean multiplayer_cinematic_mode = true;
    public double lightning_intensity = 1.0;
    public double particle_density = 1.0;
    public double screen_shake = 1.0;
    public double screen_flash = 1.0;
    public boolean camera_fov_effects = true;
    public boolean reduced_effects_mode = false;
    public boolean impact_frames = true;
    // Thor leveling + skill tree tuning.
    public double thor_base_xp = 45;
    public double thor_xp_exponent = 1.6;
    public double thor_xp_gain_multiplier = 1.0;
    public int thor_level_cap = 75;
    public int thor_sp_per_level = 1;
    public int thor_bonus_sp_every = 5;
    public boolean respec_enabled = true;
    // Respec cost and the cooldown (seconds) between /thor respec uses.
    public int respec_cost_levels = 5;
    public int respec_cooldown_seconds = 600;
    // HUD display mode.
    public int hud_mode = 0;
    // Configurable sound levels.
    public double sound_volume_multiplier = 1.0;
    public String quality = "HIGH"; // LOW / MEDIUM / HIGH / CINEMATIC
    public boolean debug = false;

    /**
     * Not final: load replaces it, so code that kept an earlier reference still sees the old
     * values.
     */
    public static ModConfig INSTANCE = new ModConfig();

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private static Path path() {
        return FabricLoader.getInstance().getConfigDir().resolve("brirevio.json");
    }

    public static void save() {
        try {
            // Overwrites the whole file with the current INSTANCE; an I/O failure is only logged.
            Files.writeString(path(), GSON.toJson(INSTANCE));
        } catch (IOException e) {
            ThorMod.LOG.warn("Could not save brirevio.json", e);
        }
    }

    public static void load() {
        Path p = path();
        try {
            if (Files.exists(p)) {
                // Gson builds the object through the no-argument constructor, so keys absent from
                // the file keep the field defaults above.
                ModConfig loaded = GSON.fromJson(Files.readString(p), ModConfig.class);
                // Gson returns null for an empty file; INSTANCE is then left unchanged and written
                // back.
                if (loaded != null) INSTANCE = loaded;
            }
            // Write back so users can see every option available.
            Files.writeString(p, GSON.toJson(INSTANCE));
        } catch (IOException | RuntimeException e) {
            // Malformed JSON arrives here as a runtime exception. INSTANCE keeps whatever it held
            // before the call, and the write-back is skipped, so the file stays as it was.
            ThorMod.LOG.warn("Could not read brirevio.json, using defaults", e);
        }
    }

    /** Particle count multiplier derived from the quality tier and density. */
    public static double particleScale() {
        ModConfig c = INSTANCE;
        double q;
        // Upper-casing makes the tier case-insensitive, and null or any unknown name counts as
        // HIGH.
        switch (c.quality == null ? "HIGH" : c.quality.toUpperCase()) {
            case "LOW" -> q = 0.25;
            case "MEDIUM" -> q = 0.6;
            case "CINEMATIC" -> q = 1.6;
            default -> q = 1.0;
        }
        // For example, MEDIUM with particle_density 1.0 and reduced_effects_mode on gives 0.6 ×
        // 1.0 × 0.4 = 0.24.
        return q * c.particle_density * (c.reduced_effects_mode ? 0.4 : 1.0);
    }

    /** Cap on simultaneous effects for the current quality tier. */
    public static int maxEffects() {
        // Uses the same tier lookup as particleScale, but neither particle_density nor
        // reduced_effects_mode changes the cap.
        return switch (INSTANCE.quality == null ? "HIGH" : INSTANCE.quality.toUpperCase()) {
            case "LOW" -> 24;
            case "MEDIUM" -> 48;
            case "CINEMATIC" -> 160;
            default -> 96;
        };
    }
}
