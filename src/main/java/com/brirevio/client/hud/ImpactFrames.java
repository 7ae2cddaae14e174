/*
 * Draws a full-screen impact frame chosen by ClientFx.impactFrameStage(): stage 0 is a white fill,
 * 1 a near-black fill with white radial lines, 2 an accent fill with dark lines under a white
 * gradient, and any higher stage a white fill whose alpha follows ClientFx.impactFrameTail(). The
 * lines come from a Random seeded by the stage's seed and ClientFx.impactSeed(), so one impact
 * redraws the same pattern on every frame.
 */
package com.brirevio.client.hud;

import com.brirevio.client.fx.ClientFx;

import java.util.Random;

import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_4587;

import org.joml.Quaternionf;

/** Shared impact-frame renderer: radial speed lines sized to the actual screen. */
public final class ImpactFrames {
    private ImpactFrames() {}

    /**
     * Clamps alpha to 0..1 and packs it into the top byte over the low 24 bits of rgb, e.g. rgb
     * 0x6FD3FF at a=0.5 gives 127, so 0x7F6FD3FF.
     */
    private static int argb(int rgb, float a) {
        return ((int) (class_3532.method_15363(a, 0f, 1f) * 255) << 24) | (rgb & 0xFFFFFF);
    }

    /** Draw the current impact-frame stage (no-op when none active). */
    public static void render(class_332 g, int w, int h, int accent) {
        int stage = ClientFx.impactFrameStage();
        if (stage < 0) return;
        switch (stage) {
            case 0 -> g.method_25294(0, 0, w, h, 0xFFFFFFFF);                       // white-out frame
            case 1 -> { g.method_25294(0, 0, w, h, 0xFF050508);                     // black frame
                        lines(g, w, h, 0xFFFFFF, 1f, 64, 1); }                      // dense speed lines
            case 2 -> { g.method_25294(0, 0, w, h, argb(accent, 0.92f));            // color freeze
                        lines(g, w, h, 0x000010, 0.9f, 48, 2);
                        g.method_25296(0, 0, w, h, argb(0xFFFFFF, 0f), argb(0xFFFFFF, 0.45f)); }
            default -> g.method_25294(0, 0, w, h, argb(0xFFFFFF, 0.25f * ClientFx.impactFrameTail()));
        }
    }

    private static void lines(class_332 g, int w, int h, int rgb, float alpha, int count, int seed) {
        class_4587 m = g.method_51448();
        m.method_22903();
        m.method_46416(w / 2f, h / 2f, 0f);
        // Reach is 55% of the full diagonal, measured from the centre, so lines pass every corner:
        // 1920x1080 gives about 2203*0.55 ≈ 1212 px against a half-diagonal of about 1101.
        float reach = (float) Math.hypot(w, h) * 0.55f;
        // Stages 1 and 2 pass different seeds, so their layouts differ while each stays stable for
        // one impact.
        Random r = new Random(seed * 9973L + ClientFx.impactSeed());
        for (int i = 0; i < count; i++) {
            float ang = (float) (r.nextDouble() * Math.PI * 2);
            float inner = reach * (0.12f + r.nextFloat() * 0.35f);
            float len = reach - inner;
            float thick = 1f + r.nextFloat() * 5f;
            m.method_22903();
            // The rotation is pushed per line and popped below, so each line's angle does not
            // build on the previous one.
            m.method_22907(new Quaternionf().rotateZ(ang));
            for (int k = 0; k < 4; k++) { // tapered: narrows outward
                float a0 = inner + len * k / 4f, a1 = inner + len * (k + 1) / 4f;
                // Each line is cut into four segments centred on the rotated x axis; thickness
                // drops 20% per segment, so the outermost is 40% of thick.
                float t = thick * (1f - k * 0.2f);
                g.method_25294((int) a0, (int) (-t / 2), (int) a1, (int) Math.ceil(t / 2),
                        argb(rgb, alpha * (0.55f + 0.45f * r.nextFloat())));
            }
            m.method_22909();
        }
        m.method_22909();
    }
}
