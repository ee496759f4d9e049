// Stand-in for Brigadier, which cannot be had here.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String literal;

    /**
     * This constructor is public here; Brigadier's is protected and reached through literal().
     */
    public LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    @Override
    protected LiteralArgumentBuilder<S> getThis() {
        return this;
    }

    @Override
    public void listSuggestions(String typed, CommandContext<S> context, SuggestionsBuilder builder) {
        if (literal.startsWith(typed)) builder.suggest(literal);
    }

    public String getLiteral() {
        return literal;
    }
}
