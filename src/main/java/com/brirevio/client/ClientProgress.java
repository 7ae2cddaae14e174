package com.brirevio.client;

import com.brirevio.progression.Skill;
import com.brirevio.progression.ThorData;
import com.brirevio.progression.ThorStats;

import java.util.EnumMap;
import java.util.Map;

/** Client-side mirror of the server-authoritative progress, refreshed by ProgressS2C. */
public final class ClientProgress {
    public static int level = 1, sp, charges, emp, exh, eye;
    public static long xp;
    public static final Map<Skill, Integer> nodes = new EnumMap<>(Skill.class);

    /** Wall-clock (ms) the last sync arrived — the basis for draining the timers locally. */
    public static long syncedAt;

    /** Recently accumulated XP for the "+N XP" floater (summed within a short window). */
    public static int gainSum;
    public static long gainAt;

    /** Wall-clock (ms) of the last level-up + its old/new level — drives the level-up toast. */
    public static long levelUpAt;
    public static int levelFrom, levelTo, spGained;

    private ClientProgress() {
    }

    public static void apply(String data) {
        try {
            // The -1 limit keeps an empty trailing node section instead of dropping it.
            String[] top = data.split("\\|", -1);          // header | nodes
            // Header order is level, xp, sp, charges, emp, exh, gain, level-up flag, then an
            // optional eye timer that defaults to 0.
            String[] h = top[0].split(",");
            // Previous values are kept so a level-up and the points it granted can be detected.
            // Everything is parsed before any field is set, so a malformed packet changes nothing.
            int oldLevel = level, oldSp = sp;
            int newLevel = Integer.parseInt(h[0]);
            long newXp = Long.parseLong(h[1]);
            int newSp = Integer.parseInt(h[2]);
            int newCharges = Integer.parseInt(h[3]);
            int newEmp = Integer.parseInt(h[4]);
            int newExh = Integer.parseInt(h[5]);
            int gain = Integer.parseInt(h[6]);
            boolean up = "1".equals(h[7]);
            int newEye = h.length > 8 ? Integer.parseInt(h[8]) : 0;
            Map<Skill, Integer> newNodes = top.length > 1 ? Skill.decode(top[1]) : Map.of();
            level = newLevel; xp = newXp; sp = newSp; charges = newCharges; emp = newEmp; exh = newExh; eye = newEye;
            // Nodes are replaced, not merged, so a packet with no node section empties the tree.
            nodes.clear();
            nodes.putAll(newNodes);
            long now = System.currentTimeMillis();
            syncedAt = now;
            if (gain > 0) {
                // Coalesce rapid gains into one floater.
                gainSum = (now - gainAt < 1500 ? gainSum : 0) + gain;
                gainAt = now;
            }
            // Needs both the server flag and a real rise in level.
            if (up && level > oldLevel && oldLevel > 0) {
                levelUpAt = now;
                levelFrom = oldLevel;
                levelTo = level;
                // Shows at least 1 even when sp did not rise.
                spGained = Math.max(1, sp - oldSp);
            }
        } catch (RuntimeException ignored) {  // malformed packet — keep the last-known good state
        }
    }

    /** A ThorData view of the current client-side progress. */
    public static ThorData asData() {
        ThorData d = new ThorData();
        d.level = level;
        d.xp = xp;
        d.sp = sp;
        d.charges = charges;
        d.nodes.putAll(nodes);
        return d;
    }

    // Timers are stored as REMAINING ticks and drained locally between syncs.
    private static int left(int ticks) {
        // 50 ms per tick. 100 ticks synced 2 s ago leave 60.
        return Math.max(0, ticks - (int) ((System.currentTimeMillis() - syncedAt) / 50));
    }

    public static int empLeft() {
        return left(emp);
    }

    public static int exhLeft() {
        int elapsed = (int) ((System.currentTimeMillis() - syncedAt) / 50);
        // Exhaustion only starts draining once emp has run out. With emp 40, exh 100 and 60 ticks
        // elapsed, 80 remain.
        return emp - elapsed > 0 ? exh : Math.max(0, exh - Math.max(0, elapsed - emp));
    }

    public static int eyeLeft() {
        return left(eye);
    }

    public static int node(Skill s) {
        return nodes.getOrDefault(s, 0);
    }

    public static long xpRequired() {
        return ThorStats.xpRequired(level);
    }

    /** Forget all progress (disconnect) so a new account never shows the previous one's tree. */
    public static void clear() {
        level = 1;
        sp = 0;
        charges = 0;
        emp = 0;
        exh = 0;
        eye = 0;
        xp = 0;
        nodes.clear();
        gainSum = 0;
        levelUpAt = 0;
    }
}
