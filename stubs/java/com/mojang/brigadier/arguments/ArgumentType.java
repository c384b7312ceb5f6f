// stand-in for Brigadier, written for this project.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

// Turns the text at the reader's cursor into a value; must stop at a space or the end.
public interface ArgumentType<T> {
    /**
     * Lacks Brigadier's default listSuggestions and getExamples.
     */
    T parse(StringReader reader) throws CommandSyntaxException;
}
