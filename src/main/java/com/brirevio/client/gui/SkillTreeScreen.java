/*
 * Renders a full-screen skill tree from the client-side progress in ClientProgress and sends
 * unlock and respec requests with ClientPlayNetworking. Each frame, rendering first rebuilds node
 * positions from the window size into pos. It then draws the header, branch columns, dependency
 * connectors, nodes and a details panel for the selected skill, and refreshes the two buttons
 * last. Mouse clicks hit-test against pos, so they use the layout of the most recently drawn
 * frame. cantReason decides both whether UNLOCK is enabled and which message the details panel
 * shows, and respecArmedAt holds the first click of the two-click respec.
 */
package com.brirevio.client.gui;

import com.brirevio.ability.Ability;
import com.brirevio.client.ClientProgress;
import com.brirevio.client.ThorClient;
import com.brirevio.config.ModConfig;
import com.brirevio.net.RespecC2S;
import com.brirevio.net.UnlockC2S;
import com.brirevio.progression.Skill;
import com.brirevio.progression.ThorData;
import com.brirevio.progression.ThorStats;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/** Skill tree: one column per branch, lines along dependencies, details panel with cost/mastery, unlock + respec. */
public class SkillTreeScreen extends class_437 {
    private static final int NODE = 22;
    private static final int GOLD = 0xE0B65A;
    private static final int CYAN = 0x6FD3FF;
    /**
     * The starting selection, so the details panel shows a skill before any click; only a node hit
     * in the click handler changes it.
     */
    private Skill selected = Skill.STORM_STRIKE;
    private class_4185 unlockBtn, respecBtn;
    /**
     * The time of the first RESPEC click in epoch milliseconds, or 0 when not armed. Because 0 is
     * far in the past, the first click always arms rather than sends.
     */
    private long respecArmedAt;
    /**
     * Holds the top-left corner of each skill's node. The map is refilled by layout on every
     * render and read by node drawing, connectors and click hit-testing.
     */
    private final Map<Skill, int[]> pos = new EnumMap<>(Skill.class); // node x,y

    public SkillTreeScreen() { super(class_2561.method_43470("Thor Skill Tree")); }

    /**
     * Left empty because the render method paints its own full-screen gradient.
     */
    public void method_25420(class_332 g, int mx, int my, float delta) { }
    /**
     * Returning false keeps the game from pausing while the tree is open.
     */
    public boolean method_25421() { return false; }

    /**
     * Both buttons sit in the bottom-right corner of the details panel, which spans from
     * height-104 to height-16, and they are laid out against the window size at init.
     */
    protected void method_25426() {
        unlockBtn = method_37063(class_4185.method_46430(class_2561.method_43470("UNLOCK"), b -> {
            if (selected != null) ClientPlayNetworking.send(new UnlockC2S(selected.name()));
        }).method_46434(field_22789 - 98, field_22790 - 36, 78, 18).method_46431());
        // Respec needs a second click within 4 seconds to confirm.
        respecBtn = method_37063(class_4185.method_46430(class_2561.method_43470("RESPEC"), b -> {
            long now = System.currentTimeMillis();
            // A second click within 4000 ms sends the respec and disarms. A later click only
            // re-arms with the new time.
            if (now - respecArmedAt < 4000) { ClientPlayNetworking.send(new RespecC2S()); respecArmedAt = 0; }
            else respecArmedAt = now;
        }).method_46434(field_22789 - 184, field_22790 - 36, 80, 18).method_46431());
    }

    /**
     * Clamps the alpha to 0..1, scales it to 0..255 and puts it in the top byte. For example, 0.6
     * gives 153 (0x99), so argb(0x6FD3FF, 0.6f) is 0x996FD3FF.
     */
    private static int argb(int rgb, float a) { return ((int) (class_3532.method_15363(a, 0f, 1f) * 255) << 24) | (rgb & 0xFFFFFF); }

    private boolean prereqMet(Skill s) {
        // Root skills have no prerequisite and always pass. Otherwise the prerequisite node must
        // reach this skill's prereqLevel, not merely be unlocked.
        return s.prereq() == null || ClientProgress.node(s.prereq()) >= s.prereqLevel;
    }

