// stand-in for Brigadier, written for this project.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

// What a command node runs; the int goes back to whoever executed the line.
@FunctionalInterface
public interface Command<S> {
    /**
     * No SINGLE_SUCCESS constant, unlike Brigadier's.
     */
    int run(CommandContext<S> context) throws CommandSyntaxException;
}
