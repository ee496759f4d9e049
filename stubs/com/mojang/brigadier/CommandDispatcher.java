// Stand-in for Brigadier, which cannot be had here: the command tree, run word by word, as the host does with what a player types.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = new LiteralArgumentBuilder<>("");

    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    public LiteralArgumentBuilder<S> getRoot() {
        return root;
    }

    /** Runs a typed command line, without its slash; an unknown or incomplete one is refused. */
    public int execute(String input, S source) {
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S, ?> node = walk(input.trim().split(" +"), 0, arguments);
        if (node == null || node.getCommand() == null) {
            throw new IllegalArgumentException("Unknown or incomplete command: " + input);
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    /** The suggestions for the last word of a partly typed command line, without its slash. */
    public List<String> getCompletionSuggestions(String input, S source) {
        String[] words = input.split(" ", -1);
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S, ?> node = walk(words, 1, arguments);
        if (node == null) return List.of();
        SuggestionsBuilder builder = new SuggestionsBuilder();
        CommandContext<S> context = new CommandContext<>(source, arguments);
        node.getArguments().forEach(child -> child.listSuggestions(words[words.length - 1], context, builder));
        return builder.buildFuture().join();
    }

    /** Follows all words but the last {@code leaveOut} from the root, keeping the arguments met. */
    private ArgumentBuilder<S, ?> walk(String[] words, int leaveOut, Map<String, Object> arguments) {
        ArgumentBuilder<S, ?> node = root;
        for (int i = 0; i < words.length - leaveOut && node != null; i++) {
            node = node.child(words[i]);
            if (node instanceof RequiredArgumentBuilder<?> argument) arguments.put(argument.getName(), words[i]);
        }
        return node;
    }
}
