/*
 * Renders the HUD once a player exists. During a cinematic it draws letterbox bars, a subtitle, a
 * skip hint, an edge vignette and the impact frame in the cinematic's accent. Otherwise it draws
 * ThorPanel and the impact frame in a fixed blue. Dim and flash overlays from ClientFx are then
 * painted over either view, with debug text on top when enabled in ModConfig; each later fill
 * covers what came before, so the order sets what stays visible.
 */
package com.brirevio.client.hud;

import com.brirevio.ability.Ability;
import com.brirevio.client.ClientState;
import com.brirevio.client.ThorClient;
import com.brirevio.client.cinematic.Cinematic;
import com.brirevio.client.cinematic.CinematicController;
import com.brirevio.client.fx.ClientFx;
import com.brirevio.config.ModConfig;
import com.brirevio.registry.ModItems;

import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3532;

/** Main HUD: cinematic bars, vignette, power indicators, effect overlays. */
public final class ThorHud {
    private ThorHud() {}

    /**
     * Same clamp-and-pack as in ImpactFrames: alpha is clamped to 0..1 and scaled into the top
     * byte.
     */
    private static int argb(int rgb, float a) {
        return ((int) (class_3532.method_15363(a, 0f, 1f) * 255) << 24) | (rgb & 0xFFFFFF);
    }

