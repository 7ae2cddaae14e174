package com.brirevio;

/** Test helpers for the progression tests: a skill-tree payload sent inside the running game. */
final class SkillTreePayloads {
    private SkillTreePayloads() {}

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
}
