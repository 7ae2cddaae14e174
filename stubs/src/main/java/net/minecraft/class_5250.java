/* Stand-in for Minecraft 1.21.1's class_5250 (MutableText): a literal or translatable text; its
   formatting is not kept. Translations come from assets/<namespace>/lang/en_us.json for "minecraft" and every
   namespace an Identifier was made with; a missing key shows the key itself.
   Written for Brirevio's build; not the game's code. */
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class class_5250 implements class_2561 {
    private static final Map<String, String> LANG = new ConcurrentHashMap<>();
    private static final Set<String> LOADED = ConcurrentHashMap.newKeySet();

    private final String literal;      // null for a translatable text
    private final String key;          // null for a literal text

    private class_5250(String literal, String key) {
        this.literal = literal;
        this.key = key;
    }

    static class_5250 literal(String s) { return new class_5250(s, null); }

    static class_5250 translatable(String key) { return new class_5250(null, key); }

    /** Formats this text (the stand-in keeps no formatting) and returns it. */
    public class_5250 method_27692(class_124 f) {
        return this;
    }

    @Override
    public String getString() {
        if (literal != null) return literal;
        loadLanguages();
        return LANG.getOrDefault(key, key);
    }

    @Override
    public String toString() { return getString(); }

    /** Reads en_us.json for each namespace not read yet. */
    private static void loadLanguages() {
        for (String ns : class_2960.NAMESPACES) {
            if (!LOADED.add(ns)) continue;
            String path = "assets/" + ns + "/lang/en_us.json";
            ClassLoader context = Thread.currentThread().getContextClassLoader();
            if (!readAll(context, path) && context != class_5250.class.getClassLoader()) {
                readAll(class_5250.class.getClassLoader(), path);
            }
        }
    }

    private static boolean readAll(ClassLoader loader, String path) {
        if (loader == null) return false;
        boolean found = false;
        try {
            Enumeration<java.net.URL> urls = loader.getResources(path);
            while (urls.hasMoreElements()) {
                try (InputStream in = urls.nextElement().openStream()) {
                    JsonObject obj = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                    for (Map.Entry<String, JsonElement> e : obj.entrySet()) {
                        if (e.getValue().isJsonPrimitive()) LANG.put(e.getKey(), e.getValue().getAsString());
                    }
                    found = true;
                }
            }
        } catch (Exception e) {
            // A broken language file leaves its keys untranslated.
        }
        return found;
    }
}
