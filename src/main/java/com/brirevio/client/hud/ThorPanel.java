/*
 * Draws the mod's HUD each frame from static client-side state. render returns at once for mode 2
 * or above or when field_1842 is set. Otherwise it draws the status panel (mode 0) or the XP strip
 * once the player holds a hammer or has progressed, and the ability dock only while a hammer is
 * held. It then always calls the cast flash, state bars and banner, which each return early once
 * their own timers lapse. All animation is derived from System.currentTimeMillis, and the dock
 * keeps per-ability readiness arrays across frames to detect cooldowns finishing.
 */
package com.brirevio.client.hud;

import com.brirevio.ThorMod;
import com.brirevio.ability.Ability;
import com.brirevio.client.ClientFlight;
import com.brirevio.client.ClientProgress;
import com.brirevio.client.ClientState;
import com.brirevio.client.ThorClient;
import com.brirevio.config.ModConfig;
import com.brirevio.progression.Skill;
import com.brirevio.progression.ThorData;
import com.brirevio.progression.ThorStats;
import com.brirevio.registry.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_746;

/**
 * The Thor HUD. {@code Normal} shows a compact illuminated status panel
 * bottom-left (level badge + rank, an animated XP plate with a travelling shine and
 * segment ticks, skill-point prompt, charge orbs, health delta), the ability dock on
 * the right, window edge glows while buffs are active, the cast-flash, and a level-up
 * banner. {@code Minimal} shows just the XP bar; {@code Off} (and the vanilla F1
 * hide) hides everything.
 *
 * <p>Drawn with solid fills and 1-px zigzag strokes. Ability icons are read from
 * {@code textures/gui/ability/*.png}.
 */
public final class ThorPanel {
    private ThorPanel() {}

    private static final int STONE_A   = 0xFF2B2E38;   // plate top  (cool metal)
    private static final int STONE_B   = 0xFF14161C;   // plate bottom
    private static final int METAL     = 0xFF5A6072;   // plate edge
    private static final int GOLD      = 0xFFE0B65A;   // accents / XP
    /**
     * Unlike the constants above, CYAN carries no alpha byte, so it has to pass through argb
     * before use.
     */
    private static final int CYAN      = 0x6FD3FF;     // lightning
    /**
     * Base dock slot size in pixels; dock starts at SLOT + 4 and shrinks toward SLOT - 4 to fit
     * the screen.
     */
    private static final int SLOT      = 22;
    private static final int GAP       = 3;

    /**
     * Bounds alpha to 0..1 with method_15363, scales it to 0..255 and replaces the top byte of
     * rgb, discarding any alpha already there. Example: argb(0x6FD3FF, 0.5f) gives (int) 127.5 =
     * 0x7F, so 0x7F6FD3FF.
     */
    private static int argb(int rgb, float alpha) { return ((int) (class_3532.method_15363(alpha, 0f, 1f) * 255) << 24) | (rgb & 0xFFFFFF); }

    public static void render(class_332 g, class_310 mc, int sw, int sh) {
        int mode = ModConfig.INSTANCE.hud_mode;
        // Mode 0 draws the full panel, any other mode below 2 draws the minimal strip.
        if (mode >= 2 || mc.field_1690.field_1842) return;
        boolean holding = isHolding(mc);
        // True while holding a hammer, above level 1, or with unspent points, so the panel stays
        // up after progression even with empty hands.
        boolean ownHammer = holding || ClientProgress.level > 1 || ClientProgress.sp > 0;
        if (ownHammer) {
            // The panel is 50 px tall, so a top of sh - 54 leaves a 4 px bottom margin.
            if (mode == 0) panel(g, mc, 8, sh - 54); else minimal(g, sw, sh);
        }
        if (holding) dock(g, mc, sw, sh);
        // These three run in both modes 0 and 1; each checks its own timestamp and draws nothing
        // once it has expired.
        cast(g, mc, sw, sh);
        states(g, mc, sw, sh);
        banner(g, mc, sw);
    }

