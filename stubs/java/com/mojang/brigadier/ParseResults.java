// stand-in for Brigadier, written for this project.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

import java.util.List;
import java.util.Map;

// Outcome of CommandDispatcher.parse: either the matched path and its arguments, or the error.
// Only the dispatcher reads it, so the fields stay package-private.
public class ParseResults<S> {
    /**
     * No getters, unlike Brigadier's getContext, getReader and getExceptions.
     */
    final String input;
    final S source;
    final List<CommandNode<S>> nodes;
    final Map<String, Object> arguments;
    final CommandSyntaxException error;

    ParseResults(String input, S source, List<CommandNode<S>> nodes, Map<String, Object> arguments,
                 CommandSyntaxException error) {
        this.input = input;
        this.source = source;
        this.nodes = nodes;
        this.arguments = arguments;
        this.error = error;
    }
}
