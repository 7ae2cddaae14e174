/*
 * Exercises ClientFx's static effect list on a client built fresh for each test. Each test adds
 * EffectS2C payloads and steps ClientFx.tick() to check effect lifetimes, the quality cap with its
 * eviction order, and when an impact frame starts. The list and ModConfig.INSTANCE are static, so
 * both are reset before and after each test to keep one test's effects out of the next.
 */
package com.brirevio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brirevio.client.fx.ClientFx;
import com.brirevio.config.ModConfig;
import com.brirevio.net.EffectS2C;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_310;
import net.minecraft.class_638;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** ClientFx's rules: effect lifetimes, the effect cap with its eviction order, and what starts no impact frame. */
class ClientFxRulesTest {
    @BeforeEach
    void client(@TempDir Path dir) {
        class_310 mc = new class_310();     // the camera sits at the origin
        // field_1687 gets a world built from a server rooted in the per-test temp dir, so ClientFx
        // has a client world to work in.
        mc.field_1687 = new class_638(mc, new MinecraftServer(dir).method_30002());
        ModConfig.INSTANCE = new ModConfig();
        ClientFx.clear();
    }

    @AfterEach
    void reset() {
        ModConfig.INSTANCE = new ModConfig();
        ClientFx.clear();
    }

    private static EffectS2C fx(int type, float scale, int ticks) {
        // Only the type, scale and lifetime vary. Every effect sits at the origin, where the
        // camera is.
        return new EffectS2C(type, 0, 0, 0, 0, 1, 0, scale, 0xFFFFFF, ticks);
    }

    private static List<Integer> types() {
        List<Integer> t = new ArrayList<>();
        for (ClientFx.Effect e : ClientFx.effects()) t.add(e.type);
        return t;
    }

    @Test
    void effectsLiveForTheirTicksAndFlashShakeAndThunderArePulses() {
        ClientFx.add(fx(9, 2f, 3));
        ClientFx.add(fx(5, 4f, 0));                 // a burst: at least one tick
        ClientFx.add(fx(3, 0.5f, 4));               // flash, shake and thunder are not effects
        ClientFx.add(fx(4, 1f, 4));
        ClientFx.add(fx(16, 0.4f, 10));
        // Only types 9 and 5 are kept as listed effects. Types 3, 4 and 16 instead raise the
        // flash, FOV kick and dim levels.
        assertEquals(List.of(9, 5), types());
        assertTrue(ClientFx.flashLevel() > 0.4f && ClientFx.fovKick() > 5.0);
        // The zero-tick burst lasts exactly one tick.
        ClientFx.tick();
        assertEquals(List.of(9), types());
        assertTrue(ClientFx.dimLevel() > 0f);
        ClientFx.tick();
        ClientFx.tick();
        // Three ticks end the 3-tick marker.
        assertEquals(List.of(), types());
        ClientFx.tick();
        // One more tick lets both pulses decay back to zero.
        assertEquals(0f, ClientFx.flashLevel());
        assertEquals(0.0, ClientFx.fovKick());
    }

    @Test
    void theCapEvictsTheOldestAmbientEffectFirst() {
        ModConfig.INSTANCE.quality = "LOW";         // cap 24
        ClientFx.add(fx(9, 1f, 100));               // a marker: not ambient
        // One type-2 ring followed by 22 type-7 effects brings the total to the cap of 24.
        for (int i = 0; i < 23; i++) ClientFx.add(fx(i == 0 ? 2 : 7, 1f, 100));
        ClientFx.add(fx(13, 1f, 100));              // evicts the ring (the only ambient one)
        assertEquals(24, ClientFx.count());
        assertEquals(List.of(9, 7), types().subList(0, 2));
        // Here the oldest effect is the type-9 marker, so the head becomes a 7 and the new 12 goes
        // last.
        ClientFx.add(fx(12, 1f, 100));              // none ambient left: the oldest goes
        assertEquals(24, ClientFx.count());
        assertEquals(7, types().get(0));
        assertEquals(12, types().get(23));
    }

    @Test
    void aWeakFlashOrImpactFramesOffStartNoImpactFrame() {
        ClientFx.add(fx(3, 0.7f, 4));               // too weak
        // -1 means no impact-frame stage has started.
        assertEquals(-1, ClientFx.impactFrameStage());
        ModConfig.INSTANCE.impact_frames = false;
        ClientFx.add(fx(3, 1f, 4));
        assertEquals(-1, ClientFx.impactFrameStage());
    }
}
