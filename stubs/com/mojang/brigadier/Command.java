// Stand-in for Brigadier's Command and its CommandContext.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

@FunctionalInterface
public interface Command<S> {
    int run(Context<S> context) throws CommandSyntaxException;

    record Context<S>(S getSource) { }
}
