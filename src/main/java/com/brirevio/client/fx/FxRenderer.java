/*
 * Draws every active effect of a handled type each frame as additive, camera-facing geometry, all
 * batched into one buffer. render stores the view matrix, the camera position and the camera's
 * right and up axes in static fields. It then starts a buffer and sends each effect, by type, to a
 * shape routine along with its progress p in [0, 1] and a smooth age. The shape routines are built
 * from glowLine, ring, ribbonTaper and quad, and those end in ribbon or quad and finally in v,
 * which writes to the shared buffer. The static state is only valid during a render call, so no
 * primitive may run outside it.
 */
package com.brirevio.client.fx;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.brirevio.config.ModConfig;
import com.brirevio.net.Fx;

import java.util.Random;
import java.util.function.DoubleFunction;

import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.minecraft.class_243;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_3532;
import net.minecraft.class_757;
import net.minecraft.class_9801;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Renders ability visual effects as additive, camera-facing triangle quads.
 * Core = hot white, mid = palette colour, outer = faint glow; ribbons taper.
 */
public final class FxRenderer {
    private FxRenderer() {}

    /**
     * View matrix from the context's matrix stack, set at the start of each render call and
     * applied to every vertex in v.
     */
    private static Matrix4f mat;
    /**
     * Camera position; each vertex is written relative to it so float coordinates stay small near
     * the viewer, and ribbon uses it to turn segments toward the camera.
     */
    private static class_243 cam;
    /**
     * Camera's screen-right axis in world space, recomputed each frame by rotating unit X; the
     * same vector is overwritten rather than reallocated.
     */
    private static Vector3f camRight = new Vector3f();
    /**
     * Camera's screen-up axis in world space, recomputed each frame from unit Y in the same way.
     */
    private static Vector3f camUp = new Vector3f();
    /**
     * Buffer for the current frame; v appends to it, so primitives may only run between its
     * creation and the build in render.
     */
    private static class_287 buf;

    public static void render(WorldRenderContext ctx) {
        // Returns before touching any GL state or starting a buffer when nothing is active.
        if (ClientFx.effects().isEmpty()) return;
        // Fraction of the current tick, added to age so motion stays smooth between ticks.
        float partial = ctx.tickCounter().method_60637(false);
        mat = ctx.matrixStack().method_23760().method_23761();
        cam = ctx.camera().method_19326();
        // Rotating unit X and unit Y by the camera rotation gives the world directions that appear
        // as screen right and up, which quad and star use for billboards.
        ctx.camera().method_23767().transform(camRight.set(1f, 0f, 0f));
        ctx.camera().method_23767().transform(camUp.set(0f, 1f, 0f));

        // One buffer holds every effect, with position and colour per vertex; each primitive
        // appends four vertices per quad.
        buf = class_289.method_1348().method_60827(class_293.class_5596.field_27382, class_290.field_1576);
        boolean any = false;
        for (ClientFx.Effect e : ClientFx.effects()) {
            // Progress is clamped to [0, 1]; for example age 10, partial 0.5 and ticks 42 give p =
            // 0.25.
            float p = class_3532.method_15363((e.age + partial) / (float) e.ticks, 0f, 1f);
            switch (e.type) {
                // Ring grows with an ease-out: at p = 0.5 the radius is 1 − 0.5³ = 0.875 of scale,
                // the width 0.35 + 0.125 = 0.475 and the alpha 0.45; at p = 1 the width settles at
                // 0.35 and the alpha reaches zero.
                case Fx.RING -> ring(e.a, e.scale * (1f - (float) Math.pow(1f - p, 3)), e.color,
                        0.35f + 0.25f * (1f - p), 0.9f * (1f - p));
                case Fx.BOLT -> bolt(e, p);
                case Fx.BEAM -> beam(e, p);
                case Fx.STAR -> star(e, p, e.age + partial);
                case Fx.MARKER -> marker(e, e.age + partial);
                case Fx.COLUMN -> column(e, p, e.age + partial);
                case Fx.HAMMER -> hammer(e, p, e.age + partial);
                case Fx.VORTEX -> vortex(e, p, e.age + partial);
                case Fx.RUNES -> runes(e, p, e.age + partial);
                case Fx.SIGIL -> sigil(e, p, e.age + partial);
                case Fx.EYE -> eye(e, p, e.age + partial);
                case Fx.COLLAPSE -> collapse(e, p, e.age + partial);
                case Fx.SPHERE -> sphere(e, p);
                // Unknown types skip the any flag, so a frame holding only unknown types draws
                // nothing.
                default -> { continue; }
            }
            any = true;
        }
        // The buffer is finished only when at least one shape case ran; a case can still emit no
        // vertices, and the null check covers a build that yields nothing.
        class_9801 built = any ? buf.method_60794() : null;
        if (built == null) return;

        // Blending with source alpha onto ONE adds each layer to what is already drawn, so
        // overlapping layers brighten toward white; this is how glowLine's stacked ribbons form a
        // hot core.
        RenderSystem.enableBlend();
        RenderSystem.blendFunc(GlStateManager.class_4535.SRC_ALPHA, GlStateManager.class_4534.ONE); // additive
        // Culling is off because ribbon's winding flips with its side vector, so either face may
        // point at the camera.
        RenderSystem.disableCull();
        // Depth writes are off so translucent layers drawn earlier never block later ones.
        RenderSystem.depthMask(false);
        RenderSystem.setShader(class_757::method_34540);
        class_286.method_43433(built);
        // State is put back in reverse order so later world rendering sees the defaults again.
        RenderSystem.depthMask(true);
        RenderSystem.enableCull();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableBlend();
    }

    /** Smooth rise + tapering fade envelope (flash-in, lingering afterglow). */
    private static float envelope(float p) {
        // Example: p = 0.06 gives in = 0.5, smoothstep 0.5 and out = 1, so 0.5; p = 0.8 gives in =
        // 1 and out = 0.2 / 0.45 ≈ 0.44. The rise ends at p = 0.12 and the fade starts at p =
        // 0.55.
        float in = class_3532.method_15363(p / 0.12f, 0f, 1f);
        float out = class_3532.method_15363((1f - p) / 0.45f, 0f, 1f);
        return (in * in * (3f - 2f * in)) * out;
    }

