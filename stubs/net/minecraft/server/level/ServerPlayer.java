// Stand-in for Minecraft's ServerPlayer.
package net.minecraft.server.level;

import java.util.*;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;

public class ServerPlayer extends Entity {
    public boolean spectator;
    public boolean creative;
    public int permissionLevel;
    public final List<String> messages = new ArrayList<>();

    public ServerPlayer(ServerLevel level) { super(level); }
    public boolean isSpectator() { return spectator; }
    public boolean isCreative() { return creative; }

    /**
     * Text is kept and printed, not sent to a client as Minecraft does.
     */
    public void sendSystemMessage(Component message) {
        messages.add(message.getString());
        System.out.println(messages.getLast());
    }
}
