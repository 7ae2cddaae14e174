/* Stand-in for Minecraft 1.21.1's class_310 (MinecraftClient): the client singleton. Its world and
   player mirror the integrated server's each tick; it routes keys and clicks, and renders a frame:
   camera, FOV, world effects (counted), the local player's model and features (counted), then the
   HUD and open screen painted into a PNG. Written for Brirevio's build; not the game's code. */
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.fabricmc.fabric.impl.client.keybinding.KeyBindingRegistry;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class class_310 {
    /** Packed light for full brightness (block 15, sky 15). */
    private static final int FULL_BRIGHT = 0xF000F0;
    private static class_310 instance;

    public class_638 field_1687;            // world (null outside a world)
    public final class_315 field_1690;      // options
    public class_746 field_1724;            // player (null outside a world)
    public class_437 field_1755;            // currentScreen (null = none)
    public final class_327 field_1772;      // textRenderer
    public final class_757 field_1773;      // gameRenderer
    /** Where the local player's chat and action-bar messages go. */
    public Consumer<String> output = System.out::println;

    private final class_1041 window = new class_1041(480, 270);
    private final Deque<Long> frameTimes = new ArrayDeque<>();
    private double mouseX;
    private double mouseY;
    private class_1007 playerRenderer;
    private class_332 lastFrame;

    public class_310() {
        this.field_1690 = new class_315();
        this.field_1772 = new class_327();
        this.field_1773 = new class_757(this);
        // The cursor starts in the middle of the window.
        this.mouseX = window.method_4486() / 2.0;
        this.mouseY = window.method_4502() / 2.0;
        instance = this;
    }

    /** getInstance */
    public static class_310 method_1551() {
        return instance;
    }

    /** getWindow */
    public class_1041 method_22683() {
        return window;
    }

    /** getCurrentFps: frames rendered during the last second. */
    public int method_47599() {
        long now = System.nanoTime();
        while (!frameTimes.isEmpty() && now - frameTimes.peekFirst() > 1_000_000_000L) frameTimes.pollFirst();
        return frameTimes.size();
    }

    /** setScreen: opens the screen (size, text renderer, init), or closes with null. */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) screen.open(this, window.method_4486(), window.method_4502());
    }

    /** The 2D layer of the last rendered frame (its image and drawn text). */
    public class_332 lastDrawContext() {
        return lastFrame;
    }

    // ---- host-facing ------------------------------------------------------------------------

    /**
     * The world and player mirror the server's (a null player means disconnected: no world, no
     * player). The host calls it before the tick's payloads reach the client.
     */
    public void mirror(class_3218 serverWorld, class_3222 serverPlayer) {
        if (serverWorld == null || serverPlayer == null) {
            field_1687 = null;
            field_1724 = null;
        } else {
            if (field_1687 == null || field_1687.source() != serverWorld) {
                field_1687 = new class_638(this, serverWorld);
                field_1724 = null;
            }
            if (field_1724 == null || field_1724.method_5628() != serverPlayer.method_5628()
                    || !field_1724.method_5667().equals(serverPlayer.method_5667())) {
                field_1724 = new class_746(this, field_1687, nameOf(serverPlayer), serverPlayer.method_5667());
                field_1724.setId(serverPlayer.method_5628());
            }
            field_1724.copyFrom(serverPlayer);
            field_1724.updateLimbs();
            if (playerRenderer == null) playerRenderer = buildPlayerRenderer(field_1724);
        }
    }

    /**
     * One client tick: the world catches up with the server's time, END_CLIENT_TICK fires, then the
     * camera is placed as the next frame will place it.
     */
    public void tick() {
        if (field_1687 != null) field_1687.sync();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
        if (field_1687 != null && field_1724 != null) updateCamera(1.0f);
    }

    /** Leaves the world: DISCONNECT fires, then world, player and screen are cleared. */
    public void disconnect() {
        if (field_1687 != null || field_1724 != null) {
            ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(new class_634(), this);
        }
        field_1687 = null;
        field_1724 = null;
        method_1507(null);
    }

    /** A key press: the open screen gets it, otherwise every binding on that key counts one press. */
    public void pressKey(int glfwCode) {
        if (field_1755 != null) {
            field_1755.method_25404(glfwCode, 0, 0);
            return;
        }
        for (class_304 binding : KeyBindingRegistry.all()) {
            if (binding.getCode() == glfwCode) binding.press();
        }
    }

    /**
     * A left click at scaled coordinates; moves the cursor there. As in the game, a frame draws the
     * open screen (here onto an image that is thrown away) before the click reaches it. True when
     * the screen took it.
     */
    public boolean click(double x, double y) {
        mouseX = x;
        mouseY = y;
        if (field_1755 == null) return false;
        field_1755.method_25394(new class_332(this, new BufferedImage(window.method_4486(), window.method_4502(),
                BufferedImage.TYPE_INT_ARGB)), (int) x, (int) y, 1.0f);
        return field_1755.method_25402(x, y, 0);
    }

    /** renderFrame at the end of a tick (partial tick 1). */
    public List<String> renderFrame(Path png) {
        return renderFrame(png, 1.0f);
    }

    /**
     * Renders one frame and writes its 2D layer (HUD, screen) to png. Returns lines: camera, fov, effect quads, particles, cape vertices, arms, legs; or "no world".
     */
    public List<String> renderFrame(Path png, float tickDelta) {
        frameTimes.addLast(System.nanoTime());
        List<String> lines = new ArrayList<>();
        class_9779 tickCounter = new class_9779(tickDelta);

        if (field_1687 != null && field_1724 != null) {
            class_4184 camera = updateCamera(tickDelta);
            double fov = field_1773.method_3196(camera, tickDelta, true);
            class_243 cam = camera.method_19326();
            lines.add(String.format(Locale.ROOT, "camera %.3f %.3f %.3f %.2f %.2f",
                    cam.field_1352, cam.field_1351, cam.field_1350, camera.method_19330(), camera.method_19329()));
            lines.add(String.format(Locale.ROOT, "fov %.2f", fov));

            // World effects: camera-relative geometry drawn through the view rotation.
            Quaternionf view = new Quaternionf(camera.method_23767()).conjugate();
            class_4587 worldMatrices = new class_4587();
            worldMatrices.method_22907(view);
            class_286.clearDraws();
            WorldRenderEvents.AFTER_TRANSLUCENT.invoker().afterTranslucent(new WorldRenderContext() {
                @Override
                public class_9779 tickCounter() {
                    return tickCounter;
                }

                @Override
                public class_4587 matrixStack() {
                    return worldMatrices;
                }

                @Override
                public class_4184 camera() {
                    return camera;
                }
            });
            int quads = 0;
            for (class_286.Draw d : class_286.draws()) {
                if (d.mode() == class_293.class_5596.field_27382) quads += d.primitives();
            }
            lines.add("effect quads " + quads);
            lines.add("particles " + field_1687.particleCount());

            // The local player's model and features (the stand-in renders it in every perspective
            // so its pose can be reported).
            if (playerRenderer == null) playerRenderer = buildPlayerRenderer(field_1724);
            VertexCounter counter = new VertexCounter();
            class_4587 entityMatrices = new class_4587();
            entityMatrices.method_22907(view);
            entityMatrices.method_46416(
                    (float) (lerp(tickDelta, field_1724.field_6014, field_1724.method_23317()) - cam.field_1352),
                    (float) (lerp(tickDelta, field_1724.field_6036, field_1724.method_23318()) - cam.field_1351),
                    (float) (lerp(tickDelta, field_1724.field_5969, field_1724.method_23321()) - cam.field_1350));
            playerRenderer.render(field_1724, field_1724.method_36454(), tickDelta, entityMatrices, layer -> counter, FULL_BRIGHT);
            lines.add("cape vertices " + counter.vertices);
            class_591<class_742> model = playerRenderer.getModel();
            lines.add(angles("arms", model.field_3401, model.field_27433));
            lines.add(angles("legs", model.field_3392, model.field_3397));
        } else {
            lines.add("no world");
        }

        BufferedImage image = new BufferedImage(window.method_4486(), window.method_4502(), BufferedImage.TYPE_INT_ARGB);
        class_332 context = new class_332(this, image);
        if (field_1687 != null && field_1724 != null) HudRenderCallback.EVENT.invoker().onHudRender(context, tickCounter);
        if (field_1755 != null) field_1755.method_25394(context, (int) mouseX, (int) mouseY, tickDelta);
        context.draw();
        lastFrame = context;
        writePng(image, png);
        return lines;
    }

    // ---- internals ------------------------------------------------------------------------------

    /** Places the camera for a frame at tickDelta (the CameraMixin's target). */
    private class_4184 updateCamera(float tickDelta) {
        class_4184 camera = field_1773.method_19418();
        camera.method_19321(field_1687, field_1724, !field_1690.method_31044().isFirstPerson(), false, tickDelta);
        return camera;
    }

    /** Builds the player renderer and lets FEATURE_RENDERER_REGISTRATION listeners add layers to it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private class_1007 buildPlayerRenderer(class_746 player) {
        class_5617.class_5618 context = new class_5617.class_5618();
        class_5617 factory = ctx -> new class_1007(false);
        class_1007 renderer = (class_1007) factory.create(context);
        LivingEntityFeatureRendererRegistrationCallback.RegistrationHelper helper =
                new LivingEntityFeatureRendererRegistrationCallback.RegistrationHelper() {
                    @Override
                    public <T extends class_1309> void register(class_3887<T, ? extends class_583<T>> featureRenderer) {
                        ((class_922) renderer).addFeature(featureRenderer);
                    }
                };
        class_1299<? extends class_1309> type = (class_1299<? extends class_1309>) player.method_5864();
        LivingEntityFeatureRendererRegistrationCallback.EVENT.invoker().registerRenderers(type, renderer, helper, context);
        return renderer;
    }

    private static String nameOf(class_3222 player) {
        return player.playerName();
    }

    private static String angles(String label, class_630 right, class_630 left) {
        return String.format(Locale.ROOT, "%s %.3f %.3f %.3f %.3f %.3f %.3f", label,
                tidy(right.field_3654), tidy(right.field_3675), tidy(right.field_3674),
                tidy(left.field_3654), tidy(left.field_3675), tidy(left.field_3674));
    }

    /** Angles that print as zero print without a sign. */
    private static float tidy(float radians) {
        return Math.abs(radians) < 0.0005f ? 0f : radians;
    }

    private void writePng(BufferedImage image, Path png) {
        Path file = png.toAbsolutePath();
        try {
            if (file.getParent() != null) Files.createDirectories(file.getParent());
            ImageIO.write(image, "png", file.toFile());
        } catch (IOException e) {
            throw new UncheckedIOException("Could not write " + file, e);
        }
    }

    private static double lerp(float delta, double start, double end) {
        return start + (end - start) * delta;
    }

    /** The vertex sink features draw into: counts vertices. */
    private static final class VertexCounter implements class_4588 {
        int vertices;

        @Override
        public class_4588 method_22918(Matrix4f matrix, float x, float y, float z) {
            vertices++;
            return this;
        }

        @Override
        public class_4588 method_22915(float red, float green, float blue, float alpha) {
            return this;
        }
    }
}
