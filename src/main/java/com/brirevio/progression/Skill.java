/*
 * Defines the skills, grouped into six branches. Each constant fixes per-level cost and mastery
 * tables, display text, and an optional prerequisite skill with a level. A skill's maximum level
 * is the length of its cost table. Static helpers look skills up by name, list a branch, and turn
 * a skill-to-level map into a comma-separated "NAME:level" string and back.
 */
package com.brirevio.progression;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Every constant passes cost and mastery arrays of equal length, which masteryFor relies on. Root
 * skills pass a null prerequisite with level 0, e.g. STORM_STRIKE, while RAGNAROK names GODSTORM
 * with 3.
 */
public enum Skill {
    // ---- Storm ----
    STORM_STRIKE(Branch.STORM, "Storm Strike", "ᛉ",
            "Fast lightning. Damage and recharge improve every level.",
            new int[]{0, 1, 2, 3, 4}, new int[]{1, 5, 12, 22, 40}, null, 0),
    STORM_CHARGE(Branch.STORM, "Storm Charges", "ᛊ",
            "Powerful kills build up to 5 charges. Each adds +2% damage (max +10%).",
            new int[]{2}, new int[]{8}, "STORM_STRIKE", 2),
    STORM_AURA(Branch.STORM, "Storm Aura", "ᛈ",
            "Every 2s a bolt strikes one hostile within 6 blocks.",
            new int[]{3}, new int[]{20}, "STORM_CHARGE", 1),
    CONDUIT(Branch.STORM, "Divine Conduit", "ᛝ",
            "Every 10 hits calls a 16 HP bolt on the target (5s internal cooldown).",
            new int[]{4}, new int[]{28}, "STORM_AURA", 1),
    EYE_STORM(Branch.STORM, "Eye of the Storm", "ᛃ",
            "Spend all Storm Charges: 5s of +20% lightning damage, +10% speed, +15% attack speed.",
            new int[]{3}, new int[]{24}, "STORM_CHARGE", 1),
    // ---- Mjolnir ----
    SMASH(Branch.MJOLNIR, "Mjolnir Smash", "ᚦ",
            "Heavy close-range hammer blow. Damage, area and knockback grow.",
            new int[]{0, 1, 2, 2, 3, 4}, new int[]{1, 6, 12, 20, 30, 45}, null, 0),
    BOND(Branch.MJOLNIR, "Mjolnir Bond", "ᛒ",
            "Passive. Thrown weapons return faster, hit harder and discharge lightning.",
            new int[]{1, 2, 3, 4}, new int[]{4, 10, 18, 32}, "SMASH", 1),
    GODFORGED(Branch.MJOLNIR, "Mjolnir Godforged", "ᛟ",
            "Passive. +20% weapon damage, stronger throw and return impacts.",
            new int[]{5}, new int[]{36}, "BOND", 3),
    // ---- Thunder ----
    THUNDERCLAP(Branch.THUNDER, "Thunderclap", "ᚨ",
            "Area shockwave. Damage and recharge improve every level.",
            new int[]{2, 2, 3, 4, 5}, new int[]{5, 10, 18, 30, 44}, null, 0),
    GODSTORM(Branch.THUNDER, "God of Thunder", "ᚷ",
            "Summon a storm. Damage and recharge improve every level.",
            new int[]{3, 3, 4, 5, 6}, new int[]{15, 22, 32, 42, 52}, "THUNDERCLAP", 2),
    LIGHTNING_RES(Branch.THUNDER, "Storm Skin", "ᛇ",
            "-75% damage from environmental lightning.",
            new int[]{2}, new int[]{10}, "THUNDERCLAP", 1),
    // ---- Asgardian ----
    PHYSIQUE(Branch.ASGARDIAN, "Asgardian Physique", "ᚢ",
            "Damage, knockback, projectile, explosion resistance and softer falls.",
            new int[]{1, 2, 3}, new int[]{3, 12, 24}, null, 0),
    GODLY(Branch.ASGARDIAN, "Godly Physique", "ᚹ",
            "+10% resistance, +15% explosion/projectile, +20% fire, +2 hearts.",
            new int[]{5}, new int[]{38}, "PHYSIQUE", 3),
    // ---- Mobility ----
    FLIGHT(Branch.MOBILITY, "Flight", "ᚠ",
            "Unlocks flight. Higher levels fly longer, faster and higher, and recharge sooner.",
            new int[]{2, 3, 4, 5}, new int[]{7, 16, 28, 42}, null, 0),
    BIFROST(Branch.MOBILITY, "Bifrost", "ᛞ",
            "Rainbow-bridge strike. Damage and recharge improve every level.",
            new int[]{2, 2, 3, 4, 5}, new int[]{12, 18, 26, 38, 50}, "FLIGHT", 1),
    MOMENTUM(Branch.MOBILITY, "Bifrost Momentum", "ᛗ",
            "Speed boost for 5s after Bifrost.",
            new int[]{3}, new int[]{30}, "BIFROST", 1),
    // ---- Ragnarok ----
    RAGNAROK(Branch.RAGNAROK, "Ragnarok", "ᚱ",
            "The ultimate. Damage and recharge improve every level.",
            new int[]{5, 5, 6, 7, 8}, new int[]{40, 46, 52, 58, 65}, "GODSTORM", 3),
    EMPOWERED(Branch.RAGNAROK, "Empowered State", "ᛏ",
            "Ragnarok grants 15s of power (+50% lightning, +20% resist, speed), then 30s exhaustion.",
            new int[]{5}, new int[]{48}, "RAGNAROK", 1),
    SOVEREIGN(Branch.RAGNAROK, "Storm Sovereign", "ᛜ",
            "+30% lightning damage and 10% faster recharge.",
            new int[]{6}, new int[]{55}, "EMPOWERED", 1);