    /** Straight glowing beam from 'a' to 'b' with an impact ring at 'b'. */
    private static void beam(ClientFx.Effect e, float p) {
        float env = envelope(p);
        // Beam width and impact ring both follow the envelope; the ring's radius stays between 0.4
        // and 1.0 of 2.2 × scale.
        float w = e.scale * env;
        glowLine(e.a, e.b, w, e.color, env);
        ring(e.b, e.scale * 2.2f * (0.4f + 0.6f * env), e.color, 0.25f, env * 0.7f);
    }

    /** Jagged lightning bolt from 'a' to 'b'; the shape re-rolls every two ticks, with occasional side forks. */
    private static void bolt(ClientFx.Effect e, float p) {
        float fade = 1f - p;
        // The seed changes only when age / 2 changes, and every draw from r below comes in a fixed
        // order, so the shape holds steady within that window.
        Random r = new Random(e.seed + e.age / 2);
        class_243 prev = e.a;
        class_243 d = e.b.method_1020(e.a);
        double len = d.method_1033();
        // A near-zero bolt has no direction to build side axes from, so nothing is drawn.
        if (len < 0.01) return;
        // One segment per 2.5 units, clamped to 5..40: length 50 gives 20, length 5 gives 5,
        // length 200 gives 40.
        int segs = (int) class_3532.method_15350(len / 2.5, 5, 40);
        class_243 dir = d.method_1029();
        // Two axes across the bolt carry the jitter; when the bolt is nearly vertical, crossing
        // with the up axis would be degenerate, so a fixed horizontal axis is used instead.
        class_243 side1 = Math.abs(dir.field_1351) > 0.9 ? new class_243(1, 0, 0)
                : new class_243(0, 1, 0).method_1036(dir).method_1029();
        class_243 side2 = dir.method_1036(side1);
        // Jitter grows with length up to 2.2 (length 20 gives 1.2, length 50 caps at 2.2) and is
        // then scaled by the configured intensity.
        double jitter = Math.min(2.2, len * 0.06) * ModConfig.INSTANCE.lightning_intensity;
        for (int i = 1; i <= segs; i++) {
            float t = (float) i / segs;
            double amp = jitter * Math.sin(Math.PI * t);                 // no offset at the ends
            // The last point is snapped exactly to b so the bolt always ends on target; inner
            // points sit on the straight path plus Gaussian offsets along both side axes.
            class_243 next = i == segs ? e.b
                    : e.a.method_1019(d.method_1021(t)).method_1019(side1.method_1021(r.nextGaussian() * amp))
                            .method_1019(side2.method_1021(r.nextGaussian() * amp));
            // Width and alpha shrink with 1 − p; the small constant keeps a thin line at the very
            // end, and the random factor varies brightness per segment.
            glowLine(prev, next, 0.28f * fade + 0.05f, e.color, fade * (0.75f + 0.25f * r.nextFloat()));
            // About 18% of segments fork, never the final two; a fork scatters by three-unit
            // Gaussians sideways and reaches 2.2 segment lengths further along the bolt.
            if (r.nextFloat() < 0.18f && i < segs - 1) {                 // side fork
                class_243 bEnd = next.method_1019(side1.method_1021(r.nextGaussian() * 3.0))
                        .method_1019(side2.method_1021(r.nextGaussian() * 3.0))
                        .method_1019(dir.method_1021(len / segs * 2.2));
                glowLine(next, bEnd, 0.12f * fade + 0.03f, e.color, fade * 0.6f);
            }
            prev = next;
        }
    }

    /** Column: a vertical god-ray with swirling strands, ground aura and circling motes. */
    private static void column(ClientFx.Effect e, float p, float age) {
        // Shaft height equals scale; its width and alpha follow the envelope.
        float env = envelope(p);
        class_243 top = e.a.method_1031(0, e.scale, 0);
        glowLine(e.a, top, 1.5f * env, 0x8FE8FF, env * 0.85f);          // main shaft (cyan)
        for (int i = 0; i < 3; i++) {                                     // three spiraling strands
            // Even strands turn one way and the odd one the other, offset by 2.1 rad; each leans
            // from radius 3 at the base to radius 0.6 at 0.6 × scale height.
            double ang = age * 0.15 * (i % 2 == 0 ? 1 : -1) + i * 2.1;
            class_243 o = new class_243(Math.cos(ang) * 3.0, 0, Math.sin(ang) * 3.0);
            glowLine(e.a.method_1019(o).method_1031(0, 0.2, 0),
                    e.a.method_1019(o.method_1021(0.2)).method_1031(0, e.scale * 0.6, 0),
                    0.12f, 0xCFE6FF, env * 0.5f);
        }
        ring(e.a, 3.2f, 0x8FE8FF, 0.22f, env * 0.8f);                    // ground aura
        ring(e.a, 2.1f, 0xFFFFFF, 0.14f, env * 0.8f);
        for (int i = 0; i < 12; i++) {                                    // circling motes
            // Twelve motes 30° apart, each a short radial dash from 2.3 to 3.0 out, circling
            // slowly with age.
            double ang = age * 0.04 + i * Math.PI / 6;
            class_243 d = new class_243(Math.cos(ang), 0, Math.sin(ang));
            glowLine(e.a.method_1019(d.method_1021(2.3)).method_1031(0, 0.18, 0),
                    e.a.method_1019(d.method_1021(3.0)).method_1031(0, 0.18, 0), 0.10f, 0xFFFFFF, env * 0.7f);
        }
    }

    /** Star: expanding, pulsing star burst with tapered rays. */
    private static void star(ClientFx.Effect e, float p, float age) {
        // The star reaches full size at p = 0.1 and then only pulses between 0.7 and 1.0 of scale;
        // nothing here fades it out.
        float in = class_3532.method_15363(p / 0.10f, 0f, 1f);
        float pulse = 0.85f + 0.15f * (float) Math.sin(age * 0.5);
        float s = e.scale * in * pulse;
        class_243 c = e.a;
        quad(c, s * 0.35f, 0xFFFFFF, 1f);
        quad(c, s * 0.8f, e.color, 0.35f);
        quad(c, s * 1.8f, e.color, 0.12f);
        for (int i = 0; i < 4; i++) {                                     // star rays
            // Four directions 45° apart in the screen plane; ribbonTaper draws each one both ways,
            // giving eight spikes of length 3.2 × s.
            double ang = i * Math.PI / 4 + 0.2;
            Vector3f d = new Vector3f(camRight).mul((float) Math.cos(ang)).add(new Vector3f(camUp).mul((float) Math.sin(ang)));
            class_243 dv = new class_243(d.x, d.y, d.z).method_1021(s * 3.2);
            ribbonTaper(c, dv, s * 0.09f, e.color, 0.7f * in);
        }
    }

