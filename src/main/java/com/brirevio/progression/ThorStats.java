/*
 * Turns a player's ThorData (skill node ranks, level, timers, charges) into gameplay numbers:
 * damage, cooldowns, ranges, flight stamina, thrown-weapon scaling, health, knockback resistance
 * and incoming-damage reduction. Most per-rank values come from fixed tables read through at,
 * which turns a 1-based rank into an index clamped into the table. skillOf links each Ability to
 * the Skill whose node rank drives it, and dmgTable and cdTable pick that ability's tables.
 * Abilities without a skill or table fall back to 0, 1.0 or a caller-supplied cooldown. Every
 * member is static, and some values also read ModConfig.INSTANCE.
 */
package com.brirevio.progression;

import com.brirevio.ability.Ability;
import com.brirevio.config.ModConfig;

import net.minecraft.class_1282;
import net.minecraft.class_3222;
import net.minecraft.class_8103;
import net.minecraft.class_8111;

/**
 * Per-skill, per-rank numbers ("this ability does X at rank N").
 * Table lookups are clamped, so a rank above the table length
 * simply holds the last value.
 */
public final class ThorStats {
    /**
     * The private constructor keeps the class from being instantiated, since it only holds static
     * lookups.
     */
    private ThorStats() {
    }

    // index = rank-1
    private static final double[] STORM_DMG = {4, 6, 8, 10, 12};
    private static final double[] STORM_CD = {4, 3.75, 3.5, 3.0, 2.75};
    /**
     * Smash tables have six entries where the other ability tables have five; at clamps against
     * each table's own length, so each table sets its own rank cap.
     */
    private static final double[] SMASH_DMG = {6, 8, 10, 12, 14, 16};
    private static final double[] SMASH_CD = {8, 7.5, 7.0, 6.5, 6.0, 5.5};
    private static final double[] SMASH_AOE = {2.5, 3.0, 3.5, 4.0, 4.5, 5.0};
    private static final double[] CLAP_DMG = {6, 8, 10, 14, 16};
    private static final double[] CLAP_CD = {12, 11, 10, 9, 8};
    private static final double[] GOD_DMG = {10, 12, 15, 20, 24};
    private static final double[] GOD_CD = {20, 19, 18, 17, 15};
    private static final double[] BIF_DMG = {4, 6, 8, 10, 12};
    private static final double[] BIF_CD = {25, 22, 20, 18, 15};
    private static final double[] RAG_DMG = {14, 18, 22, 30, 36};
    private static final double[] RAG_CD = {60, 55, 50, 45, 40};

    /**
     * Returns null for any ability outside the eight listed; unlocked, levelFactor and
     * cooldownTicks treat null as "no skill gating or scaling".
     */
    public static Skill skillOf(Ability ability) {
        return switch (ability) {
            case LIGHTNING -> Skill.STORM_STRIKE;
            case SMASH -> Skill.SMASH;
            case THUNDERCLAP -> Skill.THUNDERCLAP;
            case ULTIMATE -> Skill.RAGNAROK;
            case GODSTORM -> Skill.GODSTORM;
            case BIFROST -> Skill.BIFROST;
            case EYE -> Skill.EYE_STORM;
            case FLIGHT -> Skill.FLIGHT;
            default -> null;
        };
    }

    /**
     * EYE and FLIGHT map to a skill but have no damage or cooldown table, so damageHp and
     * cooldownSec return 0 for them and levelFactor returns 1.0.
     */
    private static double[] dmgTable(Ability a) {
        return switch (a) {
            case LIGHTNING -> STORM_DMG;
            case SMASH -> SMASH_DMG;
            case THUNDERCLAP -> CLAP_DMG;
            case GODSTORM -> GOD_DMG;
            case BIFROST -> BIF_DMG;
            case ULTIMATE -> RAG_DMG;
            default -> null;
        };
    }

    private static double[] cdTable(Ability a) {
        return switch (a) {
            case LIGHTNING -> STORM_CD;
            case SMASH -> SMASH_CD;
            case THUNDERCLAP -> CLAP_CD;
            case GODSTORM -> GOD_CD;
            case BIFROST -> BIF_CD;
            case ULTIMATE -> RAG_CD;
            default -> null;
        };
    }