    /**
     * The checks run in a fixed order and the first failure wins, so a maxed skill reports 1 even
     * when its prerequisite is also unmet. Mastery and cost are checked for the next level, cur +
     * 1.
     */
    private int cantReason(Skill s) { // 0 ok, 1 maxed, 2 prereq, 3 mastery, 4 points
        int cur = ClientProgress.node(s);
        if (cur >= s.maxLevel()) return 1;
        if (!prereqMet(s)) return 2;
        if (ClientProgress.level < s.masteryFor(cur + 1)) return 3;
        if (ClientProgress.sp < s.costFor(cur + 1)) return 4;
        return 0;
    }

    private void layout() { // column per branch; row spacing follows the window height, clamped to 24..34
        pos.clear();
        int cols = Skill.Branch.values().length;
        int left = 16;
        int colW = (field_22789 - 32) / cols;
        int top = 74;
        int bottom = field_22790 - 120;
        // Fits the four row slots (top + 3 steps) between top and bottom. A 272 px window gives
        // bottom 152 and (152-74-22)/3 = 18, which is raised to 24. A 400 px window gives 61,
        // which is capped at 34.
        int step = Math.max(24, Math.min(34, (bottom - top - NODE) / 3));
        int ci = 0;
        for (Skill.Branch b : Skill.Branch.values()) {
            List<Skill> l = Skill.inBranch(b);
            int cx = left + ci * colW + colW / 2;
            for (int i = 0; i < l.size(); i++) {
                // Each node is centred in its column, and rows follow the order returned by
                // Skill.inBranch.
                pos.put(l.get(i), new int[]{cx - NODE / 2, top + i * step});
            }
            ci++;
        }
    }

    @Override public void method_25394(class_332 g, int mx, int my, float delta) {
        // Rebuilding the layout every frame means a window resize is picked up without extra
        // handling.
        layout();
        class_327 tr = this.field_22793;
        long t = System.currentTimeMillis();
        g.method_25296(0, 0, field_22789, field_22790, 0xF0070A12, 0xF0121A2C);
        header(g, tr);

        // Branch columns: tinted strip + thin accent line under the header.
        int cols = Skill.Branch.values().length;
        int left = 16;
        // Repeats the column math from layout so the tinted strips line up with the node columns.
        int colW = (field_22789 - 32) / cols;
        int ci = 0;
        for (Skill.Branch b : Skill.Branch.values()) {
            int x = left + ci * colW;
            g.method_25296(x + 2, 56, x + colW - 2, field_22790 - 112, argb(b.color, 0.07f), argb(b.color, 0.0f));
            g.method_25294(x + 2, 56, x + colW - 2, 57, argb(b.color, 0.6f));
            g.method_51433(tr, b.label, x + (colW - tr.method_1727(b.label)) / 2, 60, 0xFF000000 | b.color, true);
            ci++;
        }

        // Connectors: branch-colored vertical stem + trunk for live deps, dim for locked.
        for (Skill s : Skill.values()) {
            Skill pre = s.prereq();
            // Skills with no prerequisite get no connector.
            if (pre == null) continue;
            int[] a = pos.get(pre), c = pos.get(s);
            // A connector is lit when the prerequisite has reached the level this skill needs.
            // This is the same test as prereqMet.
            boolean live = ClientProgress.node(pre) >= s.prereqLevel;
            int col = live ? argb(s.branch.color, 0.9f) : 0xFF2C3242;
            int ax = a[0] + NODE / 2, ay = a[1] + NODE;
            int cx = c[0] + NODE / 2, cy = c[1];
            // Nodes in the same column get one straight vertical line. Otherwise an elbow is
            // drawn: 3 px down, across to the target's centre x, then down into the target.
            if (ax == cx) {
                g.method_25294(ax, ay, ax + 1, cy, col);
            } else {
                int my2 = ay + 3;      // stem down, run across the gap, drop to the node
                g.method_25294(ax, ay, ax + 1, my2, col);
                // The +1 makes the horizontal run include both endpoint pixels whichever side the
                // target is on.
                g.method_25294(Math.min(ax, cx), my2, Math.max(ax, cx) + 1, my2 + 1, col);
                g.method_25294(cx, my2, cx + 1, cy, col);
            }
        }
        // Nodes (drawn above the lines).
        for (Skill s : Skill.values()) node(g, tr, s, mx, my, t);
        details(g, tr);

        // Enabled only when cantReason reports 0.
        unlockBtn.field_22763 = selected != null && cantReason(selected) == 0;
        unlockBtn.method_25355(class_2561.method_43470(selected != null && ClientProgress.node(selected) >= selected.maxLevel() ? "MAXED" : "UNLOCK"));
        boolean armed = System.currentTimeMillis() - respecArmedAt < 4000;
        respecBtn.method_25355(class_2561.method_43470(armed ? "CONFIRM?" : "RESPEC"));
        // While the mouse is over RESPEC, shows a tooltip with the level cost read from ModConfig.
        if (respecBtn.method_49606()) g.method_51438(field_22793, class_2561.method_43470(
                "Refund all spent skill points. Costs " + ModConfig.INSTANCE.respec_cost_levels + " XP levels. XP and mastery are kept."), mx, my);
        // Called last so the widgets added in init are drawn on top of the custom graphics.
        super.method_25394(g, mx, my, delta);
    }

