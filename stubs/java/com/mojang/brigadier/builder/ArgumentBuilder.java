// stand-in for Brigadier, written for this project.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.Collection;
import java.util.function.Predicate;

// Fluent builder; T is the concrete builder so chained calls keep their type.
public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    // children are built at then() time and merged by name, like the real one
    private final RootCommandNode<S> arguments = new RootCommandNode<>();
    private Command<S> command;
    private Predicate<S> requirement = source -> true;

    protected abstract T getThis();

    public T then(ArgumentBuilder<S, ?> argument) {
        arguments.addChild(argument.build());
        return getThis();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return getThis();
    }

    public T requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return getThis();
    }

    public abstract CommandNode<S> build();

    // for the subclasses' build()
    Collection<CommandNode<S>> children() {
        return arguments.getChildren();
    }

    Command<S> command() {
        return command;
    }

    Predicate<S> requirement() {
        return requirement;
    }
}