    /**
     * Example: STORM_DMG at rank 3 reads index 2, giving 8; rank 9 clamps to index 4 (12); rank 0
     * or below clamps to index 0 (4).
     */
    private static double at(double[] table, int rank) {
        return table[Math.max(0, Math.min(table.length - 1, rank - 1))];
    }

    public static double damageHp(Ability a, int rank) {
        double[] t = dmgTable(a);
        return t == null ? 0 : at(t, rank);
    }

    public static double cooldownSec(Ability a, int rank) {
        double[] t = cdTable(a);
        return t == null ? 0 : at(t, rank);
    }

    public static double smashAoe(int rank) {
        return at(SMASH_AOE, rank);
    }

    /**
     * Unlike the table lookups this grows without a cap: rank 1 gives 0.9, rank 3 gives 0.9 + 0.36
     * = 1.26, and rank 0 gives 0.72.
     */
    public static double smashKnockback(int rank) {
        return 0.9 + 0.18 * (rank - 1);
    }

    /** An ability tied to a skill is usable only once that skill is unlocked. */
    public static boolean unlocked(ThorData d, Ability a) {
        Skill s = skillOf(a);
        return s == null || d.node(s) > 0;
    }

    /** Damage scale relative to rank 1, by how far you've invested into the ability's skill. */
    public static double levelFactor(ThorData d, Ability a) {
        Skill s = skillOf(a);
        double[] t = dmgTable(a);
        if (s == null || t == null) return 1.0;
        // A locked node (rank 0) is read as rank 1, giving a factor of 1.0. Example: SMASH at node
        // 4 gives 12 / 6 = 2.0.
        int rank = Math.max(1, d.node(s));
        return at(t, rank) / t[0];
    }

    public static int cooldownTicks(ThorData d, Ability a, int fallbackTicks, boolean storming) {
        Skill s = skillOf(a);
        double[] t = cdTable(a);
        // Without a skill or cooldown table, the caller's fallback ticks are converted to seconds
        // (20 ticks per second) so both paths go through the same multiplier below.
        double sec = (s == null || t == null) ? fallbackTicks / 20.0 : at(t, Math.max(1, d.node(s)));
        double m = 1.0;
        if (d.node(Skill.SOVEREIGN) > 0) m -= 0.1;
        if (storming) m -= 0.1;
        // Sovereign and storming each cut 10%, and the result is never below 10 ticks. Example:
        // SMASH at node 2 (7.5 s) with both active gives 7.5 * 20 * 0.8 = 120 ticks.
        return (int) Math.max(10, sec * 20 * Math.max(0.6, m));
    }

    /** Damage multiplier from combat state + relevant skills. */
    public static double bonus(ThorData d, boolean storming, long now) {
        // Adds bonus fractions together, then clamps the sum to the range -0.30 to 0.75.
        double b = 0;
        // Storm Charge adds 0.02 per stored charge (5 charges give 0.10), and only while that
        // skill is unlocked.
        b += (0.1 * d.charges / 5.0) * (d.node(Skill.STORM_CHARGE) > 0 ? 1 : 0);
        // Not storming still gives a flat 0.10.
        b += storming ? 0.25 : 0.10;
        if (d.node(Skill.SOVEREIGN) > 0) b += 0.30;
        if (now < d.empoweredUntil) b += 0.50;
        if (now < d.eyeUntil) b += 0.20;
        // Exhaustion counts only after empowerment has ended, so the two windows never apply
        // together. Example: storming, Sovereign and empowered gives 0.25 + 0.30 + 0.50 = 1.05,
        // clamped to 0.75.
        if (now >= d.empoweredUntil && now < d.exhaustUntil) b -= 0.15;
        return Math.max(-0.30, Math.min(0.75, b));
    }

    // ---- Bifrost / Godstorm ----
    private static final double[] BIF_RANGE = {20, 30, 40, 50, 60};
    private static final double[] GOD_RANGE = {20, 23, 26, 30, 34};
    // ---- Flight (physical abilities) ----
    private static final double[] FLY_SPEED = {1.00, 1.25, 1.55, 1.90};
    /**
     * Flight tables have four entries, so flight ranks 4 and above share the last value.
     */
    private static final double[] FLY_ACCEL = {1.00, 1.30, 1.70, 2.20};