    private static boolean isHolding(class_310 mc) {
        class_746 p = mc.field_1724;
        // Both hands are checked for the two hammers, while the _AWAY items are checked only
        // through method_6047.
        return p.method_6047().method_31574(ModItems.MJOLNIR) || p.method_6079().method_31574(ModItems.MJOLNIR)
            || p.method_6047().method_31574(ModItems.STORMBREAKER) || p.method_6079().method_31574(ModItems.STORMBREAKER)
            || p.method_6047().method_31574(ModItems.MJOLNIR_AWAY) || p.method_6047().method_31574(ModItems.STORMBREAKER_AWAY);
    }

    /** Pushed-matrix scaled text. */
    private static void small(class_332 g, class_327 f, String s, float x, float y, float scale, int color) {
        // The push here and pop at the end keep the scale from leaking into later draws, so every
        // call must stay paired.
        class_4587 pose = g.method_51448(); pose.method_22903();
        pose.method_22905(scale, scale, 1f);
        // Positions are divided by scale because the pose is scaled, which keeps the text's
        // on-screen origin at (x, y). Example: x = 40 at scale 0.5 draws at 80 in scaled space and
        // lands at 40.
        g.method_51433(f, s, Math.round(x / scale), Math.round(y / scale), color, true);
        pose.method_22909();
    }

    /** A small illuminated rune-plate: metal frame, stone fill, corner studs. */
    private static void plate(class_332 g, int x, int y, int w, int h, int edge) {
        g.method_25296(x, y, x + w, y + h, argb(STONE_A, 0.92f), argb(STONE_B, 0.95f));
        g.method_25294(x, y, x + w, y + 1, edge);                 // frame
        g.method_25294(x, y + h - 1, x + w, y + h, edge);
        g.method_25294(x, y, x + 1, y + h, edge);
        g.method_25294(x + w - 1, y, x + w, y + h, edge);
        // Studs are drawn after the frame so the 2x2 gold corners cover it, whatever colour edge
        // is (pulsing, dim or metal).
        for (int[] c : new int[][]{{x, y}, {x + w - 2, y}, {x, y + h - 2}, {x + w - 2, y + h - 2}})
            g.method_25294(c[0], c[1], c[0] + 2, c[1] + 2, GOLD);  // corner studs
    }