    /** Marker: pulsing double concentric ring with rotating spokes. */
    private static void marker(ClientFx.Effect e, float age) {
        // Marker ignores progress, so it stays at full strength for its whole life while its
        // radius breathes by ±8%.
        float pulse = 1 + 0.08f * (float) Math.sin(age * 0.4);
        class_243 g = e.a.method_1031(0, 0.12, 0);
        ring(g, e.scale * pulse, e.color, 0.12f, 0.9f);
        ring(g, e.scale * 0.55f * pulse, 0xFFFFFF, 0.07f, 0.7f);
        for (int i = 0; i < 4; i++) {
            double ang = age * 0.03 + i * Math.PI / 2;
            class_243 d = new class_243(Math.cos(ang), 0, Math.sin(ang));
            // Spokes run from 0.35 to 1.35 × scale, so each one crosses both rings.
            glowLine(g.method_1019(d.method_1021(e.scale * 0.35)), g.method_1019(d.method_1021(e.scale * 1.35)), 0.09f, e.color, 0.9f);
        }
        glowLine(g, g.method_1031(0, 14.0, 0), 0.05f, e.color, 0.35f); // beacon shaft rising skyward
    }

    /**
     * Each row is one glyph made of groups of four floats; in runes x runs along the ring's
     * tangent and y along the radius.
     */
    private static final float[][] RUNE_GLYPHS = {   // line segments (x0, y0, x1, y1) in unit glyph space
            {0f, -0.5f, 0f, 0.5f,  0f, 0.05f, -0.4f, 0.5f,  0f, 0.05f, 0.4f, 0.5f},
            {-0.25f, 0.5f, 0.25f, 0.12f,  0.25f, 0.12f, -0.25f, -0.12f,  -0.25f, -0.12f, 0.25f, -0.5f},
            {-0.2f, -0.5f, -0.2f, 0.5f,  -0.2f, 0.25f, 0.3f, 0f,  0.3f, 0f, -0.2f, -0.25f},
            {0f, -0.5f, 0f, 0.5f,  -0.35f, 0.15f, 0f, 0.5f,  0f, 0.5f, 0.35f, 0.15f},
            {-0.2f, -0.5f, -0.2f, 0.5f,  -0.2f, 0.5f, 0.28f, 0.22f,  0.28f, 0.22f, -0.2f, -0.06f,
             -0.2f, -0.06f, 0.3f, -0.5f},
            {0f, 0.5f, 0.3f, 0.2f,  0.3f, 0.2f, 0f, -0.1f,  0f, -0.1f, -0.3f, 0.2f,
             -0.3f, 0.2f, 0f, 0.5f,  -0.15f, 0f, -0.35f, -0.5f,  0.15f, 0f, 0.35f, -0.5f},
            {-0.15f, -0.5f, -0.15f, 0.5f,  -0.15f, 0.5f, 0.3f, 0.2f,  -0.15f, 0.2f, 0.3f, -0.1f},
            {-0.3f, -0.5f, -0.3f, 0.5f,  0.3f, -0.5f, 0.3f, 0.5f,  -0.3f, 0.5f, 0f, 0.1f, 0f, 0.1f, 0.3f, 0.5f},
    };

    /**
     * Smoothstep of t clamped to [0, 1]: t = 0.25 gives 0.0625 × 2.5 ≈ 0.156.
     */
    private static float smooth(float t) {
        t = class_3532.method_15363(t, 0f, 1f);
        return t * t * (3f - 2f * t);
    }

    /** Giant slow-rotating rune circle: double ring, band of carved rune glyphs, an inner star hexagram. */
    private static void runes(ClientFx.Effect e, float p, float age) {
        // Full strength by p = 0.1 and fading over the last 20%; below 0.01 nothing is drawn.
        float env = smooth(p / 0.10f) * class_3532.method_15363((1f - p) / 0.20f, 0f, 1f);
        if (env <= 0.01f) return;
        double R = e.scale;
        double spin = age * 0.012;
        ring(e.a, (float) R, e.color, 0.22f, env * 0.9f);                 // outer circle
        ring(e.a, (float) (R * 0.86), 0xFFFFFF, 0.10f, env * 0.7f);
        ring(e.a, (float) (R * 0.62), e.color, 0.14f, env * 0.6f);        // inner
        // A unit glyph spans sz × 2 = 0.16 R, so with R = 10 a glyph is 1.6 units tall.
        float sz = (float) (R * 0.08);
        for (int i = 0; i < 8; i++) {                                     // runes along the band
            double ang = spin + i * Math.PI / 4;
            class_243 radial = new class_243(Math.cos(ang), 0, Math.sin(ang));
            class_243 tang = new class_243(-Math.sin(ang), 0, Math.cos(ang));
            class_243 gc = e.a.method_1019(radial.method_1021(R * 0.74)).method_1031(0, 0.2, 0);
            float flick = 0.8f + 0.2f * (float) Math.sin(age * 0.35 + i * 1.7);
            // Eight runes cycle through the glyph table by index, so a shorter table would repeat
            // glyphs.
            float[] g = RUNE_GLYPHS[i % RUNE_GLYPHS.length];
            // The k + 3 < length test keeps only complete segments; a trailing partial group is
            // ignored.
            for (int k = 0; k + 3 < g.length; k += 4) {
                class_243 a = gc.method_1019(tang.method_1021(g[k] * sz * 2)).method_1019(radial.method_1021(g[k + 1] * sz * 2));
                class_243 b = gc.method_1019(tang.method_1021(g[k + 2] * sz * 2)).method_1019(radial.method_1021(g[k + 3] * sz * 2));
                // Stroke width never drops below 0.05, even on small circles.
                glowLine(a, b, Math.max(0.05f, sz * 0.10f), e.color, env * flick);
            }
            // tick segments tie rune to the rings
            glowLine(e.a.method_1019(radial.method_1021(R * 0.62)).method_1031(0, 0.2, 0),
                    e.a.method_1019(radial.method_1021(R * 0.66)).method_1031(0, 0.2, 0), 0.08f, 0xFFFFFF, env * 0.8f);
            glowLine(e.a.method_1019(radial.method_1021(R * 0.82)).method_1031(0, 0.2, 0),
                    e.a.method_1019(radial.method_1021(R * 0.86)).method_1031(0, 0.2, 0), 0.08f, 0xFFFFFF, env * 0.8f);
        }
        for (int k = 0; k < 6; k++) {                                     // counter-rotating hexagram
            double a0 = -spin * 1.6 + k * Math.PI / 3;
            // Joining each of six points to the one two steps ahead traces two interlocked
            // triangles, turning opposite to the runes at 1.6 times their speed.
            double a1 = -spin * 1.6 + (k + 2) * Math.PI / 3;
            glowLine(e.a.method_1031(Math.cos(a0) * R * 0.50, 0.2, Math.sin(a0) * R * 0.50),
                    e.a.method_1031(Math.cos(a1) * R * 0.50, 0.2, Math.sin(a1) * R * 0.50), 0.07f, e.color, env * 0.55f);
        }
    }

