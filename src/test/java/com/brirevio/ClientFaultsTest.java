package com.brirevio;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.brirevio.client.fx.ClientFx;
import com.brirevio.client.fx.FxRenderer;
import com.brirevio.config.ModConfig;
import com.brirevio.net.EffectS2C;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_243;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_310;
import net.minecraft.class_638;
import net.minecraft.class_9801;
import net.minecraft.server.MinecraftServer;

import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;

/** Client faults found on review, each shown through the mod's own code. */
class ClientFaultsTest {
    private static void set(String field, Object value) throws Exception {
        Field f = FxRenderer.class.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** The sphere effect's three rings are great circles: every ring point lies on the sphere. */
    @Test
    void sphereRingsLieOnTheSphere() throws Exception {
        Path dir = Files.createTempDirectory("brirevio-sphere");
        class_310 mc = new class_310(dir);     // the camera sits at the origin
        mc.field_1687 = new class_638(mc, new MinecraftServer(dir).method_30002());
        ModConfig.INSTANCE = new ModConfig();
        ClientFx.clear();
        ClientFx.add(new EffectS2C(18, 0, 0, 0, 0, 0, 0, 8f, 0xFFFFFF, 10));
        class_287 buf = class_289.method_1348().method_60827(class_293.class_5596.field_27382, class_290.field_1576);
        set("mat", new Matrix4f());
        set("cam", new class_243(0, 0, 0));
        set("buf", buf);
        Method sphere = FxRenderer.class.getDeclaredMethod("sphere", ClientFx.Effect.class, float.class);
        sphere.setAccessible(true);
        sphere.invoke(null, ClientFx.effects().get(0), 0.5f);      // radius 8 * 0.875 = 7, centre raised 1.75
        ClientFx.clear();
        float[] v = buf.method_60794().vertexData();
        int n = class_9801.FLOATS_PER_VERTEX;
        // After the two glow quads, every ribbon starts at a ring point: the middle of its first two vertices.
        for (int i = 8; i < v.length / n; i += 4) {
            double x = (v[i * n] + v[(i + 1) * n]) / 2, y = (v[i * n + 1] + v[(i + 1) * n + 1]) / 2 - 1.75,
                    z = (v[i * n + 2] + v[(i + 1) * n + 2]) / 2;
            assertEquals(7.0, Math.sqrt(x * x + y * y + z * z), 1e-3, "ribbon at vertex " + i);
        }
    }
}
