/*
 * Registers a /thor command tree whose subcommands give weapon items, fire abilities, change
 * progression or reload settings. Ability subcommands go through run, which passes the executing
 * player and the chosen Ability to AbilityManager.execute with true as the third argument and
 * turns its boolean into a result of 1 or 0. give hands over a single-item stack and always
 * reports 1. Level, XP and respec call ThorProgress directly, and reload re-reads ModConfig.
 */
package com.brirevio.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.brirevio.ability.Ability;
import com.brirevio.ability.AbilityManager;
import com.brirevio.config.ModConfig;
import com.brirevio.progression.ThorProgress;
import com.brirevio.registry.ModItems;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public final class ThorCommands {
    /**
     * Holds only static members; the private constructor keeps it from being instantiated.
     */
    private ThorCommands() {}

    /**
     * Builds the whole tree as one chained expression, so every subcommand inherits the op check
     * on the root. Several literals share a target: ultimate, test_cinematic and cinematic test
     * all run ULTIMATE; lightning and lightning_test run LIGHTNING; godstorm and storm test run
     * GODSTORM.
     */
    public static void register(CommandDispatcher<class_2168> d) {
        // Brigadier bounds the numeric arguments before any executes runs: level takes 1 to 200
        // and xp takes 1 to 10,000,000, so ThorProgress never gets zero or negatives from here.
        // ability test maps slot to byOrdinal(slot - 1), so slot 1 asks for ordinal 0 and slot 6
        // for ordinal 5.
        d.register(class_2170.method_9247("thor")
            // Gate the entire /thor tree at op level 2 so players can't set their own level/XP.
            .requires(s -> s.method_9259(2))
            .then(class_2170.method_9247("give_mjolnir").executes(c -> give(c, ModItems.MJOLNIR)))
            .then(class_2170.method_9247("give_stormbreaker").executes(c -> give(c, ModItems.STORMBREAKER)))
            .then(class_2170.method_9247("lightning").executes(c -> run(c, Ability.LIGHTNING)))
            .then(class_2170.method_9247("thunderclap").executes(c -> run(c, Ability.THUNDERCLAP)))
            .then(class_2170.method_9247("ultimate").executes(c -> run(c, Ability.ULTIMATE)))
            // Alias that runs the ultimate.
            .then(class_2170.method_9247("test_cinematic").executes(c -> run(c, Ability.ULTIMATE)))
            .then(class_2170.method_9247("smash").executes(c -> run(c, Ability.SMASH)))
            .then(class_2170.method_9247("level")
                .then(RequiredArgumentBuilder.<class_2168, Integer>argument("n", IntegerArgumentType.integer(1, 200))
                    .executes(c -> { ThorProgress.setLevel(c.getSource().method_9207(),
                        IntegerArgumentType.getInteger(c, "n")); return 1; })))
            .then(class_2170.method_9247("xp")
                .then(RequiredArgumentBuilder.<class_2168, Integer>argument("n", IntegerArgumentType.integer(1, 10_000_000))
                    .executes(c -> { ThorProgress.addXp(c.getSource().method_9207(),
                        IntegerArgumentType.getInteger(c, "n")); return 1; })))
            .then(class_2170.method_9247("skyfall").executes(c -> run(c, Ability.SKYFALL)))
            .then(class_2170.method_9247("godstorm").executes(c -> run(c, Ability.GODSTORM)))
            // Testing namespaces - each runs the real ability.
            .then(class_2170.method_9247("ability").then(class_2170.method_9247("test")
                .then(RequiredArgumentBuilder.<class_2168, Integer>argument("slot", IntegerArgumentType.integer(1, 6))
                .executes(c -> run(c, Ability.byOrdinal(IntegerArgumentType.getInteger(c, "slot") - 1))))))
            .then(class_2170.method_9247("storm").then(class_2170.method_9247("test")
                .executes(c -> run(c, Ability.GODSTORM))))
            .then(class_2170.method_9247("lightning_test").executes(c -> run(c, Ability.LIGHTNING)))
            .then(class_2170.method_9247("cinematic").then(class_2170.method_9247("test")
                .executes(c -> run(c, Ability.ULTIMATE))))
            .then(class_2170.method_9247("eye").executes(c -> run(c, Ability.EYE)))
            .then(class_2170.method_9247("respec").executes(c -> ThorProgress.respec(c.getSource().method_9207()) ? 1 : 0))
            .then(class_2170.method_9247("flight").executes(c -> run(c, Ability.FLIGHT)))
            .then(class_2170.method_9247("bifrost").executes(c -> run(c, Ability.BIFROST)))
            // Hot-reload configuration edits made to brirevio.json.
            .then(class_2170.method_9247("reload").executes(c -> { ModConfig.load();
                // ModConfig.load catches its own read and parse errors, so this feedback is sent
                // even when the file could not be read.
                c.getSource().method_9226(() -> class_2561.method_43470("Brirevio config reloaded"), true); return 1; })));
    }

    /**
     * Any CommandSyntaxException from method_9207 propagates to the dispatcher instead of being
     * handled here.
     */
    private static int give(CommandContext<class_2168> c, class_1792 item) throws CommandSyntaxException {
        class_3222 p = c.getSource().method_9207();
        p.method_7270(new class_1799(item));
        return 1;
    }

    /**
     * A false result from AbilityManager.execute becomes 0, which is returned as the command's
     * result.
     */
    private static int run(CommandContext<class_2168> c, Ability a) throws CommandSyntaxException {
        return AbilityManager.execute(c.getSource().method_9207(), a, true) ? 1 : 0;
    }
}
