// Stand-in for Brigadier, which cannot be had here: an argument of one word, the only kind the mod uses.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

public class RequiredArgumentBuilder<S> extends ArgumentBuilder<S, RequiredArgumentBuilder<S>> {
    private final String name;
    private SuggestionProvider<S> suggestionsProvider;

    /**
     * Takes no argument type, unlike Brigadier, whose builder also holds the type that parses the
     * word.
     */
    public RequiredArgumentBuilder(String name) {
        this.name = name;
    }

    @Override
    protected RequiredArgumentBuilder<S> getThis() {
        return this;
    }

    public RequiredArgumentBuilder<S> suggests(SuggestionProvider<S> provider) {
        this.suggestionsProvider = provider;
        return this;
    }

    @Override
    public void listSuggestions(String typed, CommandContext<S> context, SuggestionsBuilder builder) {
        if (suggestionsProvider != null) suggestionsProvider.getSuggestions(context, builder);
    }

    public String getName() {
        return name;
    }
}
