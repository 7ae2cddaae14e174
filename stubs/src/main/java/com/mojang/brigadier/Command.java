/* Stand-in for Brigadier's Command<S>: the action run when a typed line ends on a node.
   Written for Brirevio's build; not Brigadier's code. */
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

@FunctionalInterface
public interface Command<S> {
    /** Runs the command; the result is what CommandDispatcher.execute returns. */
    int run(CommandContext<S> context) throws CommandSyntaxException;
}