    /** Bottom-left illuminated status plate: level badge, rank, animated XP, SP, charges, HP delta. */
    private static void panel(class_332 g, class_310 mc, int x, int y) {
        class_327 f = mc.field_1772;
        long now = System.currentTimeMillis();
        boolean emp = ClientProgress.empLeft() > 0;
        // Exhaustion is ignored while empowered so only one state tints the frame, matching the
        // else-if in states.
        boolean exh = ClientProgress.exhLeft() > 0 && !emp;
        // Empowered edge alpha swings 0.4..1.0 with a period of about 754 ms (2π × 120).
        int edge = emp ? argb(0xFF5A4A, 0.7f + 0.3f * (float) Math.sin(now / 120.0))
                 : exh ? 0xFF4A4A52 : METAL;
        int W = 132, H = 50;
        plate(g, x, y, W, H, edge);
        ThorData data = ClientProgress.asData();

        // level badge + rank
        small(g, f, Character.toString((char) 0x16C9), x + 6, y + 5, 1f, argb(CYAN, 1f));
        small(g, f, "LV " + ClientProgress.level, x + 17, y + 5, 1f, GOLD);
        // The rank starts 6 px after the measured width of the "LV n" text so it follows longer
        // level numbers, and sits 1 px lower at 0.75 scale.
        small(g, f, ThorStats.rank(data),
            x + 17 + f.method_1727("LV " + ClientProgress.level) + 6, y + 6, 0.75f, argb(0xBFD8F0, 0.95f));

        // animated XP plate
        int bx = x + 6, by = y + 19, bw = W - 12, bh = 5;
        // Math.max(1L, ...) keeps a zero requirement from dividing by zero. Example: 300 of 1200
        // XP gives 0.25, and with bw = 120 the filled width fw is 30.
        float fill = class_3532.method_15363((float) ClientProgress.xp / Math.max(1L, ClientProgress.xpRequired()), 0f, 1f);
        g.method_25294(bx - 1, by - 1, bx + bw + 1, by + bh + 1, 0xFF05060A);
        int fw = (int) (bw * fill);
        if (fw > 0) {
            g.method_25296(bx, by, bx + fw, by + bh, argb(0xFFFFFF, 0.95f), argb(0x2E8FD0, 0.95f));
            // The shine offset gl runs from -6 to fw + 5, advancing one pixel every 14 ms; sl and
            // sr clip the 5 px highlight to the filled part. Example fw = 30: the cycle lasts 42 ×
            // 14 = 588 ms, and at gl = -3 only 2 px are drawn.
            int gl = (int) ((now / 14) % (fw + 12)) - 6;
            int sl = Math.max(bx, bx + gl), sr = Math.min(bx + fw, bx + gl + 5);
            if (sl < sr) g.method_25294(sl, by, sr, by + 1, argb(0xFFFFFF, 0.9f));
        }
        // Seven dark ticks at eighths of the bar, drawn over the fill; with bw = 120 they fall
        // every 15 px.
        for (int i = 1; i < 8; i++) g.method_25294(bx + bw * i / 8, by, bx + bw * i / 8 + 1, by + bh, argb(0x000000, 0.55f));
        small(g, f, String.format("%,d / %,d", ClientProgress.xp, ClientProgress.xpRequired()), bx, by + 7, 0.6f, argb(0xFFFFFF, 0.75f));

        // SP prompt (big & pulsing) or hotkey hint
        float pulse = 0.65f + 0.35f * (float) Math.sin(now / 200.0);
        if (ClientProgress.sp > 0) {
            // Singular wording only when exactly one point is unspent.
            small(g, f, "\u16DF " + ClientProgress.sp + (ClientProgress.sp == 1 ? " SKILL POINT" : " SKILL POINTS")
                + "  [" + ThorClient.skillKeyName() + "]", bx, y + 38, 0.75f, argb(0xFFD36A, pulse));
        } else {
            small(g, f, "[" + ThorClient.skillKeyName() + "] SKILL TREE", bx, y + 38, 0.65f, argb(0xFFFFFF, 0.45f));
        }

        // charge orbs (right)
        if (ClientProgress.node(Skill.STORM_CHARGE) > 0) {
            for (int i = 0; i < 5; i++) {
                // Five orbs right-aligned 7 px apart: i = 4 sits at x + 122 and i = 0 at x + 94,
                // each 5 px wide.
                int cx = x + W - 10 - (4 - i) * 7, cy = y + 6;
                // The first charges orbs are lit, so five or more charges light all of them.
                boolean on = i < ClientProgress.charges;
                int col = on ? argb(CYAN, 1f) : 0xFF2A2D36;
                // Three overlapping rectangles form a plus with a filled 3x3 centre; lit orbs also
                // get a white centre pixel.
                g.method_25294(cx + 2, cy, cx + 3, cy + 5, col); // bolt glyph
                g.method_25294(cx, cy + 2, cx + 5, cy + 3, col);
                g.method_25294(cx + 1, cy + 1, cx + 4, cy + 4, col);
                if (on) g.method_25294(cx + 2, cy + 2, cx + 3, cy + 3, 0xFFFFFFFF);
            }
        }

        // health delta beyond the base 20
        double bonus = mc.field_1724.method_6063() - 20.0;
        // Shown only when the method_6063 value is more than half a point above 20; both numbers
        // are truncated, so 26.0 reads "26 HP (+6)".
        if (bonus > 0.5)
            small(g, f, "\u2665 " + (int) mc.field_1724.method_6063() + " HP  (+" + (int) bonus + ")", bx, y + 29, 0.65f, argb(0xFF8A9A, 0.9f));
    }

    /** Minimal: a slim XP strip along the very bottom edge. */
    private static void minimal(class_332 g, int sw, int sh) {
        float fill = class_3532.method_15363((float) ClientProgress.xp / Math.max(1L, ClientProgress.xpRequired()), 0f, 1f);
        g.method_25294(0, sh - 2, sw, sh, argb(0x000000, 0.5f));
        // A 2 px strip whose filled width is sw × fill over a half-dark backing.
        g.method_25296(0, sh - 2, (int) (sw * fill), sh, argb(0xFFFFFF, 0.9f), argb(0x2E8FD0, 0.9f));
    }