    /** Thor's hammer: box head with a framed face inscription, haft and pommel ring, a core glow
     *  and sparks. When 'a' lies above 'b' it falls from 'a' to 'b' and draws a trail back to the
     *  start; otherwise it hovers over 'a'. The yaw comes from the colour's alpha byte. */
    private static void hammer(ClientFx.Effect e, float p, float age) {
        // Slam is decided purely by geometry: a must lie more than 0.5 above b.
        boolean slam = e.a.field_1351 - e.b.field_1351 > 0.5;
        // A slamming hammer stays fully bright for its whole life; a hovering one rises by p =
        // 0.18 and fades out in the last 6%.
        float env = slam ? 1f : (smooth(p / 0.18f) * class_3532.method_15363((1f - p) / 0.06f, 0f, 1f));
        if (env <= 0.01f) return;
        float t = slam ? p * p * p : 0f;                                 // gravity fall
        // Slam moves from a toward b by t, so at p = 0.5 it has covered only 0.125 of the way;
        // hover bobs ±1.2 around a.
        class_243 c = slam ? e.a.method_35590(e.b, t) : e.a.method_1031(0, 1.2 * Math.sin(age * 0.07), 0);
        float s = e.scale * (slam ? 1.0f : 0.85f + 0.15f * smooth(p / 0.18f));
        // The top byte of color is read as yaw: 64 gives 64 / 255 × 2π ≈ 1.58 rad. The colour
        // primitives read only the low 24 bits, so this byte never tints anything.
        double yaw = (e.color >>> 24) / 255.0 * Math.PI * 2 + (slam ? 0 : 0.12 * Math.sin(age * 0.05));
        double cy = Math.cos(yaw), sy = Math.sin(yaw);
        // L maps a local point (x, y, z) to world space by rotating about the vertical by yaw,
        // scaling by s and offsetting by c.
        DoubleFunction<DoubleFunction<DoubleFunction<class_243>>> L =
                px -> py -> pz -> c.method_1031((px * cy - pz * sy) * s, py * s, (px * sy + pz * cy) * s);

        // box head spanning y = 0 .. hy in local space
        double hx = 1.15, hy = 1.15, hz = 0.62;
        class_243[] v = new class_243[8];
        // The bits of i pick each corner: bit 0 sets x, bit 1 sets y and bit 2 sets z, so v[5]
        // (binary 101) is (+hx, 0, +hz).
        for (int i = 0; i < 8; i++)
            v[i] = L.apply((i & 1) == 0 ? -hx : hx).apply((i & 2) == 0 ? 0.0 : hy).apply((i & 4) == 0 ? -hz : hz);
        // Each pair joins corners whose indices differ in exactly one bit, which gives the box's
        // twelve edges.
        int[][] edges = {{0,1},{2,3},{4,5},{6,7},{0,2},{1,3},{4,6},{5,7},{0,4},{1,5},{2,6},{3,7}};
        float w = s * 0.05f;
        for (int[] ed : edges) glowLine(v[ed[0]], v[ed[1]], w, e.color, env);

        double fz = hz;                                                  // face of the head
        // The frame sits inset on the +z face, spanning x ±0.95 and y 0.18 to 0.97.
        class_243 f0 = L.apply(-0.95).apply(0.18).apply(fz), f1 = L.apply(0.95).apply(0.18).apply(fz);
        class_243 f2 = L.apply(0.95).apply(0.97).apply(fz), f3 = L.apply(-0.95).apply(0.97).apply(fz);
        glowLine(f0, f1, w * 0.6f, 0xFFFFFF, env * 0.6f); glowLine(f1, f2, w * 0.6f, 0xFFFFFF, env * 0.6f);
        glowLine(f2, f3, w * 0.6f, 0xFFFFFF, env * 0.6f); glowLine(f3, f0, w * 0.6f, 0xFFFFFF, env * 0.6f);
        double[][] z = {{-0.5, 0.92}, {0.1, 0.62}, {-0.1, 0.5}, {0.5, 0.2}};   // inscription
        // Consecutive inscription points are joined into three strokes whose brightness pulses
        // with age.
        for (int i = 0; i + 1 < z.length; i++)
            glowLine(L.apply(z[i][0]).apply(z[i][1]).apply(fz), L.apply(z[i + 1][0]).apply(z[i + 1][1]).apply(fz),
                    w * 0.8f, e.color, env * (0.7f + 0.3f * (float) Math.sin(age * 0.5)));
        class_243 base = L.apply(0).apply(hy).apply(0);                  // haft rises from the top of the head
        class_243 top = L.apply(0).apply(hy + 3.4).apply(0);
        glowLine(base, top, s * 0.09f, e.color, env);
        class_243 prev = L.apply(0.4).apply(hy + 3.9).apply(0);          // pommel ring
        // Ten steps around an ellipse 0.4 wide and 0.5 tall, centred 3.9 above the head top; it
        // starts and ends at angle 0, so the loop closes.
        for (int i = 1; i <= 10; i++) {
            double a = i * Math.PI * 2 / 10;
            class_243 nx = L.apply(Math.cos(a) * 0.4).apply(hy + 3.9 + Math.sin(a) * 0.5).apply(0);
            glowLine(prev, nx, w * 0.7f, 0xFFFFFF, env * 0.55f); prev = nx;
        }
        class_243 mid = L.apply(0).apply(hy * 0.5).apply(0);             // core glow
        quad(mid, s * 1.7f, e.color, 0.10f * env);
        quad(mid, s * 0.8f, 0xFFFFFF, 0.14f * env);
        // Sparks re-seed every two units of age, and each starts from a random box corner.
        Random r = new Random(e.seed + (long) (age / 2f));
        for (int i = 0; i < 6; i++) {                                    // hammer sparks
            class_243 a = v[r.nextInt(8)];
            glowLine(a, a.method_1031(r.nextGaussian() * s * 0.9, r.nextGaussian() * s * 0.9, r.nextGaussian() * s * 0.9),
                    s * 0.03f, e.color, env * 0.6f);
        }
        if (slam && t > 0.02f) {                                         // trail back to the starting point
            // Both trail layers run 4.6 × s above the current and the start points, dimming to
            // half as t reaches 1.
            glowLine(c.method_1031(0, 4.6 * s, 0), e.a.method_1031(0, 4.6 * s, 0), s * 0.32f, e.color, 0.55f * env * (1f - 0.5f * t));
            glowLine(c.method_1031(0, 4.6 * s, 0), e.a.method_1031(0, 4.6 * s, 0), s * 0.10f, 0xFFFFFF, 0.8f * env * (1f - 0.5f * t));
        }
    }

