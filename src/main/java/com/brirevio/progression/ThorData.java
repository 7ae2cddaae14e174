/*
 * Holds a mutable progress record: xp, level, points, storm charges, skill levels, kill count and
 * completed ids, plus many runtime timers and counters. toNbt writes only ten fields (xp, level,
 * sp, charges, nodes, kills, respecAt, done, scale and scaleUntil), each under its own key.
 * fromNbt reads those same keys into a fresh instance, so every other field returns to its initial
 * value after a round trip.
 */
package com.brirevio.progression;

import java.util.ArrayDeque;
import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_2487;

public final class ThorData {
    public long xp;
    public int level = 1;
    public int sp;
    public int charges;
    public final Map<Skill, Integer> nodes = new EnumMap<>(Skill.class);
    public int kills;
    public long respecAt;
    public final Set<String> done = new LinkedHashSet<>();
    public double scale = 1.0;
    public long scaleUntil;
    public long lastUse = -100000L;
    public long empoweredUntil;
    public long exhaustUntil;
    public long conduitReady;
    public long auraReady;
    public long eyeUntil;
    public int hits;
    public final ArrayDeque<Long> recentKills = new ArrayDeque<>();
    public int pendingGain;
    public long gainFlush;
    public boolean busyConduit;

    /**
     * Skills absent from nodes count as level 0.
     */
    public int node(Skill s) {
        return nodes.getOrDefault(s, 0);
    }

    public class_2487 toNbt() {
        class_2487 n = new class_2487();
        n.method_10544("xp", xp);
        n.method_10569("level", level);
        n.method_10569("sp", sp);
        n.method_10569("charges", charges);
        n.method_10582("nodes", Skill.encode(nodes));
        n.method_10569("kills", kills);
        n.method_10544("respecAt", respecAt);
        n.method_10582("done", String.join(",", done));
        n.method_10549("scale", scale);
        n.method_10544("scaleUntil", scaleUntil);
        return n;
    }

    public static ThorData fromNbt(class_2487 n) {
        ThorData d = new ThorData();
        // Loaded values are clamped: level to at least 1, counts and times to at least 0, and
        // charges to 0..5. Nodes pass through Skill.decode, which drops unknown skills and caps
        // levels.
        d.xp = Math.max(0L, n.method_10537("xp"));
        d.level = Math.max(1, n.method_10550("level"));
        d.sp = Math.max(0, n.method_10550("sp"));
        d.charges = Math.max(0, Math.min(5, n.method_10550("charges")));
        d.nodes.putAll(Skill.decode(n.method_10558("nodes")));
        d.kills = Math.max(0, n.method_10550("kills"));
        d.respecAt = Math.max(0L, n.method_10537("respecAt"));
        // done is stored comma-joined, so blank pieces are skipped on load, and an id containing a
        // comma would come back split in two.
        for (String id : n.method_10558("done").split(","))
            if (!id.isBlank()) d.done.add(id);
        d.scale = n.method_10574("scale");
        d.scaleUntil = Math.max(0L, n.method_10537("scaleUntil"));
        return d;
    }
}