    // Godstorm strike count per rank
    private static final int[] GOD_STRIKES = {3, 4, 5, 6, 8};

    public static double bifrostRange(int rank) {
        return at(BIF_RANGE, rank);
    }

    public static double godRange(int rank) {
        return at(GOD_RANGE, rank);
    }

    /**
     * Same clamp as at, written out because this table holds ints.
     */
    public static int godStrikes(int rank) {
        return GOD_STRIKES[Math.max(0, Math.min(GOD_STRIKES.length - 1, rank - 1))];
    }

    public static double flightSpeed(int rank) {
        return at(FLY_SPEED, rank);
    }

    public static double flightAccel(int rank) {
        return at(FLY_ACCEL, rank);
    }

    // ---- Flight (stamina economy) ----
    private static final double[] FLY_TIME = {12, 22, 38, 60};       // seconds at full tank
    private static final double[] FLY_REFILL = {30, 22, 15, 10};     // seconds to fully recharge
    private static final double[] FLY_LOCKOUT = {14, 10, 6, 3};      // seconds locked out once emptied
    private static final double[] FLY_BOOST_DRAIN = {3.0, 2.5, 2.0, 1.6}; // stamina lost /sec while boosting
    private static final double[] FLY_CEILING = {40, 80, 160, 320};

    public static double flightSeconds(int rank) {
        // Only flight time is scaled by config; refill, lockout, boost drain and ceiling use the
        // raw tables. Example: rank 2 with a multiplier of 1.5 gives 22 * 1.5 = 33 seconds.
        return at(FLY_TIME, rank) * ModConfig.INSTANCE.flight_time_multiplier;
    }

    public static double flightRefillSeconds(int rank) {
        return at(FLY_REFILL, rank);
    }

    public static double flightLockoutSeconds(int rank) {
        return at(FLY_LOCKOUT, rank);
    }

    public static double flightBoostDrain(int rank) {
        return at(FLY_BOOST_DRAIN, rank);
    }

    public static double flightCeiling(int rank) {
        return at(FLY_CEILING, rank);
    }

    public static boolean flightBoostUnlocked(int rank) {
        return rank >= 2;
    }

    // ---- Throw mastery (Bond + Godforged) ----
    public static double thrownFactor(ThorData d) {
        int b = d.node(Skill.BOND);
        // The Bond rank indexes the array directly with no clamp, so it must stay within 0 to 4.
        // Bond 3 gives 1.15, and Godforged raises it to 1.35.
        double f = 1.0 + new double[]{0, .05, .10, .15, .20}[b];
        if (d.node(Skill.GODFORGED) > 0) f += 0.20;
        return f;
    }

    public static float throwDamage(ThorData d, boolean hammer) {
        int lvl = Math.max(1, d.level);
        // Base 4 for the hammer or 6 otherwise, plus 1 per Bond rank, plus 0.08 per level above 1.
        // Level 11 with Bond 2 throwing the hammer gives 4 + 2 + 0.8 = 6.8.
        return (float) ((hammer ? 4 : 6) + 1.0 * d.node(Skill.BOND) + 0.08 * (lvl - 1));
    }

    public static double returnSpeedFactor(ThorData d) {
        // Bond 4 gives a 1.4x return speed; this uses no array, so any rank works here.
        return 1.0 + 0.10 * d.node(Skill.BOND);
    }

    // ---- Leveling ----
    public static long xpRequired(int level) {
        ModConfig c = ModConfig.INSTANCE;
        // Example: base 100, exponent 1.5, level 4 gives round(100 * 8) = 800. The result is never
        // below 10, which also covers level 0 with a positive exponent.
        return Math.max(10, Math.round(c.thor_base_xp * Math.pow(level, c.thor_xp_exponent)));
    }

    /**
     * Power tier by level; Ragnarok at node 5 always gives the top tier.
     */
    public static int rankIndex(ThorData d) {
        if (d.node(Skill.RAGNAROK) >= 5) return 5;
        int lvl = d.level;
        // Each tier covers ten levels: level 10 is tier 0, level 11 is tier 1, and level 51 and up
        // is tier 5.
        if (lvl <= 10) return 0;
        if (lvl <= 20) return 1;
        if (lvl <= 30) return 2;
        if (lvl <= 40) return 3;
        if (lvl <= 50) return 4;
        return 5;
    }