    private void header(class_332 g, class_327 tr) {
        ThorData d = ClientProgress.asData();
        g.method_51433(tr, "ᛉ THOR MASTERY", 18, 12, 0xFF6FD3FF, true);
        String lv = "LEVEL " + ClientProgress.level + "  ·  " + ThorStats.rank(d);
        g.method_51433(tr, lv, 18, 24, 0xFFFFE29A, true);

        // XP bar with tick marks and exact numbers.
        int bx = 18, by = 38, bw = Math.min(260, field_22789 / 2 - 30);
        // Math.max(1L, ...) avoids a division by zero, and the clamp stops an over-full bar. For
        // example, 1500 of 6000 XP gives 0.25, which fills 65 px of a 260 px bar.
        float f = class_3532.method_15363((float) ClientProgress.xp / Math.max(1L, ClientProgress.xpRequired()), 0f, 1f);
        g.method_25294(bx - 1, by - 1, bx + bw + 1, by + 7, 0xFF05060A);
        g.method_25296(bx, by, bx + (int) (bw * f), by + 6, 0xFFFFFFFF, 0xFF2E8FD0);
        // Draws nine dark ticks, one at each tenth of the bar.
        for (int i = 1; i < 10; i++) g.method_25294(bx + bw * i / 10, by, bx + bw * i / 10 + 1, by + 6, 0x66000000);
        g.method_51433(tr, String.format("%,d / %,d XP", ClientProgress.xp, ClientProgress.xpRequired()), bx + bw + 8, by - 1, 0xFFB0BCCC, true);

        String sp = "SKILL POINTS  " + ClientProgress.sp;
        g.method_51433(tr, sp, field_22789 - 18 - tr.method_1727(sp), 12, ClientProgress.sp > 0 ? 0xFFFFD36A : 0xFF8A93A6, true);
        // Health summary including the next level that raises max health.
        double hp = ThorStats.maxHealth(d);
        double next = hp;
        // Scans upward from the next level to the configured cap. It stops at the first level
        // whose max health beats the current value. If none does, next stays equal to hp and the
        // NEXT part is left out.
        for (int l = ClientProgress.level + 1; l <= ModConfig.INSTANCE.thor_level_cap
                && next <= hp; l++) {
            ThorData t = ClientProgress.asData();
            t.level = l;
            next = ThorStats.maxHealth(t);
        }
        // Hearts are half of HP and the bonus is measured from 20. For example, 30 HP reads "30 HP
        // (15 ♥) +10 bonus".
        String h1 = "MAX HEALTH  " + (int) hp + " HP  (" + (int) (hp / 2) + " ♥)   +" + (int) (hp - 20) + " bonus"
                + (next > hp ? "   NEXT: " + (int) next + " HP" : "");
        g.method_51433(tr, h1, field_22789 - 18 - tr.method_1727(h1), 24, 0xFFFF8A9A, true);
        String kb = "KB RESIST " + (int) (ThorStats.knockbackResist(d) * 100) + "%";
        g.method_51433(tr, kb, field_22789 - 18 - tr.method_1727(kb), 36, 0xFF9FC4E8, true);
    }

