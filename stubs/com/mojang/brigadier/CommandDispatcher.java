// Stand-in for Brigadier's CommandDispatcher.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public void register(LiteralArgumentBuilder<S> command) { root.then(command); }

    public int execute(String input, S source) throws CommandSyntaxException {
        // Matches only space-separated literals; Brigadier also parses arguments.
        Command<S> command = root.find(input.trim().split(" +"), 0, source);
        if (command == null) { throw new CommandSyntaxException("Unknown or incomplete command: " + input); }
        return command.run(new Command.Context<>(source));
    }
}
