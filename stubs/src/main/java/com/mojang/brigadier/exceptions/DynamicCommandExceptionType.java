/* Stand-in for Brigadier's DynamicCommandExceptionType: an error kind whose message is built
   from one value (e.g. "Invalid integer 'x'"). Written for Brirevio's build; not Brigadier's code. */
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

import java.util.function.Function;

public class DynamicCommandExceptionType implements CommandExceptionType {
    private final Function<Object, Message> function;

    public DynamicCommandExceptionType(Function<Object, Message> function) {
        this.function = function;
    }

    public CommandSyntaxException create(Object arg) {
        return new CommandSyntaxException(this, function.apply(arg));
    }
}
