/* Stand-in for Brigadier's RootCommandNode<S>: the unnamed top of a dispatcher's tree.
   Written for Brirevio's build; not Brigadier's code. */
package com.mojang.brigadier.tree;

public class RootCommandNode<S> extends CommandNode<S> {
    public RootCommandNode() {
        super(null, s -> true);
    }

    @Override
    public String getName() {
        return "";
    }
}