    private void node(class_332 g, class_327 tr, Skill s, int mx, int my, long t) {
        int[] p = pos.get(s);
        int x = p[0], y = p[1], cur = ClientProgress.node(s);
        boolean maxed = cur >= s.maxLevel(), unlocked = cur > 0, avail = !maxed && prereqMet(s);
        int bc = s.branch.color;
        // Border: gold when maxed, white when unlocked, pulsing branch color when available.
        int edge = maxed ? 0xFFFFD36A : unlocked ? 0xFFFFFFFF
                : avail ? argb(bc, 0.6f + 0.4f * (float) Math.sin(t / 220.0)) : 0xFF30364A;
        boolean hover = mx >= x && mx < x + NODE && my >= y && my < y + NODE;
        g.method_25296(x, y, x + NODE, y + NODE, unlocked ? argb(bc, 0.55f) : 0xFF1B1F2B, unlocked ? argb(bc, 0.25f) : 0xFF0E1018);
        // Maxed nodes get a faint gold halo 2 px wider than the node on each side.
        if (maxed) g.method_25294(x - 2, y - 2, x + NODE + 2, y + NODE + 2, argb(0xFFD36A, 0.18f));
        g.method_25294(x, y, x + NODE, y + 1, edge); g.method_25294(x, y + NODE - 1, x + NODE, y + NODE, edge);
        g.method_25294(x, y, x + 1, y + NODE, edge); g.method_25294(x + NODE - 1, y, x + NODE, y + NODE, edge);
        // Hovered or selected nodes get an extra white line just above the top edge.
        if (hover || s == selected) g.method_25294(x - 1, y - 1, x + NODE + 1, y, 0xFFFFFFFF);

        int rc = unlocked ? 0xFFFFFFFF : avail ? 0xFFB8C4D8 : 0xFF555C70;
        // The final argument turns on the text shadow only for unlocked nodes.
        g.method_51433(tr, s.rune, x + (NODE - tr.method_1727(s.rune)) / 2, y + 4, rc, unlocked);
        // Level pips along the bottom.
        int pips = s.maxLevel();
        // Each pip is 3 px wide with a 1 px gap. For example, a max level of 3 gives a width of
        // 11, starting at x+5 with pips at x+5, x+9 and x+13. The first cur pips are lit.
        int pw = pips * 3 + (pips - 1);
        for (int i = 0; i < pips; i++)
            g.method_25294(x + (NODE - pw) / 2 + i * 4, y + NODE - 5, x + (NODE - pw) / 2 + i * 4 + 3, y + NODE - 3,
                    i < cur ? 0xFFFFE29A : 0xFF2C3242);
        // Name below the node, drawn scaled down.
        String nm = s.title;
        float sc = 0.62f;
        var m = g.method_51448();
        m.method_22903();
        m.method_22905(sc, sc, 1.0f);
        int cxm = x + NODE / 2;
        // Drawing happens under a 0.62 scale, so positions are divided by sc to land at the
        // intended unscaled spot. For example, with x=100 and a 40 px title, the text is centred
        // on 111 and starts at (111-12.4)/0.62 ≈ 159 in scaled units.
        g.method_51433(tr, nm, Math.round((cxm - tr.method_1727(nm) * sc / 2f) / sc),
                Math.round((y + NODE + 2) / sc), unlocked ? 0xFFFFFFFF : avail ? 0xFFAAB4C6 : 0xFF566076, false);
        // Pops the scale so later drawing is not shrunk.
        m.method_22909();
    }

    private String hearts(double hp) { // always shows BOTH HP and ♥ for clarity
        return trim(hp) + " HP / " + trim(hp / 2) + " ♥";
    }

    /**
     * Whole numbers print without a decimal part: 7.0 gives "7" and 7.5 gives "7.5".
     */
    private String trim(double v) { return v == Math.floor(v) ? String.valueOf((int) v) : String.valueOf(v); }

