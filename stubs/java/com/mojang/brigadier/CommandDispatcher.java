// stand-in for Brigadier, written for this project.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

// Holds the command tree, runs lines through it and proposes completions.
// Words are separated by single spaces; the last matched node must have a command.
public class CommandDispatcher<S> {
    private static final String UNKNOWN = "Unknown or incomplete command";

    private final RootCommandNode<S> root = new RootCommandNode<>();

    public RootCommandNode<S> getRoot() {
        return root;
    }

    // A literal whose name is already registered is merged into the existing one.
    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        return execute(parse(input, source));
    }

    public ParseResults<S> parse(String input, S source) {
        List<CommandNode<S>> path = new ArrayList<>();
        Map<String, Object> arguments = new LinkedHashMap<>();
        try {
            walk(root, new StringReader(input), source, path, arguments, true);
            return new ParseResults<>(input, source, path, arguments, null);
        } catch (CommandSyntaxException e) {
            // A failed parse keeps only the first error and no nodes; Brigadier's returns the
            // partial path with a map of exceptions.
            return new ParseResults<>(input, source, List.of(), Map.of(), e);
        }
    }

    // Exceptions from the command itself pass through unchanged.
    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        if (parse.error != null) {
            throw parse.error;
        }
        CommandNode<S> last = parse.nodes.get(parse.nodes.size() - 1);
        return last.getCommand().run(new CommandContext<>(parse.source, parse.arguments));
    }

    // Completions for the last (possibly empty) word: usable literal children starting with it,
    // plus whatever the usable argument children's providers offer.
    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        String input = parse.input;
        int start = input.lastIndexOf(' ') + 1;
        String word = input.substring(start).toLowerCase(Locale.ROOT);

        // find the node the words before the last one lead to; a command is not needed there
        List<CommandNode<S>> path = new ArrayList<>();
        Map<String, Object> arguments = new LinkedHashMap<>();
        String prefix = start == 0 ? "" : input.substring(0, start - 1);
        try {
            walk(root, new StringReader(prefix), parse.source, path, arguments, false);
        } catch (CommandSyntaxException e) {
            return CompletableFuture.completedFuture(new Suggestions(List.of()));
        }
        CommandNode<S> parent = path.isEmpty() ? root : path.get(path.size() - 1);
        CommandContext<S> context = new CommandContext<>(parse.source, arguments);

        SuggestionsBuilder literals = new SuggestionsBuilder(input, start);
        List<CompletableFuture<Suggestions>> futures = new ArrayList<>();
        for (CommandNode<S> child : parent.getChildren()) {
            if (!child.canUse(parse.source)) {
                continue;
            }
            if (child instanceof LiteralCommandNode) {
                if (child.getName().toLowerCase(Locale.ROOT).startsWith(word)) {
                    literals.suggest(child.getName());
                }
            } else if (child instanceof ArgumentCommandNode<S, ?> argument) {
                SuggestionProvider<S> provider = argument.getCustomSuggestions();
                if (provider == null) {
                    continue;
                }
                // Brigadier catches only a thrown CommandSyntaxException, not a failed future.
                try {
                    // a failing provider just contributes nothing
                    futures.add(provider.getSuggestions(context, new SuggestionsBuilder(input, start))
                            .exceptionally(e -> new Suggestions(List.of())));
                } catch (CommandSyntaxException e) {
                    // same: nothing from this one
                }
            }
        }
        futures.add(literals.buildFuture());
        // Results are concatenated, literals last, unsorted and with duplicates kept; Brigadier's
        // merge sorts them and drops duplicates.
        return CompletableFuture.allOf(futures.toArray(new CompletableFuture<?>[0])).thenApply(done -> {
            List<Suggestion> all = new ArrayList<>();
            for (CompletableFuture<Suggestions> future : futures) {
                all.addAll(future.join().getList());
            }
            return new Suggestions(all);
        });
    }

    // Matches the rest of the reader below node, filling path and arguments on success.
    // A literal that matches the word is the only candidate; otherwise each argument child is tried
    // in turn and the first whole match wins. With needCommand the last node must have a command.
    private void walk(CommandNode<S> node, StringReader reader, S source, List<CommandNode<S>> path,
                      Map<String, Object> arguments, boolean needCommand) throws CommandSyntaxException {
        String input = reader.getString();
        if (!reader.canRead()) {
            if (needCommand && node.getCommand() == null) {
                throw new CommandSyntaxException(UNKNOWN, input, reader.getCursor());
            }
            return;
        }
        if (node != root) {
            reader.skip(); // the single space; children only stop at a space or the end
        }
        int start = reader.getCursor();
        if (!reader.canRead() || reader.peek() == ' ') {
            throw new CommandSyntaxException(UNKNOWN, input, start); // trailing or doubled space
        }
        String word = reader.readUnquotedString();
        reader.setCursor(start);

        List<CommandNode<S>> candidates = new ArrayList<>();
        for (CommandNode<S> child : node.getChildren()) {
            if (child instanceof LiteralCommandNode && child.getName().equals(word) && child.canUse(source)) {
                candidates.add(child);
            }
        }
        if (candidates.isEmpty()) {
            for (CommandNode<S> child : node.getChildren()) {
                if (child instanceof ArgumentCommandNode && child.canUse(source)) {
                    candidates.add(child);
                }
            }
        }

        CommandSyntaxException first = null;
        for (CommandNode<S> child : candidates) {
            reader.setCursor(start);
            List<CommandNode<S>> childPath = new ArrayList<>(path);
            Map<String, Object> childArguments = new LinkedHashMap<>(arguments);
            try {
                if (child instanceof ArgumentCommandNode<S, ?> argument) {
                    childArguments.put(argument.getName(), argument.getType().parse(reader));
                    if (reader.canRead() && reader.peek() != ' ') {
                        throw new CommandSyntaxException(
                                "Expected whitespace to end one argument, but found trailing data",
                                input, reader.getCursor());
                    }
                } else {
                    reader.setCursor(start + word.length());
                }
                childPath.add(child);
                walk(child, reader, source, childPath, childArguments, needCommand);
                path.clear();
                path.addAll(childPath);
                arguments.clear();
                arguments.putAll(childArguments);
                return;
            } catch (CommandSyntaxException e) {
                if (first == null) {
                    first = e;
                }
            }
        }
        throw first != null ? first : new CommandSyntaxException(UNKNOWN, input, start);
    }
}
