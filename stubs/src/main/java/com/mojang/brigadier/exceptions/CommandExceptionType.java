/* Stand-in for Brigadier's CommandExceptionType: marks the kind of a CommandSyntaxException.
   Written for Brirevio's build; not Brigadier's code. */
package com.mojang.brigadier.exceptions;

public interface CommandExceptionType {
}
