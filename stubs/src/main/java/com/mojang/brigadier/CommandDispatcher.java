/* Stand-in for Brigadier's CommandDispatcher<S>: holds the command tree and runs a typed line
   (without the leading '/') against it word by word: literals match their word, argument nodes
   parse theirs, nodes whose requirement fails for the source are invisible. Bad input gives a
   CommandSyntaxException with Brigadier-style text ("... at position N: ...<--[HERE]").
   Written for Brirevio's build; not Brigadier's code. */
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.LinkedHashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    /** Unknown word, missing words or trailing input (Minecraft's wording of Brigadier's error). */
    public static final SimpleCommandExceptionType UNKNOWN_COMMAND = new SimpleCommandExceptionType(
            new LiteralMessage("Unknown or incomplete command, see below for error"));

    private final RootCommandNode<S> root = new RootCommandNode<>();

    /** Builds the literal and adds it under the root (merging with an existing one of the same name). */
    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /** Parses input for source and runs the command its last word reaches; returns the command's result. */
    public int execute(String input, S source) throws CommandSyntaxException {
        CommandNode<S> node = root;
        Map<String, Object> arguments = new LinkedHashMap<>();
        int pos = 0;
        if (input.isEmpty()) {
            throw UNKNOWN_COMMAND.createWithContext(input, 0);
        }
        while (true) {
            int end = input.indexOf(' ', pos);
            if (end < 0) {
                end = input.length();
            }
            String word = input.substring(pos, end);
            node = step(node, word, source, arguments, input, pos);
            pos = end;
            if (pos >= input.length()) {
                break;
            }
            pos++; // the single space between words
        }
        Command<S> command = node.getCommand();
        if (command == null) {
            throw UNKNOWN_COMMAND.createWithContext(input, input.length());
        }
        return command.run(new CommandContext<>(source, input, arguments));
    }

    /** The visible child of node matching word (a literal first, then argument nodes). */
    private CommandNode<S> step(CommandNode<S> node, String word, S source, Map<String, Object> arguments,
                                String input, int pos) throws CommandSyntaxException {
        for (CommandNode<S> child : node.getChildren()) {
            if (child instanceof LiteralCommandNode && child.getName().equals(word) && child.canUse(source)) {
                return child;
            }
        }
        CommandSyntaxException failure = null;
        for (CommandNode<S> child : node.getChildren()) {
            if (!(child instanceof ArgumentCommandNode) || !child.canUse(source)) {
                continue;
            }
            try {
                Object value = ((ArgumentCommandNode<S, ?>) child).getType().parse(word);
                arguments.put(child.getName(), value);
                return child;
            } catch (CommandSyntaxException e) {
                if (failure == null) {
                    failure = new CommandSyntaxException(e.getType(), e.getRawMessage(), input, pos);
                }
            }
        }
        if (failure != null) {
            throw failure;
        }
        throw UNKNOWN_COMMAND.createWithContext(input, pos);
    }
}