    public static int godBuffAmp(ThorData d) {
        return rankIndex(d) / 2; // tiers 0-1 -> 0, 2-3 -> 1, 4-5 -> 2
    }

    /**
     * Titles use the same brackets as rankIndex, so changing one without the other lets the title
     * and the tier disagree.
     */
    public static String rank(ThorData d) {
        int lvl = d.level;
        if (d.node(Skill.RAGNAROK) >= 5) return "RAGNAROK"; // top mastery = top title
        if (lvl <= 10) return "AWAKENING";
        if (lvl <= 20) return "WORTHY";
        if (lvl <= 30) return "STORM WIELDER";
        if (lvl <= 40) return "THUNDER GOD";
        if (lvl <= 50) return "GODHOOD";
        return "STORM SOVEREIGN";
    }

    public static int spForLevelUp(int newLevel) {
        ModConfig c = ModConfig.INSTANCE;
        // Adds one extra point on each level divisible by thor_bonus_sp_every. A value of 0 or
        // less turns the bonus off and also avoids a modulo by zero. Example: with a value of 5,
        // level 10 gets the base amount plus 1.
        return c.thor_sp_per_level + ((c.thor_bonus_sp_every > 0 && newLevel % c.thor_bonus_sp_every == 0) ? 1 : 0);
    }

    public static double maxHealth(ThorData d) {
        int lvl = d.level;
        // Brackets step by level, with an extra split at 35: level 33 gives 32, level 38 gives 36,
        // and level 61 and up gives 48.
        double base = lvl <= 10 ? 22 : lvl <= 20 ? 24 : lvl <= 30 ? 28 : lvl <= 35 ? 32 : lvl <= 40 ? 36 : lvl <= 50 ? 40 : lvl <= 60 ? 44 : 48;
        if (d.node(Skill.GODLY) > 0) base += 4;
        // Applied after Godly, so it only acts as a floor: 48 + 4 = 52 becomes 54, and a value
        // above 54 is left as is.
        if (d.node(Skill.RAGNAROK) >= 5) base = Math.max(base, 54);
        return base;
    }

    public static double knockbackResist(ThorData d) {
        // The Physique rank indexes the array directly and must stay within 0 to 3. Physique 3
        // with Godly gives 0.40.
        double kb = new double[]{0, .10, .15, .20}[d.node(Skill.PHYSIQUE)];
        if (d.node(Skill.GODLY) > 0) kb += 0.20;
        return Math.min(0.6, kb);
    }

    // ---- Incoming damage mitigation ----
    public static float incoming(class_3222 player, ThorData d, class_1282 source, float amount, long now) {
        // Lightning Resistance (level 1): -75% lightning damage.
        if (source.method_49708(class_8111.field_42336) && d.node(Skill.LIGHTNING_RES) > 0) amount *= 0.25f;

        int ph = d.node(Skill.PHYSIQUE);
        boolean godly = d.node(Skill.GODLY) > 0;
        // Physique 1 or higher halves damage from sources in tag class_8103.field_42250 before the
        // percentage reductions below, so the two stack multiplicatively.
        if (ph >= 1 && source.method_48789(class_8103.field_42250)) amount *= 0.5f;
        double mit = new double[]{0, .05, .075, .10}[ph] + (godly ? 0.10 : 0);
        // The cap of 0.4 applies only to the Physique and Godly share; the empowered 0.20 is added
        // after it.
        mit = Math.min(0.4, mit);
        if (now < d.empoweredUntil) mit += 0.20;
        double kind = 0;
        // Each matching tag adds its own share, so a source in several tags collects all of them.
        if (source.method_48789(class_8103.field_42247)) kind += (ph >= 2 ? .10 : 0) + (godly ? .15 : 0);
        if (source.method_48789(class_8103.field_42249)) kind += (ph >= 3 ? .10 : 0) + (godly ? .15 : 0);
        if (source.method_48789(class_8103.field_42246)) kind += godly ? .20 : 0;
        // Total reduction is capped at 75%. Example: Physique 3, Godly, empowered, and a source in
        // field_42249 gives mit 0.20 + 0.20 = 0.40 and kind 0.25, for a total of 0.65, so 35% of
        // the damage passes through.
        return (float) (amount * (1.0 - Math.min(0.75, mit + kind)));
    }
}
