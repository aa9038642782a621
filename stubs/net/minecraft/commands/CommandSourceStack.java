// Stand-in for Minecraft's CommandSourceStack.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    private final ServerPlayer player;

    public CommandSourceStack(ServerPlayer player) { this.player = player; }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (player == null) { throw new CommandSyntaxException("A player is required"); }
        return player;
    }

    public boolean hasPermission(int level) { return player == null || player.permissionLevel >= level; }

    /**
     * broadcastToAdmins is ignored; Minecraft also tells operators when it is true.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
        if (player == null) {
            System.out.println(message.get().getString());
        } else {
            player.sendSystemMessage(message.get());
        }
    }
}