    /** Vortex: spiral arms descending into a bright core ringed by white rings, with inward-flowing
     *  motes. The sign of scale sets the spin direction, its magnitude the radius. */
    private static void vortex(ClientFx.Effect e, float p, float age) {
        // Full strength by p = 0.15 and fading over the last 12%.
        float env = smooth(p / 0.15f) * class_3532.method_15363((1f - p) / 0.12f, 0f, 1f);
        if (env <= 0.01f) return;
        class_243 c = e.a;
        double R = Math.abs(e.scale);
        // A scale of zero gives zero radius and no spin.
        double spin = age * 0.045 * Math.signum(e.scale);
        for (int arm = 0; arm < 5; arm++) {                              // funnel arms
            class_243 prev = null;
            for (int k = 0; k <= 16; k++) {
                double f = k / 16.0;
                // Each arm widens from 0.06 R at f = 0 to R at f = 1 while winding 2.6 rad and
                // rising by f² × 5 with a ±0.8 wobble, so the funnel opens upward from a low core.
                double r = R * (0.06 + 0.94 * f);
                double ang = spin + arm * Math.PI * 2 / 5 + f * 2.6;
                class_243 pt = new class_243(c.field_1352 + Math.cos(ang) * r,
                        c.field_1351 + f * f * 5.0 + Math.sin(f * 6 + age * 0.08 + arm) * 0.8,
                        c.field_1350 + Math.sin(ang) * r);
                // Arms are thick and bright near the core and thin out toward the rim: f = 0 gives
                // width 1.75, f = 1 gives 0.45.
                if (prev != null) glowLine(prev, pt, (float) (0.45 + 1.3 * (1 - f)), e.color, env * (float) (0.25 + 0.55 * (1 - f)));
                prev = pt;
            }
        }
        ring(c, (float) R, e.color, 1.3f, env * 0.45f);                 // mouth rings
        ring(c, (float) (R * 0.62), 0xFFFFFF, 0.8f, env * 0.45f);
        ring(c, (float) (R * 0.25), 0xFFFFFF, 0.6f, env * 0.8f);       // inner ring
        float pulse = 0.85f + 0.15f * (float) Math.sin(age * 0.35);
        quad(c, (float) (R * 0.22) * pulse, 0xFFFFFF, 0.55f * env);    // pulsing core
        quad(c, (float) (R * 0.55), e.color, 0.12f * env);             // surrounding glow
        // The mote pattern changes every three units of age; each of the four slots draws only
        // when its roll is at most 0.6.
        Random r = new Random(e.seed + (long) (age / 3f));
        for (int i = 0; i < 4; i++) {                                   // inward-flowing motes
            if (r.nextFloat() > 0.6f) continue;
            double a = r.nextDouble() * Math.PI * 2, rr = R * (0.5 + 0.45 * r.nextDouble());
            // Each mote runs from one unit above a point at 0.5 to 0.95 R down to just beside the
            // centre.
            glowLine(new class_243(c.field_1352 + Math.cos(a) * rr, c.field_1351 + 1.0, c.field_1350 + Math.sin(a) * rr),
                    c.method_1031(Math.cos(a) * R * 0.05, 0, Math.sin(a) * R * 0.05), 0.35f, 0xFFFFFF, env * 0.8f);
        }
    }

