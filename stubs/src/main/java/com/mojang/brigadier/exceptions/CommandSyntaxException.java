/* Stand-in for Brigadier's CommandSyntaxException: the checked error for a bad command line or a
   failed command precondition. Its message ends with Brigadier's " at position N: ...<--[HERE]"
   context when the typed input is known. Written for Brirevio's build; not Brigadier's code. */
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

public class CommandSyntaxException extends Exception {
    /** How many characters of input are shown before the error position. */
    public static final int CONTEXT_AMOUNT = 10;

    private final CommandExceptionType type;
    private final Message message;
    private final String input;
    private final int cursor;

    public CommandSyntaxException(CommandExceptionType type, Message message) {
        this(type, message, null, -1);
    }

    public CommandSyntaxException(CommandExceptionType type, Message message, String input, int cursor) {
        super(message.getString());
        this.type = type;
        this.message = message;
        this.input = input;
        this.cursor = cursor;
    }

    @Override
    public String getMessage() {
        String context = getContext();
        String text = message.getString();
        return context == null ? text : text + " at position " + cursor + ": " + context;
    }

    public Message getRawMessage() {
        return message;
    }

    /** The input up to the error position (at most CONTEXT_AMOUNT characters) and a marker, or null. */
    public String getContext() {
        if (input == null || cursor < 0) {
            return null;
        }
        int end = Math.min(input.length(), cursor);
        StringBuilder sb = new StringBuilder();
        if (end > CONTEXT_AMOUNT) {
            sb.append("...");
        }
        sb.append(input, Math.max(0, end - CONTEXT_AMOUNT), end);
        sb.append("<--[HERE]");
        return sb.toString();
    }

    public CommandExceptionType getType() {
        return type;
    }

}
