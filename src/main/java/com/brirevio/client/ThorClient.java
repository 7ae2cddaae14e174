/*
 * Client initializer. It binds keys for nine abilities plus skip, skill tree and HUD mode, and
 * adds a per-tick handler that turns queued presses into a cinematic skip, screen opening, HUD
 * cycling or AbilityC2S packets. Receivers route each server packet into a client-side state
 * holder, render hooks add the cape, HUD and world effects, and a disconnect hook resets those
 * holders. The key-name accessors read the bindings stored here, so they need onInitializeClient
 * to have run first.
 */
package com.brirevio.client;

import com.brirevio.ability.Ability;
import com.brirevio.client.cinematic.CinematicController;
import com.brirevio.client.fx.ClientFx;
import com.brirevio.client.fx.FxRenderer;
import com.brirevio.client.gui.SkillTreeScreen;
import com.brirevio.client.hud.ThorHud;
import com.brirevio.client.render.CastPose;
import com.brirevio.client.render.FlightPose;
import com.brirevio.client.render.ThorCapeFeature;
import com.brirevio.config.ModConfig;
import com.brirevio.net.AbilityC2S;
import com.brirevio.net.CastPoseS2C;
import com.brirevio.net.CinematicS2C;
import com.brirevio.net.CooldownS2C;
import com.brirevio.net.EffectS2C;
import com.brirevio.net.FlightEnergyS2C;
import com.brirevio.net.FlightStateS2C;
import com.brirevio.net.ProgressS2C;

import java.util.EnumMap;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_1007;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

/** Client entry: HUD, input, network receivers, VFX renderer. */
public class ThorClient implements ClientModInitializer {

    private static final String CATEGORY = "category.brirevio";
    /**
     * Only abilities put here during init have a binding; the tick loop and keyName both read from
     * this map.
     */
    private static final Map<Ability, class_304> KEYS = new EnumMap<>(Ability.class);
    private static class_304 skipKey;
    private static class_304 skillKey;
    private static class_304 hudKey;