    /** Seeded ground sigil: seven meandering arms that grow outward, pulses running along them,
     *  small side branches and flickering links between neighbouring arms. */
    private static void sigil(ClientFx.Effect e, float p, float age) {
        // Fades over the last 35%; growth eases out and is complete by p = 0.3, and at p = 0.15
        // grow = 1 − 0.5³ = 0.875.
        float env = class_3532.method_15363((1f - p) / 0.35f, 0f, 1f);
        float grow = 1f - (float) Math.pow(1f - class_3532.method_15363(p / 0.3f, 0f, 1f), 3);
        if (env <= 0.01f) return;
        Random r = new Random(e.seed);                                   // same seed → same sigil
        double R = e.scale;
        int arms = 7;
        double[] baseAng = new double[arms];
        class_243[][] pts = new class_243[arms][];
        int segs = 11;
        for (int a = 0; a < arms; a++) {
            // Arms start 360 / 7 degrees apart with up to ±0.275 rad of random offset; each step
            // turns by up to ±0.225 rad and advances 0.75 to 1.25 of R / 11, so each arm is only
            // roughly R long.
            baseAng[a] = a * Math.PI * 2 / arms + (r.nextDouble() - 0.5) * 0.55;
            pts[a] = new class_243[segs + 1];
            double ang = baseAng[a];
            class_243 cur = e.a.method_1031(0, 0.16, 0);
            pts[a][0] = cur;
            for (int k = 1; k <= segs; k++) {                            // each arm MEANDERS its own way out
                ang += (r.nextDouble() - 0.5) * 0.45;
                double step = (R / segs) * (0.75 + 0.5 * r.nextDouble());
                cur = cur.method_1031(Math.cos(ang) * step, 0, Math.sin(ang) * step);
                pts[a][k] = cur;
            }
        }
        for (int a = 0; a < arms; a++) {
            // The pulse position cycles from 0 to 1 along each arm, staggered by 0.37 between
            // neighbouring arms.
            double phase = (age * 0.035 + a * 0.37) % 1.0;
            for (int k = 1; k <= segs; k++) {
                double f = k / (double) segs;
                // With grow = 0.875, segments up to k = 9 (0.82) draw, and k = 10 (0.91) ends the
                // arm.
                if (f > grow) break;                                     // the arm draws outward as it grows
                // pulse travelling along the arm
                double d = Math.abs(f - phase);
                // Gaussian bump around the pulse: d = 0.1 gives exp(−0.55) ≈ 0.58.
                float pulse = (float) Math.exp(-d * d * 55.0);
                float scar = 0.16f * env * (1f - 0.6f * p);              // faint base glow, fading
                float al = env * (scar + 0.95f * pulse * (1 - 0.5f * p));
                float wdt = 0.34f * (1 - 0.55f * (float) f) + 0.07f;
                glowLine(pts[a][k - 1], pts[a][k], wdt, e.color, al);
                // Branches sit at k = 3, 6 and 9, only once that segment is drawn; their own seed
                // keeps each branch fixed from frame to frame without drawing from r.
                if (k % 3 == 0 && k < segs) {                            // a seeded little branch rune
                    Random br = new Random(e.seed * 31L + a * 131L + k);
                    double bang = baseAng[a] + (br.nextBoolean() ? 1 : -1) * (0.6 + br.nextDouble() * 0.7);
                    class_243 bp = pts[a][k];
                    for (int j = 0; j < 3; j++) {
                        bang += (br.nextDouble() - 0.5) * 0.7;
                        class_243 nx = bp.method_1031(Math.cos(bang) * R * 0.07, 0, Math.sin(bang) * R * 0.07);
                        glowLine(bp, nx, wdt * 0.45f, e.color, al * 0.75f);
                        bp = nx;
                    }
                }
            }
        }
        for (int a = 0; a < arms; a++) {                                 // flickering links between neighbouring arms
            int b = (a + 1) % arms;
            for (int k : new int[]{4, 7, 9}) {
                if (k / (double) segs > grow) continue;                  // a link appears once the arms have grown past it
                double on = Math.sin(age * 0.11 + a * 2.3 + k);
                if (on < 0.15) continue;
                // Link midpoints are jittered with draws from r taken after all arm points, so arm
                // shapes stay fixed while these jitters depend on which links passed the checks
                // before them.
                class_243 m = pts[a][k].method_35590(pts[b][k], 0.5)
                        .method_1031((r.nextDouble() - 0.5) * R * 0.05, 0, (r.nextDouble() - 0.5) * R * 0.05);
                float al = env * (float) (0.55 * on) * (1 - 0.5f * p);
                glowLine(pts[a][k], m, 0.14f, e.color, al);
                glowLine(m, pts[b][k], 0.14f, e.color, al);
            }
        }
        ring(e.a, (float) (R * grow * 0.98), e.color, 0.10f, env * 0.28f); // rim that widens with growth
        quad(e.a.method_1031(0, 0.2, 0), (float) (R * 0.18 * grow), 0xFFFFFF, 0.12f * env); // centre glow
    }

    /** Eye: layered aura and iris rings with rotating light shafts hanging below it; it opens,
     *  holds, then fades out. */
    private static void eye(ClientFx.Effect e, float p, float age) {
        // Opens over the first 25% and fades over the last 25%.
        float env = smooth(p / 0.25f) * class_3532.method_15363((1f - p) / 0.25f, 0f, 1f);
        if (env <= 0.01f) return;
        float iris = 0.25f + 0.75f * smooth(p / 0.55f);                 // opening
        // R starts at 0.25 × scale and reaches full scale by p = 0.55.
        double R = e.scale * iris;
        float breathe = 0.92f + 0.08f * (float) Math.sin(age * 0.2);
        class_243 c = e.a;
        for (int i = 0; i < 5; i++) {                                    // aura
            // Five layers shrink in steps of 0.18 (1.0 down to 0.28), and the inner ones are
            // brighter: alphas run 0.05 to 0.33, scaled by env and breathe.
            double f = 1.0 - i * 0.18;
            quad(c, (float) (R * f * 1.15), i < 2 ? e.color : 0xFFFFFF, (0.05f + 0.07f * i) * env * breathe);
        }
        ring(c, (float) R, 0xFFFFFF, 0.9f, env * 0.8f);                 // iris
        ring(c, (float) (R * 1.12), e.color, 1.4f, env * 0.35f);       // outer ring
        ring(c, (float) (R * 0.55), 0xFFFFFF, 0.5f, env * 0.5f);       // inner pupil aura
        int shafts = 14;
        for (int i = 0; i < shafts; i++) {                               // rotating light shafts below the eye
            double ang = age * 0.006 + i * Math.PI * 2 / shafts;
            double flick = 0.6 + 0.4 * Math.sin(age * 0.17 + i * 1.9);
            class_243 top = c.method_1031(Math.cos(ang) * R * 0.95, -0.5, Math.sin(ang) * R * 0.95);
            // Shafts hang from just below the eye down to 1.7 × scale, closing in from 0.95 R to
            // 0.35 R and tapering in width and to zero alpha at the bottom.
            class_243 bot = c.method_1031(Math.cos(ang) * R * 0.35, -e.scale * 1.7, Math.sin(ang) * R * 0.35);
            ribbon(top, bot, (float) (R * 0.05), (float) (R * 0.012), 0xCFE8FF, (float) (0.2 * flick) * env, 0f);
        }
    }