    // ------------------------------------------------------------------ ability dock

    private static final String[] ICON = {
        "storm_strike", "mjolnir_smash", "thunderclap", "stormbreaker_skyfall",
        "god_of_thunder", "ragnarok", "bifrost", "flight", "eye_of_the_storm" };
    private static final String[] NAME = {
        "STORM STRIKE", "MJOLNIR SMASH", "THUNDERCLAP", "STORMBREAKER SKYFALL",
        "GOD OF THUNDER", "RAGNAROK", "BIFROST", "FLIGHT", "EYE OF THE STORM" };
    /** Per-ability signature tint (RGB) for dock + cast-flash. */
    private static final int[] TINT = {
        0x6FD3FF, 0xB8D4FF, 0xFFFFFF, 0xFFA060, 0xFFFFFF, 0xFF5A4A, 0xC0A0FF, 0x9FE8D8, 0x6FD3FF };
    /**
     * These arrays are indexed by Ability ordinal, so the enum order must match ICON, NAME and
     * TINT; TEX entries are filled lazily by tex.
     */
    private static final class_2960[] TEX = new class_2960[ICON.length];
    private static class_2960 LOCK;
    /**
     * Readiness from the previous frame, compared against the current one to catch the not-ready
     * to ready transition.
     */
    private static final boolean[] WAS_READY = new boolean[ICON.length];
    /**
     * Time of each ability's last ready transition; starting at 0, the flash window in dock is
     * already long past.
     */
    private static final long[] READY_AT = new long[ICON.length];

    private static class_2960 tex(int i) {
        if (TEX[i] == null) TEX[i] = ThorMod.id("textures/gui/ability/" + ICON[i] + ".png");
        return TEX[i];
    }

    private static void icon(class_332 g, class_2960 id, int x, int y, int size) {
        // Draws the full 32x32 texture region scaled into a size × size square.
        g.method_25293(id, x, y, size, size, 0f, 0f, 32, 32, 32, 32);
    }

    /** A 1px jagged lightning stroke between two x positions at a fixed y. */
    private static void zap(class_332 g, int x0, int x1, int y, int rgb, float alpha, long seed) {
        // Walks from x0 toward x1 in 5 px steps, picking a vertical offset of -2..2 per step from
        // seed and step index, drawing a horizontal segment at the lower offset and a vertical
        // joint between the previous and new offsets. The same seed always gives the same shape.
        // Example seed 0: offsets -2, 0, 2 for steps 0, 1, 2.
        int step = 5, dir = x1 >= x0 ? 1 : -1, prev = 0, i = 0;
        for (int x = x0; dir > 0 ? x < x1 : x > x1; x += dir * step, i++) {
            int off = Math.floorMod(seed * 31 + i * 17L, 5) - 2;
            int lo = Math.min(prev, off), hi = Math.max(prev, off);
            // When moving left the segment spans x - 5..x rather than x..x + 5; the last step may
            // run past x1 by up to 4 px.
            int px = Math.min(x, x + dir * step);
            g.method_25294(px, y + lo, px + step, y + lo + 1, argb(rgb, alpha));
            g.method_25294(x, y + lo, x + 1, y + hi + 1, argb(rgb, alpha));
            prev = off;
        }
    }

