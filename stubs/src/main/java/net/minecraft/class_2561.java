/* Stand-in for Minecraft 1.21.1's class_2561 (Text): a chat component. getString() gives the plain
   text, resolving translation keys through the en_us language files on the class path.
   Written for Brirevio's build; not the game's code. */
package net.minecraft;

import com.mojang.brigadier.Message;

public interface class_2561 extends Message {
    static class_5250 method_43470(String string) { return class_5250.literal(string); }

    static class_5250 method_43471(String key) { return class_5250.translatable(key); }

    @Override
    String getString();
}