    /** Collapse: a ring expands to full radius, holds, then shrinks, shedding debris while visible;
     *  from halfway on, tendrils arc from the ring up and over to 'b'. */
    private static void collapse(ClientFx.Effect e, float p, float age) {
        double R = e.scale;
        double radius; float al;
        // Three phases: expand with an ease-out until p = 0.45 (p = 0.2 gives about 0.83 R), hold
        // until 0.55, then shrink with smoothstep while alpha falls as 1 − u² (p = 0.8 gives about
        // 0.42 R at alpha 0.66).
        if (p < 0.45f) { float u = p / 0.45f; radius = R * (1.0 - Math.pow(1f - u, 3)); al = 0.95f; }
        else if (p < 0.55f) { radius = R; al = 0.95f; }                       // hold at full radius
        else { float u = (p - 0.55f) / 0.45f;
            radius = R * (1f - u * u * (3f - 2f * u)); al = 0.95f * (1f - u * u); }
        // Ring and debris are hidden once the radius falls below 0.3; the radius is then held at
        // 0.3, so tendrils leave from a small circle and not from the centre.
        boolean ringOn = radius >= 0.3 && al > 0.01f;
        radius = Math.max(radius, 0.3);
        if (ringOn) {
            ring(e.a, (float) radius, e.color, 0.55f, al);
            ring(e.a, (float) (radius * 0.97), 0xFFFFFF, 0.2f, al * 0.8f); // inner white rim
        }
        Random r = new Random(e.seed + (long) (age / 2f));
        for (int i = 0; i < (ringOn ? 10 : 0); i++) {                         // flying debris from the shell
            double a0 = r.nextDouble() * Math.PI * 2, a1 = a0 + (r.nextDouble() - 0.5) * 0.35;
            glowLine(e.a.method_1031(Math.cos(a0) * radius, 0.25, Math.sin(a0) * radius),
                    e.a.method_1031(Math.cos(a1) * radius * 1.03, 0.9 + r.nextDouble() * 1.4, Math.sin(a1) * radius * 1.03),
                    0.10f, e.color, al * 0.7f);
        }
        // Tendrils begin at p = 0.5, while the ring is still near full size.
        if (p >= 0.5f) {
            float u = class_3532.method_15363((p - 0.5f) / 0.5f, 0f, 1f);
            int tendrils = 8;
            for (int i = 0; i < tendrils; i++) {
                double ang = i * Math.PI * 2 / tendrils + 0.3;
                class_243 from = e.a.method_1031(Math.cos(ang) * radius, 0.4, Math.sin(ang) * radius);
                // The control point sits halfway to b, raised by 6 plus 12% of the distance, so
                // longer tendrils arc higher.
                class_243 mid = from.method_35590(e.b, 0.5).method_1031(0, 6.0 + from.method_1022(e.b) * 0.12, 0);
                // The head travels along each tendril; the groups i % 4 are staggered by 0.06 so
                // they don't move in lockstep, and with i % 4 = 0 the head reaches b at u = 0.8.
                float head = class_3532.method_15363(u * 1.25f - (i % 4) * 0.06f, 0f, 1f);
                class_243 prev = from;
                for (int k = 1; k <= 12; k++) {
                    float t = k / 12f;
                    class_243 q = quad3(from, mid, e.b, t);
                    float d = Math.abs(t - head);
                    float glow = (float) Math.exp(-d * d * 60f);         // bright head travelling along the tendril
                    // The final factor hides every tendril once u reaches 0.98, which is p ≥ 0.99.
                    glowLine(prev, q, 0.07f + 0.16f * glow, e.color, (0.1f + 0.85f * glow) * (1 - u * 0.4f) * (u < 0.98f ? 1 : 0));
                    prev = q;
                }
            }
        }
    }

    /**
     * Quadratic Bézier point with control b: t = 0 gives a, t = 1 gives c, and t = 0.5 gives a/4 +
     * b/2 + c/4.
     */
    private static class_243 quad3(class_243 a, class_243 b, class_243 c, float t) {
        return a.method_1021((1 - t) * (1 - t)).method_1019(b.method_1021(2 * (1 - t) * t)).method_1019(c.method_1021(t * t));
    }

    /** Expanding sphere: three tilted great circles and a core glow, growing fast and fading out. */
    private static void sphere(ClientFx.Effect e, float p) {
        float grow = 1 - (float) Math.pow(1 - p, 3);                     // born fast, lingers
        float al = (1 - p) * (1 - p);
        double R = e.scale * grow;
        // Skipped while tiny or faded; the alpha (1 − p)² falls below 0.01 once p passes 0.9.
        if (R < 0.3 || al <= 0.01f) return;
        class_243 c = e.a.method_1031(0, R * 0.25, 0);                   // raised by a quarter of the radius
        quad(c, (float) (R * 1.25), e.color, 0.10f * al);
        quad(c, (float) (R * 0.7), 0xFFFFFF, 0.14f * al);               // bright core
        // Three segments per unit of radius, clamped to 24..56: R = 5 gives 24, R = 10 gives 30, R
        // = 30 gives 56.
        int segs = (int) class_3532.method_15350(R * 3, 24, 56);
        for (int plane = 0; plane < 3; plane++) {                        // three axis-rings = a sphere you can read
            // Planes start 60° apart, and all of them tilt a further 0.8 rad as p goes from 0 to
            // 1.
            double tilt = plane * Math.PI / 3 + p * 0.8;
            class_243 prev = null;
            for (int i = 0; i <= segs; i++) {
                double a = i * Math.PI * 2 / segs;
                double x = Math.cos(a) * R, y = Math.sin(a) * R;
                class_243 pt = plane == 0 ? c.method_1031(x, y * Math.cos(tilt), y * Math.sin(tilt))
                        : plane == 1 ? c.method_1031(y * Math.sin(tilt), x, y * Math.cos(tilt))
                        : c.method_1031(x * Math.cos(tilt), x * Math.sin(tilt), y);
                if (prev != null) glowLine(prev, pt, 0.28f, e.color, al * 0.75f);
                prev = pt;
            }
        }
    }

    /* ---------- primitives ---------- */

