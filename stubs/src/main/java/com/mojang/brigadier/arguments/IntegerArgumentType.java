/* Stand-in for Brigadier's IntegerArgumentType: a whole-number argument with an inclusive range.
   Written for Brirevio's build; not Brigadier's code. */
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.Dynamic2CommandExceptionType;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

public class IntegerArgumentType implements ArgumentType<Integer> {
    public static final SimpleCommandExceptionType EXPECTED_INT =
            new SimpleCommandExceptionType(new LiteralMessage("Expected integer"));
    public static final DynamicCommandExceptionType INVALID_INT =
            new DynamicCommandExceptionType(v -> new LiteralMessage("Invalid integer '" + v + "'"));
    public static final Dynamic2CommandExceptionType TOO_SMALL =
            new Dynamic2CommandExceptionType((found, min) ->
                    new LiteralMessage("Integer must not be less than " + min + ", found " + found));
    public static final Dynamic2CommandExceptionType TOO_BIG =
            new Dynamic2CommandExceptionType((found, max) ->
                    new LiteralMessage("Integer must not be more than " + max + ", found " + found));

    private final int minimum;
    private final int maximum;

    private IntegerArgumentType(int minimum, int maximum) {
        this.minimum = minimum;
        this.maximum = maximum;
    }

    public static IntegerArgumentType integer(int min, int max) {
        return new IntegerArgumentType(min, max);
    }

    /** The parsed value of the integer argument called name. */
    public static int getInteger(CommandContext<?> context, String name) {
        return context.getArgument(name, Integer.class);
    }

    /**
     * Parses a whole String, not a StringReader as in Brigadier, whose errors carry the input and
     * cursor; these carry neither, so their messages lack position context.
     */
    @Override
    public Integer parse(String word) throws CommandSyntaxException {
        if (word.isEmpty()) {
            throw EXPECTED_INT.create();
        }
        if (!word.matches("-?[0-9]+")) {
            throw INVALID_INT.create(word);
        }
        int value;
        try {
            value = Integer.parseInt(word);
        } catch (NumberFormatException e) {
            throw INVALID_INT.create(word);
        }
        if (value < minimum) {
            throw TOO_SMALL.create(value, minimum);
        }
        if (value > maximum) {
            throw TOO_BIG.create(value, maximum);
        }
        return value;
    }

    @Override
    public String toString() {
        // Always prints both bounds, while Brigadier leaves out bounds still at Integer.MIN_VALUE
        // and Integer.MAX_VALUE.
        return "integer(" + minimum + ", " + maximum + ")";
    }
}
