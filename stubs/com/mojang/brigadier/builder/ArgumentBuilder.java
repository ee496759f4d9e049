// Stand-in for Brigadier, which cannot be had here. The builders serve as the tree's nodes too.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.List;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final List<ArgumentBuilder<S, ?>> arguments = new ArrayList<>();
    private Command<S> command;

    protected abstract T getThis();

    /** Adds what this node offers for the word being typed. */
    public abstract void listSuggestions(String typed, CommandContext<S> context, SuggestionsBuilder builder);

    public T then(ArgumentBuilder<S, ?> argument) {
        arguments.add(argument);
        return getThis();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return getThis();
    }

    public List<ArgumentBuilder<S, ?>> getArguments() {
        return arguments;
    }

    public Command<S> getCommand() {
        return command;
    }

    /** The node that a typed word leads to: the literal of that name, else the first argument. */
    public ArgumentBuilder<S, ?> child(String word) {
        ArgumentBuilder<S, ?> argument = null;
        for (ArgumentBuilder<S, ?> child : arguments) {
            if (child instanceof LiteralArgumentBuilder<?> literal) {
                if (literal.getLiteral().equals(word)) return child;
            } else if (argument == null) {
                argument = child;
            }
        }
        return argument;
    }
}