    @Override
    public void onInitializeClient() {
        KEYS.put(Ability.LIGHTNING, bind("lightning", GLFW.GLFW_KEY_R));
        KEYS.put(Ability.THUNDERCLAP, bind("thunderclap", GLFW.GLFW_KEY_G));
        KEYS.put(Ability.ULTIMATE, bind("ultimate", GLFW.GLFW_KEY_U));
        KEYS.put(Ability.SMASH, bind("smash", GLFW.GLFW_KEY_T));
        KEYS.put(Ability.SKYFALL, bind("skyfall", GLFW.GLFW_KEY_V));
        KEYS.put(Ability.GODSTORM, bind("godstorm", GLFW.GLFW_KEY_Y));
        KEYS.put(Ability.BIFROST, bind("bifrost", GLFW.GLFW_KEY_B));
        KEYS.put(Ability.FLIGHT, bind("flight", GLFW.GLFW_KEY_H));
        KEYS.put(Ability.EYE, bind("eye", GLFW.GLFW_KEY_C));
        skipKey = bind("skip", GLFW.GLFW_KEY_K);
        skillKey = bind("skilltree", GLFW.GLFW_KEY_J);
        hudKey = bind("hudmode", GLFW.GLFW_KEY_X);

        ClientTickEvents.END_CLIENT_TICK.register(mc -> {
            // Nothing runs without a local player and world, so key presses made on menus are
            // neither sent nor used to change settings.
            if (mc.field_1724 == null || mc.field_1687 == null) return;
            CinematicController.tick();
            ClientFx.tick();
            while (skipKey.method_1436()) CinematicController.skip();
            while (skillKey.method_1436()) {
                // The skill tree opens only when no other screen is open and no cinematic is
                // playing; presses made otherwise are used up and dropped.
                if (mc.field_1755 == null && !CinematicController.active()) mc.method_1507(new SkillTreeScreen());
            }
            while (hudKey.method_1436()) {
                // Cycles 0 → 1 → 2 → 0, saves right away, and uses the new value to index the
                // FULL, MINIMAL, OFF labels in the message.
                ModConfig.INSTANCE.hud_mode = (ModConfig.INSTANCE.hud_mode + 1) % 3;
                ModConfig.save();
                mc.field_1724.method_7353(class_2561.method_43470("Thor HUD: " + new String[]{"FULL", "MINIMAL", "OFF"}[ModConfig.INSTANCE.hud_mode]), true);
            }
            for (var e : KEYS.entrySet()) {
                while (e.getValue().method_1436()) {
                    // The ability is sent as its enum ordinal, so both sides must share the same
                    // Ability order. Presses while a screen is open are used up without sending.
                    if (mc.field_1755 == null) ClientPlayNetworking.send(new AbilityC2S(e.getKey().ordinal()));
                }
            }
        });

        // Each receiver only forwards packet fields into a static client holder; the HUD,
        // renderers and pose code read those holders later.
        ClientPlayNetworking.registerGlobalReceiver(ProgressS2C.ID, (p, c) -> ClientProgress.apply(p.data()));
        ClientPlayNetworking.registerGlobalReceiver(EffectS2C.ID, (p, c) -> ClientFx.add(p));
        ClientPlayNetworking.registerGlobalReceiver(CooldownS2C.ID, (p, c) -> ClientState.setCooldown(p.ability(), p.ticks()));
        ClientPlayNetworking.registerGlobalReceiver(CinematicS2C.ID, (p, c) -> {
            // The client's own setting can suppress a cinematic even after the server chose to
            // send one.
            if (!ModConfig.INSTANCE.enable_cinematics) return;
            CinematicController.start(p.cinematic(), new class_243(p.tx(), p.ty(), p.tz()), p.accent());
        });
        ClientPlayNetworking.registerGlobalReceiver(FlightStateS2C.ID, (p, c) -> FlightPose.set(p.entityId(), p.flying()));
        ClientPlayNetworking.registerGlobalReceiver(FlightEnergyS2C.ID, (p, c) -> ClientFlight.apply(p.energy(), p.lockTicks(), p.active()));
        ClientPlayNetworking.registerGlobalReceiver(CastPoseS2C.ID, (p, c) -> CastPose.set(p.entityId(), p.pose(), p.ticks()));

        // Cape layer on player models.
        LivingEntityFeatureRendererRegistrationCallback.EVENT.register((type, renderer, helper, context) -> {
            // Renderers of any other type get no cape layer.
            if (renderer instanceof class_1007 r) helper.register(new ThorCapeFeature(r));
        });

        HudRenderCallback.EVENT.register((ctx, tickCounter) -> ThorHud.render(ctx, tickCounter.method_60637(false)));
        // Effects are drawn after translucent world geometry.
        WorldRenderEvents.AFTER_TRANSLUCENT.register(FxRenderer::render);

        // Flush transient client state on disconnect so a new account never inherits the
        // previous one's cinematic pins/preview camera, cooldowns, flight pose, or skill tree.
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            // Resets every holder fed by the receivers above, so nothing from the last connection
            // shows after the next join.
            CinematicController.reset();
            ClientFx.clear();
            ClientState.clear();
            FlightPose.clear();
            CastPose.clear();
            ClientFlight.clear();
            ClientProgress.clear();
        });
    }

    /** Live mnemonic of the Skill Tree key (prompts follow rebinding). */
    public static String skillKeyName() {
        // Read from the binding on every call, so prompts show the current key after rebinding;
        // the text is upper-cased for display.
        return skillKey.method_16007().getString().toUpperCase();
    }

    public static class_304 skillKey() {
        // Gives screens the binding itself, for example to react to the same key that opened them.
        return skillKey;
    }

    /** Live mnemonic of the keyboard Skip key — the binding itself is the source of truth. */
    public static String skipKeyName() {
        return skipKey.method_16007().getString().toUpperCase();
    }

    /** Live mnemonic of an ability's current binding (prompts follow rebinding). */
    public static String keyName(Ability a) {
        return KEYS.get(a).method_16007().getString().toUpperCase();
    }

    /** Register a keybind inside the mod's category so it's also visible/rebindable in Minecraft's own controls. */
    private static class_304 bind(String name, int key) {
        // Uses the keyboard key type. The translation key is "key.brirevio." plus the name, for
        // example "key.brirevio.skip".
        return KeyBindingHelper.registerKeyBinding(new class_304("key.brirevio." + name, class_3675.class_307.field_1668, key, CATEGORY));
    }
}