    private static void dock(class_332 g, class_310 mc, int sw, int sh) {
        class_327 f = mc.field_1772;
        Ability[] all = Ability.values();
        List<Ability> vis = new ArrayList<>();
        // SKYFALL appears only when holdsRequiredWeapon passes; every other ability is always
        // listed.
        for (Ability ab : all) if (ab != Ability.SKYFALL || ab.holdsRequiredWeapon(mc.field_1724)) vis.add(ab);
        int slot = SLOT + 4, gap = GAP + 1;
        while (slot > SLOT - 4 && vis.size() * (slot + gap) > sh - 90) slot -= 2;
        int total = vis.size() * (slot + gap) - gap;
        // Column is right-aligned 8 px from the edge and centred 8 px above the middle, but never
        // starts above y = 24.
        int x = sw - 8 - slot, y0 = Math.max(24, (sh - total) / 2 - 8);
        long now = System.currentTimeMillis();
        g.method_25296(x - 14, y0 - 8, sw, y0 + total + 8, argb(0x05070C, 0f), argb(0x05070C, 0.35f));
        if (LOCK == null) LOCK = ThorMod.id("textures/gui/ability/locked.png");

        for (int n = 0; n < vis.size(); n++) {
            Ability ab = vis.get(n);
            int i = ab.ordinal();
            int y = y0 + n * (slot + gap);
            Skill sk = ThorStats.skillOf(ab);
            // Locked only when the ability maps to a skill node with zero ranks; abilities with no
            // skill never lock.
            boolean locked = sk != null && ClientProgress.node(sk) == 0;
            long left = ClientState.remaining(ab);
            boolean ready = !locked && left == 0;
            // A ready transition starts the flash unless it happens within 300 ms of the last
            // cast. Because WAS_READY starts false, every ready ability flashes the first time the
            // dock is drawn.
            if (ready && !WAS_READY[i] && now - ClientState.lastCastAt > 300) READY_AT[i] = now;
            WAS_READY[i] = ready;
            int tint = TINT[i];
            // Adding i to the phase keeps slots from pulsing in unison.
            int edge = locked ? 0xFF2A2B30 : ready ? argb(tint, 0.7f + 0.3f * (float) Math.sin(now / 170.0 + i)) : 0xFF4A4F5A;
            plate(g, x, y, slot, slot, edge);
            if (ready) g.method_25296(x + 1, y + 1, x + slot - 1, y + slot - 1, argb(tint, 0.04f), argb(tint, 0.24f));
            // icon (inset by a pixel)
            int pad = Math.max(2, slot / 8);
            icon(g, locked ? LOCK : tex(i), x + pad, y + pad, slot - pad * 2);
            // drifting zap twitch when ready + effects on
            if (ready && !ModConfig.INSTANCE.reduced_effects_mode) {
                long seed = now / 110 + i * 7L;
                // The zap row sweeps down the slot one pixel every 60 ms, offset per ability, and
                // its shape re-rolls every 110 ms.
                zap(g, x - 1, x + slot + 1, y - 1 + (int) ((now / 60 + i * 5) % slot), tint, 0.55f, seed);
            }
            // cooldown sweep + seconds readout
            if (left > 0 && !locked) {
                // The shade covers the top ch pixels with a tint line below it, shrinking upward
                // as the cooldown ends. Example slot 26, 50 of 100 left: ch = 12.
                float frac = class_3532.method_15363((float) left / ClientState.total(ab), 0f, 1f);
                int ch = (int) ((slot - 2) * frac);
                g.method_25294(x + 1, y + 1, x + slot - 1, y + 1 + ch, argb(0x05070C, 0.74f));
                g.method_25294(x + 1, y + 1 + ch, x + slot - 1, y + 2 + ch, argb(tint, 0.95f));
                // left divided by 20: whole numbers at 200 or more, one decimal below, so 250
                // shows "12" and 30 shows "1.5".
                String s = left >= 200 ? String.valueOf(left / 20) : String.format("%.1f", left / 20.0);
                float sc = slot >= 24 ? 0.9f : 0.75f;
                // Text width and the 8 px line height are multiplied by sc so the readout centres
                // in the slot at its scaled size.
                small(g, f, s, x + (slot - f.method_1727(s) * sc) / 2f, y + (slot - 8 * sc) / 2f, sc, 0xFFFFFFFF);
            }
            // ready flash ring (fades over ~350ms after a cooldown completes)
            float since = (now - READY_AT[i]) / 1000f;
            // The flash fades linearly over 0.35 s from READY_AT.
            if (since >= 0 && since < 0.35f) {
                float fa = 1f - since / 0.35f;
                g.method_25294(x, y, x + slot, y + slot, argb(0xFFFFFF, 0.55f * fa));
                g.method_25294(x - 2, y - 2, x + slot + 2, y, argb(tint, 0.8f * fa));
                g.method_25294(x - 2, y + slot, x + slot + 2, y + slot + 2, argb(tint, 0.8f * fa));
            }
            // White overlay on the slot whose ordinal matches lastCast for 220 ms after casting.
            if (now - ClientState.lastCastAt < 220 && ClientState.lastCast == i)
                g.method_25294(x, y, x + slot, y + slot, argb(0xFFFFFF, 0.35f));
            // hotkey tab, sized to the keybind; lit when unlocked, grey when locked
            String key = ThorClient.keyName(ab);
            // Tab width is 70% of the key text width plus 4, at least 9; a 20 px key gives 18.
            int kw = Math.max(9, (int) (f.method_1727(key) * 0.7f) + 4);
            g.method_25294(x - kw - 1, y + slot / 2 - 5, x - 1, y + slot / 2 + 5, argb(0x0B0D12, 0.9f));
            // 1 px left border: gold when unlocked, grey when locked.
            g.method_25294(x - kw - 1, y + slot / 2 - 5, x - kw, y + slot / 2 + 5, argb(locked ? 0x555555 : 0xE0B65A, 0.9f));
            small(g, f, key, x - kw + 1, y + slot / 2 - 3, 0.7f, locked ? 0xFF666A78 : 0xFFE9D6A0);
        }
    }

