/* Stand-in for Brigadier's ArgumentBuilder<S, T>: the fluent builder behind literal(...) and
   argument(...): then, requires, executes, then build() into a tree node.
   Written for Brirevio's build; not Brigadier's code. */
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final List<CommandNode<S>> arguments = new ArrayList<>();
    private Command<S> command;
    private Predicate<S> requirement = s -> true;

    protected abstract T getThis();

    /** Adds a child node built from the given builder. */
    public T then(ArgumentBuilder<S, ?> argument) {
        arguments.add(argument.build());
        return getThis();
    }

    /** The command run when a typed line ends on this node. */
    public T executes(Command<S> command) {
        this.command = command;
        return getThis();
    }

    /** A node whose requirement fails is invisible to that source (with all its children). */
    public T requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return getThis();
    }

    public Command<S> getCommand() {
        return command;
    }

    public Predicate<S> getRequirement() {
        return requirement;
    }

    /** Builds the node with its children attached. */
    public abstract CommandNode<S> build();

    protected <N extends CommandNode<S>> N attachChildren(N node) {
        for (CommandNode<S> child : arguments) {
            node.addChild(child);
        }
        return node;
    }
}
