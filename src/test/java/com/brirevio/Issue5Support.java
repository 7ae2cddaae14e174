package com.brirevio;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Test helpers for the progression tests: a skill-tree payload sent inside the running game, and an entity's health. */
final class Issue5Support {
    private Issue5Support() {}

    /** Sends com.brirevio.net.{type}(args) from the client, as the skill tree does (ClientPlayNetworking.send). */
    static void send(String type, Object... args) throws Exception {
        ClassLoader game = Thread.currentThread().getContextClassLoader(); // the latest GameSession's loader
        Object payload = Class.forName("com.brirevio.net." + type, true, game).getConstructors()[0].newInstance(args);
        Class.forName("net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking", true, game)
            .getMethod("send", Class.forName("net.minecraft.class_8710", true, game)).invoke(null, payload);
    }

    /** Unlocks the skills in order through the unlock payload, one tick each; returns what they printed. */
    static String unlock(GameSession game, String... skills) throws Exception {
        StringBuilder out = new StringBuilder();
        for (String s : skills) { send("UnlockC2S", s); out.append(game.run("tick")); }
        return out.toString();
    }

    /** The health of entity #id in the last status line that lists it. */
    static float health(String status, int id) {
        Matcher m = Pattern.compile("#" + id + " \\w+ pos \\S+ \\S+ \\S+ health ([0-9.]+)").matcher(status);
        float h = Float.NaN;
        while (m.find()) h = Float.parseFloat(m.group(1));
        return h;
    }
}