    // ------------------------------------------------------------------ cast flash

    private static void cast(class_332 g, class_310 mc, int sw, int sh) {
        int i = ClientState.lastCast;
        // A negative lastCast means nothing cast yet; the NAME bound also protects TINT.
        if (i < 0 || i >= NAME.length) return;
        float t = (System.currentTimeMillis() - ClientState.lastCastAt) / 1000f;
        // the two big casts linger longer
        boolean big = i == Ability.ULTIMATE.ordinal() || i == Ability.GODSTORM.ordinal();
        float life = big ? 1.9f : 1.15f;
        if (t < 0 || t >= life) return;
        class_327 f = mc.field_1772;
        // White tints are swapped for light blue so the outline stays visible around the white
        // name.
        int tint = TINT[i] == 0xFFFFFF ? 0x9FE0FF : TINT[i];
        // pop ramps 0 to 1 over the first 0.18 s.
        float pop = class_3532.method_15363(t / 0.18f, 0f, 1f);
        // Fades in with pop and out over the final 0.35 s of life.
        float alpha = Math.min(pop, class_3532.method_15363((life - t) / 0.35f, 0f, 1f));
        // Scale starts at 1.45x the base and settles to it as pop reaches 1. Example t = 0.09: pop
        // 0.5, factor 1.1125, a normal cast at 1.6 becomes 1.78.
        float sc = (big ? 2.2f : 1.6f) * (1f + 0.45f * (1f - pop) * (1f - pop)); // big punch then settle
        int cy = (int) (sh * 0.27f);
        String name = NAME[i];
        int tw = (int) (f.method_1727(name) * sc);
        // The seed changes each time t crosses a 1/14 s step, so the flanking strokes re-roll
        // about 14 times a second.
        long seed = ClientState.lastCastAt / 40 + (long) (t * 14); // re-struck ~14Hz = living lightning

        g.method_25296(0, cy - 26, sw, cy + 26, argb(0x000000, 0f), argb(0x000000, 0.28f * alpha));
        // lightning flanking the name: short forks spreading outward
        zap(g, sw / 2 - tw / 2 - 8, Math.max(8, sw / 2 - tw / 2 - 90 - (int) (60 * pop)), cy + 1, tint, 0.9f * alpha, seed);
        zap(g, sw / 2 + tw / 2 + 8, Math.min(sw - 8, sw / 2 + tw / 2 + 90 + (int) (60 * pop)), cy + 1, tint, 0.9f * alpha, seed + 5);
        // the name itself, scaled + outlined in its tint
        class_4587 pose = g.method_51448(); pose.method_22903();
        // Translate then scale, so x = -width / 2 in scaled units centres the name on the screen.
        pose.method_46416(sw / 2f, cy - 4f * sc, 0f);
        pose.method_22905(sc, sc, 1f);
        int x = -f.method_1727(name) / 2;
        // Four 1 px offset copies in the tint form the outline drawn behind the white name.
        for (int[] o : new int[][]{{-1, 0}, {1, 0}, {0, -1}, {0, 1}})
            g.method_51433(f, name, x + o[0], o[1], argb(tint, 0.55f * alpha), false);
        g.method_51433(f, name, x, 0, argb(0xFFFFFF, alpha), false);
        pose.method_22909();

        String sub = i == Ability.ULTIMATE.ordinal() ? "THE STORM ANSWERS"
            : i == Ability.GODSTORM.ordinal() ? "THUNDER OBEYS" : "";
        if (!sub.isEmpty())
            small(g, f, sub, (sw - f.method_1727(sub) * 0.7f) / 2f, cy + 18f * sc * 0.6f + 4, 0.7f, argb(tint, 0.85f * alpha));

        // big casts: brief tinted flash at the top and bottom edges
        if (big && !ModConfig.INSTANCE.reduced_effects_mode && t < 0.5f) {
            // Edge flash alpha falls from 0.35 to 0 over the first half second of a big cast.
            float fade = (0.5f - t) / 0.5f * 0.35f;
            g.method_25296(0, 0, sw, sh / 5, argb(tint, fade), argb(tint, 0f));
            g.method_25296(0, sh - sh / 5, sw, sh, argb(tint, 0f), argb(tint, fade));
        }
    }

