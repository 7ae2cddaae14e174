/*
 * Mod entry point: on initialisation it loads the config first, then sets up sounds, items,
 * networking, the scheduler, abilities and progression, and hooks command registration. Each of
 * these steps runs once, in the written order, when the mod initialises. Command registration is
 * handed to a callback rather than done immediately.
 */
package com.brirevio;

import com.brirevio.ability.AbilityManager;
import com.brirevio.combat.Scheduler;
import com.brirevio.command.ThorCommands;
import com.brirevio.config.ModConfig;
import com.brirevio.net.Net;
import com.brirevio.progression.ThorProgress;
import com.brirevio.registry.ModItems;
import com.brirevio.registry.ModSounds;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2960;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Brirevio — Fabric entry point. Loads config and registers sounds, items, networking,
 * the scheduler, abilities, progression and commands.
 */
public class ThorMod implements ModInitializer {
    public static final String MODID = "brirevio";
    public static final Logger LOG = LoggerFactory.getLogger(MODID);

    /**
     * Pairs MODID with the given path through class_2960.method_60655, so every id the mod builds
     * shares one namespace.
     */
    public static class_2960 id(String path) { return class_2960.method_60655(MODID, path); }

    @Override
    public void onInitialize() {
        ModConfig.load();
        ModSounds.init();
        ModItems.init();
        Net.registerCommon();
        Scheduler.init();
        AbilityManager.init();
        ThorProgress.init();

        // ThorCommands.register runs whenever the callback fires with a dispatcher, not during
        // onInitialize itself.
        CommandRegistrationCallback.EVENT.register((dispatcher, registry, env) -> ThorCommands.register(dispatcher));

        LOG.info("Brirevio initialised");
    }
}
