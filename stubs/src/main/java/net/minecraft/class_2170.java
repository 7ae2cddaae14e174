/* Stand-in for Minecraft 1.21.1's class_2170 (CommandManager) and class_5364 (RegistrationEnvironment).
   Written for Brirevio's build; not the game's code. */
package net.minecraft;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

public final class class_2170 {
    private class_2170() {}

    public static LiteralArgumentBuilder<class_2168> method_9247(String literal) {
        return LiteralArgumentBuilder.literal(literal);
    }

    /** Which kind of server the commands are registered for. */
    public enum class_5364 {
        field_25419 // ALL
    }
}