    // ------------------------------------------------------------------ Eye / EMPOWERED / Exhausted

    private static void states(class_332 g, class_310 mc, int sw, int sh) {
        class_327 f = mc.field_1772;
        // The bars below treat 100, 300 and 600 as full; larger values are bounded to a full bar
        // inside bar.
        int eye = ClientProgress.eyeLeft(), emp = ClientProgress.empLeft(), exh = ClientProgress.exhLeft();
        long now = System.currentTimeMillis();
        // Each drawn bar bumps row so the next sits 14 px lower.
        int row = 0;
        if (ClientFlight.visible()) {
            int lock = ClientFlight.lockLeft();
            float frac = ClientFlight.frac();
            // Grey while locked out, red below 10% flight, amber below 25%, teal otherwise; the
            // lockout label rounds up, so 21 reads "2s".
            int col = lock > 0 ? 0x8A909C : (frac < 0.10f ? 0xFF4A4A : (frac < 0.25f ? 0xFFB347 : 0x7FE8C8));
            String label = lock > 0 ? "FLIGHT EXHAUSTED  " + (int) Math.ceil(lock / 20.0) + "s"
                : (frac < 0.25f ? "STORM FLIGHT - LOW" : "STORM FLIGHT");
            bar(g, f, sw, sh, row++, label, frac, col, now);
        }
        if (eye > 0)  bar(g, f, sw, sh, row++, "EYE OF THE STORM", eye / 100f, CYAN, now);
        if (emp > 0)  bar(g, f, sw, sh, row++, "EMPOWERED", emp / 300f, 0xFF6A4A, now);
        else if (exh > 0) bar(g, f, sw, sh, row++, "EXHAUSTED", exh / 600f, 0x8A909C, now);
        // heartbeat vignette while an aura is active
        if ((eye > 0 || emp > 0) && !ModConfig.INSTANCE.reduced_effects_mode) {
            int c = emp > 0 ? 0xFF5A3A : CYAN;
            // Vignette alpha swings 0.05..0.15.
            float p = 0.10f + 0.05f * (float) Math.sin(now / 220.0);
            g.method_25296(0, 0, 14, sh, argb(c, p), argb(c, 0f));
            g.method_25296(sw - 14, 0, sw, sh, argb(c, 0f), argb(c, p));
        }
    }