    /** Effect lines: current values and, while not maxed, the next level's values. */
    private List<String> effects(Skill s) {
        List<String> out = new ArrayList<>();
        // nxt is capped at the max level, and current values use Math.max(1, cur). A skill still
        // at level 0 therefore shows level-1 numbers on both sides of the arrow.
        int cur = ClientProgress.node(s), nxt = Math.min(s.maxLevel(), cur + 1);
        // Damage + cooldown (shown only for skills that are damage abilities).
        Ability a = null;
        // If several abilities map to this skill, the last one in Ability.values() is the one
        // used.
        for (Ability x : Ability.values())
            if (ThorStats.skillOf(x) == s) a = x;
        // Abilities whose level-1 damage is not positive get no damage, cooldown or area lines.
        if (a != null && ThorStats.damageHp(a, 1) > 0) {
            out.add("Damage: " + hearts(ThorStats.damageHp(a, Math.max(1, cur)))
                    + (cur < s.maxLevel() ? "  →  " + hearts(ThorStats.damageHp(a, nxt)) : ""));
            out.add("Cooldown: " + trim(ThorStats.cooldownSec(a, Math.max(1, cur))) + "s"
                    + (cur < s.maxLevel() ? "  →  " + trim(ThorStats.cooldownSec(a, nxt)) + "s" : ""));
            if (s == Skill.SMASH)
                out.add("Area: " + trim(ThorStats.smashAoe(Math.max(1, cur)))
                        + " blocks" + (cur < s.maxLevel() ? "  →  " + trim(ThorStats.smashAoe(nxt)) : ""));
        }
        // Skill-specific lines.
        switch (s) {
            case FLIGHT -> {
                out.add("Flight time: " + trim(ThorStats.flightSeconds(Math.max(1, cur))) + "s"
                        + (cur < s.maxLevel() ? "  →  " + trim(ThorStats.flightSeconds(nxt)) + "s" : "")
                        + "   Recharge: " + trim(ThorStats.flightRefillSeconds(Math.max(1, cur))) + "s"
                        + (cur < s.maxLevel() ? "  →  " + trim(ThorStats.flightRefillSeconds(nxt)) + "s" : ""));
                // This line shows only next-level values, which are the current values once the
                // skill is maxed.
                out.add("Speed x" + trim(ThorStats.flightSpeed(nxt))
                        + ", ceiling " + trim(ThorStats.flightCeiling(nxt)) + " blocks, exhaust lockout "
                        + trim(ThorStats.flightLockoutSeconds(nxt)) + "s"
                        + (ThorStats.flightBoostUnlocked(nxt)
                                ? ", sprint boost x" + trim(ThorStats.flightAccel(nxt))
                                        + " (drain x" + trim(ThorStats.flightBoostDrain(nxt)) + ")"
                                : ", no sprint boost"));
            }
            case BIFROST -> out.add("Range: "
                    + trim(ThorStats.bifrostRange(Math.max(1, cur)))
                    + (cur < s.maxLevel() ? "  →  " + trim(ThorStats.bifrostRange(nxt)) : "") + " blocks");
            case EYE_STORM -> out.add("5s: +20% lightning damage, +10% move speed, +15% attack speed. Spends all Storm Charges. 20s cooldown.");
            // For example, nxt 2 reads "+20% return speed, +10% weapon damage, more return
            // knockback". Return lightning is added from level 3.
            case BOND -> out.add("Level " + nxt + ": +" + (nxt * 10) + "% return speed, +" + (nxt * 5) + "% weapon damage"
                    + (nxt >= 2 ? ", more return knockback" : "") + (nxt >= 3 ? ", return lightning" : ""));
            case GODSTORM -> out.add("Lightning strikes: " + ThorStats.godStrikes(Math.max(1, cur))
                    + (cur < s.maxLevel() ? "  →  " + ThorStats.godStrikes(nxt) : "")
                    + "   Reach: " + trim(ThorStats.godRange(nxt)) + " blocks");
            // The entry at index nxt describes the next level, or the top level once maxed. Index
            // 0 is never picked because nxt is at least 1 when maxLevel is at least 1.
            case PHYSIQUE -> out.add(new String[]{"", "+5% resist, +10% knockback resist, -50% fall damage",
                    "+7.5% resist, +15% KB resist, +10% projectile resist",
                    "+10% resist, +20% KB resist, +10% explosion & projectile"}[nxt]);
            default -> {
            }
        }
        return out;
    }