    public static void render(class_332 g, float partial) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null) return;
        int w = g.method_51421(), h = g.method_51443();

        if (CinematicController.active()) cinematic(g, mc, w, h, partial);
        else ThorPanel.render(g, mc, w, h);

        // During a cinematic the impact frame is drawn inside cinematic() with its accent instead,
        // so it is drawn once per frame either way.
        if (!CinematicController.active()) ImpactFrames.render(g, w, h, 0x6FD3FF);

        float dim = ClientFx.dimLevel();
        // Fills at or below 0.01 alpha are skipped; flash comes after dim so a flash is not
        // darkened by it.
        if (dim > 0.01f) g.method_25294(0, 0, w, h, argb(0x050B18, dim));   // backdrop dim
        float flash = ClientFx.flashLevel();
        if (flash > 0.01f) g.method_25294(0, 0, w, h, argb(0xFFFFFF, flash)); // screen flash

        if (ModConfig.INSTANCE.debug) debug(g, mc);
    }

    // ---- cinematic presentation --------------------------------------------------

    private static void cinematic(class_332 g, class_310 mc, int w, int h, float partial) {
        Cinematic cin = CinematicController.cinematic();
        if (cin == null) return;
        class_327 tr = mc.field_1772;
        int accent = CinematicController.accent();
        // Adding the partial tick lets bars and fades move smoothly between game ticks.
        float tick = CinematicController.age() + partial;
        float total = cin.total();

        // letterbox bars, eased in/out (smoothstep)
        float in = class_3532.method_15363(tick / 14f, 0f, 1f);
        float out = class_3532.method_15363((total - tick) / 14f, 0f, 1f);
        // in ramps over the first 14 ticks and out over the last 14; each is eased by 3x²−2x³ and
        // the smaller wins, so bars grow, hold, then shrink. E.g. at tick 7 in=0.5 eases to 0.5,
        // giving bars 5.75% of screen height.
        float bar = Math.min(in * in * (3 - 2 * in), out * out * (3 - 2 * out));
        int barH = (int) (h * 0.115f * bar);
        g.method_25294(0, 0, w, barH, 0xFF000000);
        g.method_25294(0, h - barH, w, h, 0xFF000000);

        // subtitle: title text after the last "> ", faded in and out early in the cinematic
        float ta = class_3532.method_15363((tick - 12f) / 10f, 0f, 1f)
                * class_3532.method_15363((64f - tick) / 14f, 0f, 1f);
        // The title fades in over ticks 12–22 and out over 50–64. It is centred in the bottom bar,
        // so it needs the bar taller than 10 px. Below 0.02 it is skipped: text with an alpha under
        // 4 would be drawn opaque.
        if (ta > 0.02f && barH > 10) {
            String title = cin.title();
            int cut = title.lastIndexOf("> ");
            // A title without "> " is shown whole; "A > B> C" becomes "C".
            if (cut >= 0) title = title.substring(cut + 2);
            title = title.toUpperCase();
            // Placed half a bar up from the bottom, minus 4 px, so the text sits near the bar's
            // vertical middle.
            g.method_51433(tr, title, (w - tr.method_1727(title)) / 2, h - barH / 2 - 4,
                    argb(0xFFFFFF, ta * 0.9f), false);
        }

        // skip hint
        String skip = ThorClient.skipKeyName();
        // The hint fades up to at most 35% alpha over ticks 20–40. It is right-aligned 12 px from
        // the screen edge. Like the title, it is skipped below 0.02.
        float sa = class_3532.method_15363((tick - 20f) / 20f, 0f, 1f) * 0.35f;
        if (sa > 0.02f) g.method_51433(tr, skip + " \u2014 skip", w - 12 - tr.method_1727(skip + " \u2014 skip"),
                h - 12, argb(0xFFFFFF, sa), false);

        // vignette along the top and bottom edges
        vignette(g, w, h, 0.28f);
        ImpactFrames.render(g, w, h, accent);
    }

    private static void vignette(class_332 g, int w, int h, float strength) {
        // Reduced effects mode drops the vignette; each band is a seventh of the height, dark at
        // the screen edge and clear toward the middle.
        if (ModConfig.INSTANCE.reduced_effects_mode) return;
        int band = h / 7;
        g.method_25296(0, 0, w, band, argb(0x000000, strength), argb(0x000000, 0f));
        g.method_25296(0, h - band, w, h, argb(0x000000, 0f), argb(0x000000, strength));
    }

    // ---- power indicators ---------------------------------------------------------

    private static void powers(class_332 g, class_310 mc, int w, int h) {
        // The indicator shows only while Mjolnir or Stormbreaker is in either hand; with both held
        // the header names Mjolnir.
        boolean mj = mc.field_1724.method_6047().method_31574(ModItems.MJOLNIR)
                || mc.field_1724.method_6079().method_31574(ModItems.MJOLNIR);
        boolean sb = mc.field_1724.method_6047().method_31574(ModItems.STORMBREAKER)
                || mc.field_1724.method_6079().method_31574(ModItems.STORMBREAKER);
        if (!mj && !sb) return;
        class_327 tr = mc.field_1772;
        // Ragnarok mode swaps the accent from blue to red.
        int accent = ModConfig.INSTANCE.ragnarok_mode ? 0xFF3A4A : 0x6FD3FF;
        int x = 14, y = h - 14 - 72;
        g.method_25294(x - 6, y - 6, x - 5, y + 72 + 2, argb(accent, 0.8f)); // accent rail
        g.method_51433(tr, mj ? "MJOLNIR // LINKED" : "STORMBREAKER // LINKED", x, y - 4, argb(accent, 0.95f), false);

        int row = 1;
        for (Ability a : Ability.values()) {
            if (a.requirement == Ability.Req.MJOLNIR && !mj) continue;
            if (a.requirement == Ability.Req.STORMBREAKER && !sb) continue;
            long left = ClientState.remaining(a);
            String key = "[" + ThorClient.keyName(a) + "] ";
            // Remaining time is divided by 20 and shown with one decimal, e.g. 30 shows 1.5s; zero
            // or less shows READY and draws brighter.
            String line = key + a.key.toUpperCase() + (left > 0 ? String.format("  %.1fs", left / 20.0) : "  READY");
            // Rows step 11 px below the header, and only abilities whose requirement is met take a
            // row.
            g.method_51433(tr, line, x, y - 4 + row * 11, left > 0 ? argb(0xFFFFFF, 0.45f) : argb(0xFFFFFF, 0.9f), false);
            row++;
        }
    }

    // ---- debug ----------------------------------------------------------------------

    private static void debug(class_332 g, class_310 mc) {
        class_327 tr = mc.field_1772;
        String[] lines = {
                "THOR DEBUG",
                "cinematic: " + CinematicController.state() + " t=" + CinematicController.age(),
                "effects: " + ClientFx.count() + " (cap " + ModConfig.maxEffects() + ")",
                "fps: " + mc.method_47599() + " quality: " + ModConfig.INSTANCE.quality,
        };
        // Lines stack 10 px apart from (6,6), drawn with the final argument true.
        for (int i = 0; i < lines.length; i++)
            g.method_51433(tr, lines[i], 6, 6 + i * 10, 0xFFFFFF55, true);
    }
}