    public enum Branch {
        STORM("STORM", 0x6FD3FF),
        MJOLNIR("MJOLNIR", 0xB8C4D8),
        THUNDER("THUNDER", 0xFFFFFF),
        ASGARDIAN("ASGARDIAN", 0xE0B65A),
        MOBILITY("MOBILITY", 0x7FE8C8),
        RAGNAROK("RAGNAROK", 0xFF5A4A);

        public final String label;
        public final int color;

        Branch(String l, int c) {
            this.label = l;
            this.color = c;
        }
    }

    public final Branch branch;
    public final String title, rune, desc;
    private final int[] costs, mastery;
    /**
     * The prerequisite is held as a constant name rather than a Skill. A constant passed as a
     * constructor argument before it is initialised would be null, whereas a name is resolved only
     * when prereq() runs.
     */
    private final String prereq;
    public final int prereqLevel;

    Skill(Branch b, String t, String r, String d, int[] costs, int[] mastery, String prereq, int prereqLevel) {
        this.branch = b;
        this.title = t;
        this.rune = r;
        this.desc = d;
        this.costs = costs;
        this.mastery = mastery;
        this.prereq = prereq;
        this.prereqLevel = prereqLevel;
    }

    public int maxLevel() {
        return costs.length;
    }

    /**
     * nextLevel is 1-based, the level about to be reached. STORM_STRIKE gives 0 for level 1 and 4
     * for level 5. Values outside 1..maxLevel() throw ArrayIndexOutOfBoundsException.
     */
    public int costFor(int nextLevel) {
        return costs[nextLevel - 1];
    }

    /**
     * Uses the same 1-based indexing, so SMASH gives 1 at level 1 and 45 at level 6.
     */
    public int masteryFor(int nextLevel) {
        return mastery[nextLevel - 1];
    }

    /**
     * Resolves the stored name through valueOf on every call and returns null for root skills. A
     * name matching no constant would throw IllegalArgumentException here.
     */
    public Skill prereq() {
        return prereq == null ? null : valueOf(prereq);
    }

    /**
     * Unlike valueOf, an unknown name yields null instead of throwing, which lets decode skip
     * stale entries. A null name still throws NullPointerException, because only
     * IllegalArgumentException is caught.
     */
    public static Skill byName(String n) {
        try {
            return valueOf(n);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static List<Skill> inBranch(Branch b) {
        List<Skill> l = new ArrayList<>();
        for (Skill s : values())
            if (s.branch == b) l.add(s);
        return l;
    }

    /**
     * Entries at level 0 or below are left out, and the rest follow the map's iteration order. For
     * example, {STORM_STRIKE=2, SMASH=0, BOND=1} becomes "STORM_STRIKE:2,BOND:1", and an empty map
     * gives an empty string.
     */
    public static String encode(Map<Skill, Integer> m) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<Skill, Integer> e : m.entrySet())
            if (e.getValue() > 0)
                sb.append(sb.length() > 0 ? "," : "").append(e.getKey().name()).append(':').append(e.getValue());
        return sb.toString();
    }

    public static Map<Skill, Integer> decode(String s) {
        // A LinkedHashMap keeps skills in the order they appear in the string. A repeated name
        // overwrites the earlier level but keeps its first position.
        Map<Skill, Integer> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String part : s.split(",")) {
            String[] kv = part.split(":");
            // A part without exactly one colon, or naming no skill, is skipped, so empty pieces
            // and unknown names drop out silently.
            Skill k = kv.length == 2 ? byName(kv[0]) : null;
            if (k == null) continue;
            try {
                // Levels are clamped to 0..maxLevel(), so "SMASH:9" stores 6 and "BOND:-2" stores
                // 0. A non-numeric level such as "BOND:x" throws in parseInt, and that part is
                // skipped.
                m.put(k, Math.max(0, Math.min(k.maxLevel(), Integer.parseInt(kv[1]))));
            } catch (NumberFormatException ignored) {
            }
        }
        return m;
    }
}
