/*
 * Stand-in loader: the class loader of one running game. It loads the game's, the libraries'
 * stand-ins' and the mod's classes itself, each through Mixin's transformer, so the mod's mixins
 * are applied by Mixin as the classes load. Each class is transformed once per process and its
 * bytes kept, so every game started in the process (the tests start several) gets fresh statics
 * from the same woven classes. Written for Brirevio's build; not Fabric Loader's code.
 */
package host.boot;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class GameClassLoader extends ClassLoader {
    private static final String[] GAME = {
        "net.minecraft.", "com.mojang.", "net.fabricmc.api.", "net.fabricmc.loader.", "net.fabricmc.fabric.",
        "com.brirevio.", "host." };
    private static final Map<String, byte[]> WOVEN = new ConcurrentHashMap<>();

    GameClassLoader(ClassLoader parent) { super("brirevio-game", parent); }

    static byte[] readClassBytes(String name) throws IOException {
        try (InputStream in = GameClassLoader.class.getClassLoader().getResourceAsStream(name.replace('.', '/') + ".class")) {
            return in == null ? null : in.readAllBytes();
        }
    }

    private static boolean isGame(String name) {
        if (name.startsWith("host.boot.")) return false;
        for (String prefix : GAME) if (name.startsWith(prefix)) return true;
        return false;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (!isGame(name)) return super.loadClass(name, resolve);
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null) c = findClass(name);
            if (resolve) resolveClass(c);
            return c;
        }
    }

    @Override
    protected Class<?> findClass(String name) throws ClassNotFoundException {
        byte[] bytes = WOVEN.get(name);
        if (bytes == null) {
            try {
                byte[] raw = readClassBytes(name);
                if (raw == null) throw new ClassNotFoundException(name);
                synchronized (WOVEN) {
                    bytes = WOVEN.computeIfAbsent(name, n -> MixinHostService.transformer.transformClassBytes(n, n, raw));
                }
            } catch (IOException e) {
                throw new ClassNotFoundException(name, e);
            }
        }
        return defineClass(name, bytes, 0, bytes.length);
    }
}