    private void details(class_332 g, class_327 tr) {
        // The panel spans the full width minus 16 px margins and ends 16 px above the bottom,
        // leaving room for the buttons inside it.
        int x = 16, y = field_22790 - 104, w = field_22789 - 32, h = 88;
        g.method_25296(x, y, x + w, y + h, 0xF0222633, 0xF010121A);
        g.method_25294(x, y, x + w, y + 1, 0xFF5A6072); g.method_25294(x, y + h - 1, x + w, y + h, 0xFF5A6072);
        g.method_25294(x, y, x + 1, y + h, 0xFF5A6072); g.method_25294(x + w - 1, y, x + w, y + h, 0xFF5A6072);
        if (selected == null) return;
        // nxt is not capped here; it is only used in the not-maxed branch below.
        int cur = ClientProgress.node(selected), nxt = cur + 1;
        g.method_51433(tr, selected.rune + "  " + selected.title.toUpperCase() + "   LV " + cur + "/" + selected.maxLevel(),
                x + 10, y + 8, 0xFF000000 | selected.branch.color, true);
        g.method_51433(tr, selected.desc, x + 10, y + 21, 0xFFC8D0E0, false);
        // Numeric effect lines (damage, cooldown, area, etc.) in bright white for readability.
        int ty = y + 36;
        for (String l : effects(selected)) { g.method_51433(tr, l, x + 10, ty, 0xFFFFFFFF, false); ty += 11; }

        // Right column: the NEXT level's requirements (cost / mastery / prereq / availability).
        int rx = field_22789 - 250;
        int why = cantReason(selected);
        if (cur >= selected.maxLevel()) {
            g.method_51433(tr, "MAXED", rx, y + 10, 0xFFFFD36A, true);
        } else {
            g.method_51433(tr, "Next level " + nxt, rx, y + 8, 0xFFFFFFFF, true);
            g.method_51433(tr, "Cost: " + selected.costFor(nxt) + " SP", rx, y + 21,
                    ClientProgress.sp >= selected.costFor(nxt) ? 0xFF7FE89A : 0xFFFF7A7A, false);
            g.method_51433(tr, "Mastery: Lv " + selected.masteryFor(nxt), rx, y + 32,
                    ClientProgress.level >= selected.masteryFor(nxt) ? 0xFF7FE89A : 0xFFFF7A7A, false);
            if (selected.prereq() != null)
                g.method_51433(tr, "Requires: " + selected.prereq().title + " " + selected.prereqLevel, rx, y + 43,
                        prereqMet(selected) ? 0xFF7FE89A : 0xFFFF7A7A, false);
            // The array index matches cantReason's codes. Code 1 (maxed) never reaches this point
            // because the maxed case is drawn above.
            String msg = new String[]{"Ready to unlock", "", "Locked by prerequisite", "Mastery level too low",
                    "Not enough skill points"}[why];
            g.method_51433(tr, msg, rx, y + 57, why == 0 ? 0xFF7FE89A : 0xFFB0B8C8, false);
        }
        // Names the key that also closes the screen in the key handler.
        g.method_51433(tr, "[" + ThorClient.skillKeyName() + "] / ESC close", x + 10, y + h - 12, 0xFF6C7488, false);
    }

    @Override public boolean method_25402(double mx, double my, int button) {
        Skill hit = null;
        for (var e : pos.entrySet()) {
            int[] p = e.getValue();
            // The hit box reaches 8 px below the node so clicking the scaled title also selects
            // it. Where rows stand closer than that, the lowest box holding the click wins, so a
            // node's own box beats the title reach of the node above. Returning true consumes the
            // click before the buttons see it.
            if (mx >= p[0] && mx < p[0] + NODE && my >= p[1] && my < p[1] + NODE + 8
                    && (hit == null || p[1] > pos.get(hit)[1])) hit = e.getKey();
        }
        // A node hit only changes the selection. Unlocking still needs the UNLOCK button.
        if (hit != null) {
            selected = hit;
            return true;
        }
        return super.method_25402(mx, my, button);
    }

    @Override public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Pressing the skill key closes the screen and consumes the event. Any other key goes to
        // the default handling.
        if (ThorClient.skillKey().method_1417(keyCode, scanCode)) { this.method_25419(); return true; }
        return super.method_25404(keyCode, scanCode, modifiers);
    }
}
