/* Stand-in for Brigadier's Message: a piece of text a command error or feedback carries.
   Written for Brirevio's build; not Brigadier's code. Minecraft's Text (class_2561) extends it. */
package com.mojang.brigadier;

public interface Message {
    /** The plain text of the message. */
    String getString();
}