    private static void bar(class_332 g, class_327 f, int sw, int sh, int row, String label, float frac, int col, long now) {
        // 90 px bar centred horizontally; row 0 at 62% of screen height. Example sh = 480: row 0
        // at y = 297, row 1 at 311.
        int bw = 90, x = (sw - bw) / 2, y = (int) (sh * 0.62f) + row * 14;
        frac = class_3532.method_15363(frac, 0f, 1f);
        g.method_25294(x - 1, y - 1, x + bw + 1, y + 4, argb(0x05060A, 0.8f));
        g.method_25296(x, y, x + (int) (bw * frac), y + 3, argb(0xFFFFFF, 0.95f), argb(col, 0.95f));
        // 2 px marker at the fill edge whose alpha flickers between 0.1 and 0.9.
        g.method_25294(x + (int) (bw * frac) - 1, y - 1, x + (int) (bw * frac) + 1, y + 4,
            argb(0xFFFFFF, 0.5f + 0.4f * (float) Math.sin(now / 90.0)));
        small(g, f, label, (sw - f.method_1727(label) * 0.6f) / 2f, y - 8, 0.6f, argb(col, 0.95f));
    }

    // ------------------------------------------------------------------ level-up banner + pickup flash

    private static void banner(class_332 g, class_310 mc, int sw) {
        class_327 f = mc.field_1772;
        long now = System.currentTimeMillis();
        float ut = (now - ClientProgress.levelUpAt) / 1000f;
        // levelUpAt of 0 means no level-up yet; otherwise the banner lives 4.2 s.
        if (ClientProgress.levelUpAt > 0 && ut < 4.2f) {
            float in = class_3532.method_15363(ut / 0.35f, 0f, 1f), out = class_3532.method_15363((4.2f - ut) / 0.6f, 0f, 1f);
            // Example ut = 0.175: in = 0.5, eased = 0.75, y = -40 + 54 × 0.75 = 0 after
            // truncation; fully in, y is 14.
            float eased = 1f - (1f - in) * (1f - in);          // ease-out slide down
            int bw = 190, bh = 40, x = (sw - bw) / 2, y = (int) (-bh + (14 + bh) * eased);
            g.method_51448().method_22903();
            // Frame, accent line and text alphas all use out, fading over the final 0.6 s.
            plate(g, x, y, bw, bh, argb(GOLD, out));
            // animated accent line along the bottom
            g.method_25294(x + 8, y + bh - 6, x + 8 + (int) ((bw - 16) * class_3532.method_15363(ut / 1.2f, 0f, 1f)), y + bh - 5, argb(CYAN, out));
            String a = (char) 0x16C9 + "  THOR MASTERY INCREASED  " + (char) 0x16C9;
            g.method_51433(f, a, (sw - f.method_1727(a)) / 2, y + 5, argb(CYAN, out), true);
            String b = "LEVEL " + ClientProgress.levelFrom + "  \u2192  " + ClientProgress.levelTo;
            g.method_51433(f, b, (sw - f.method_1727(b)) / 2, y + 17, argb(0xFFE29A, out), true);
            // Plural suffix only when more than one point was gained.
            String c = "+" + ClientProgress.spGained + " SKILL POINT" + (ClientProgress.spGained > 1 ? "S" : "")
                + "   \u00b7   NEW NODES AVAILABLE";
            small(g, f, c, (sw - f.method_1727(c) * 0.7f) / 2f, y + 29, 0.7f, argb(0xFFFFFF, 0.85f * out));
            g.method_51448().method_22909();
        }
        float gt = (now - ClientProgress.gainAt) / 1000f;
        // Gain text shows only in mode 0 for 1.8 s, drifting up 8 px per second from 62 px above
        // the method_4502 value and fading over its final 0.6 s.
        if (ClientProgress.gainSum > 0 && gt < 1.8f && ModConfig.INSTANCE.hud_mode == 0) {
            float a = class_3532.method_15363((1.8f - gt) / 0.6f, 0f, 1f);
            small(g, f, "+" + ClientProgress.gainSum + " Thor XP", 12f,
                mc.method_22683().method_4502() - 62 - gt * 8f, 0.9f, argb(CYAN, a));
        }
    }
}