    /** A soft glowing line: wide dim outer glow → hot white core (additive). */
    private static void glowLine(class_243 a, class_243 b, float width, int color, float alpha) {
        // Invisible lines are skipped before any of the four ribbons is emitted.
        if (width <= 0.001f || alpha <= 0.002f) return;
        // Additive blending sums the four stacked layers, so the narrow centre gets light from
        // every layer and the edges only from the faint outer haze.
        ribbon(a, b, width, width, color, 0.14f * alpha, 0.14f * alpha);   // outer haze
        ribbon(a, b, width * 0.55f, width * 0.55f, color, 0.35f * alpha, 0.35f * alpha); // mid
        ribbon(a, b, width * 0.28f, width * 0.28f, 0xFFFFFF, 0.75f * alpha, 0.75f * alpha); // hot core
        ribbon(a, b, width * 0.10f, width * 0.10f, 0xFFFFFF, alpha, alpha);                // spine
    }

    private static void ring(class_243 c, float radius, int color, float width, float alpha) {
        if (radius < 0.05f || alpha <= 0.01f) return;
        // Six segments per unit of radius, clamped to 24..72: radius 2 gives 24, radius 10 gives
        // 60, radius 20 gives 72.
        int segs = (int) class_3532.method_15363(radius * 6f, 24f, 72f);
        // The ring sits 0.15 above c; it starts at angle 0 and returns there at i = segs, so it
        // closes.
        class_243 prev = c.method_1031(radius, 0.15, 0);
        for (int i = 1; i <= segs; i++) {
            double ang = i * Math.PI * 2 / segs;
            class_243 next = c.method_1031(Math.cos(ang) * radius, 0.15, Math.sin(ang) * radius);
            // dim glow plus bright core, uniform around the ring
            ribbon(prev, next, width, width, color, 0.28f * alpha, 0.28f * alpha);
            ribbon(prev, next, width * 0.4f, width * 0.4f, 0xFFFFFF, 0.9f * alpha, 0.9f * alpha);
            prev = next;
        }
    }

    /**
     * Two spikes leave c in opposite directions, each at full width and alpha at c and tapering to
     * a zero-alpha point at the tip.
     */
    private static void ribbonTaper(class_243 c, class_243 dir, float w, int color, float alpha) {
        ribbon(c, c.method_1019(dir), w, 0, color, alpha, 0);
        ribbon(c, c.method_1020(dir), w, 0, color, alpha, 0);
    }

    private static void quad(class_243 c, float r, int color, float alpha) {
        // Only the low 24 bits are read as RGB: 0xFF8000 gives r = 1, g ≈ 0.5, b = 0.
        float cr = ((color >> 16) & 0xFF) / 255f, cg = ((color >> 8) & 0xFF) / 255f, cb = (color & 0xFF) / 255f;
        float x = (float) (c.field_1352 - cam.field_1352), y = (float) (c.field_1351 - cam.field_1351), z = (float) (c.field_1350 - cam.field_1350);
        // A square of half-size r in the screen plane, built from the camera axes so it always
        // faces the viewer.
        Vector3f rt = new Vector3f(camRight).mul(r), up = new Vector3f(camUp).mul(r);
        v(x - rt.x - up.x, y - rt.y - up.y, z - rt.z - up.z, cr, cg, cb, alpha);
        v(x + rt.x - up.x, y + rt.y - up.y, z + rt.z - up.z, cr, cg, cb, alpha);
        v(x + rt.x + up.x, y + rt.y + up.y, z + rt.z + up.z, cr, cg, cb, alpha);
        v(x - rt.x + up.x, y - rt.y + up.y, z - rt.z + up.z, cr, cg, cb, alpha);
    }

    /** Segment ribbon (camera-facing) with independent width and alpha at each end. */
    private static void ribbon(class_243 a, class_243 b, float w0, float w1, int color, float a0, float a1) {
        class_243 d = b.method_1020(a);
        if (d.method_1027() < 1e-8 || (a0 <= 0 && a1 <= 0)) return;
        // The side direction is perpendicular to both the segment and the line from the camera to
        // its midpoint, so the ribbon turns its face toward the viewer.
        class_243 mid = a.method_1019(b).method_1021(0.5).method_1020(cam);
        class_243 side = d.method_1036(mid);
        double sl = side.method_1033();
        // A segment pointing straight at the camera has no side direction and is skipped.
        if (sl < 1e-8) return;
        side = side.method_1021(1.0 / sl);
        float cr = ((color >> 16) & 0xFF) / 255f, cg = ((color >> 8) & 0xFF) / 255f, cb = (color & 0xFF) / 255f;
        float ax = (float) (a.field_1352 - cam.field_1352), ay = (float) (a.field_1351 - cam.field_1351), az = (float) (a.field_1350 - cam.field_1350);
        float bx = (float) (b.field_1352 - cam.field_1352), by = (float) (b.field_1351 - cam.field_1351), bz = (float) (b.field_1350 - cam.field_1350);
        // Offsets reach w to each side, so the ribbon is 2 × w wide at that end; w = 0 shrinks
        // that end to a point.
        float s0x = (float) (side.field_1352 * w0), s0y = (float) (side.field_1351 * w0), s0z = (float) (side.field_1350 * w0);
        float s1x = (float) (side.field_1352 * w1), s1y = (float) (side.field_1351 * w1), s1z = (float) (side.field_1350 * w1);
        // Corners go around the quad, a's two sides then b's in reverse, so the outline never
        // crosses itself.
        v(ax - s0x, ay - s0y, az - s0z, cr, cg, cb, a0);
        v(ax + s0x, ay + s0y, az + s0z, cr, cg, cb, a0);
        v(bx + s1x, by + s1y, bz + s1z, cr, cg, cb, a1);
        v(bx - s1x, by - s1y, bz - s1z, cr, cg, cb, a1);
    }

    /** Emits one vertex; alpha is clamped to [0, 1]. */
    private static void v(float x, float y, float z, float r, float g, float b, float a) {
        // Depends on render having set mat and buf this frame; clamping here means no caller needs
        // to keep alpha in range.
        buf.method_22918(mat, x, y, z).method_22915(r, g, b, class_3532.method_15363(a, 0f, 1f));
    }
}
