// stand-in for Brigadier, written for this project.
package com.mojang.brigadier.tree;

// The nameless top of the tree; every command's first word is one of its children.
public class RootCommandNode<S> extends CommandNode<S> {
    public RootCommandNode() {
        super("", null, source -> true);
    }
}
