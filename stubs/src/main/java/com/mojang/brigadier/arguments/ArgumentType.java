/* Stand-in for Brigadier's ArgumentType<T>: turns one typed word into an argument value.
   Written for Brirevio's build; not Brigadier's code (which reads through a StringReader;
   this stand-in's dispatcher hands over whole space-separated words). */
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    /** Parses one word; throws a syntax error (without position, the dispatcher adds it) if it does not fit. */
    T parse(String word) throws CommandSyntaxException;
}
