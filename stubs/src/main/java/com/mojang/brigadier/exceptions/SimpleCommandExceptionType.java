/* Stand-in for Brigadier's SimpleCommandExceptionType: an error kind with one fixed message.
   Written for Brirevio's build; not Brigadier's code. */
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

public class SimpleCommandExceptionType implements CommandExceptionType {
    private final Message message;

    public SimpleCommandExceptionType(Message message) {
        this.message = message;
    }

    /** A new exception of this kind, without input context. */
    public CommandSyntaxException create() {
        return new CommandSyntaxException(this, message);
    }

    /** A new exception of this kind pointing at a cursor position in the typed input. */
    public CommandSyntaxException createWithContext(String input, int cursor) {
        return new CommandSyntaxException(this, message, input, cursor);
    }

    @Override
    public String toString() {
        return message.getString();
    }
}
