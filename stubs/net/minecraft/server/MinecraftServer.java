// Stand-in for Minecraft's MinecraftServer.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;

import java.util.*;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.*;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.*;

public class MinecraftServer {
    public final ServerLevel level = new ServerLevel();
    public final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
    private final PlayerList playerList = new PlayerList();
    private int tickCount;

    /**
     * Handlers get null for registry access and environment, unlike Fabric, which passes real
     * ones.
     */
    public MinecraftServer() { CommandRegistrationCallback.EVENT.handlers().forEach(h -> h.register(commands, null, null)); }
    public int getTickCount() { return tickCount; }
    public PlayerList getPlayerList() { return playerList; }

    public void tick() {
        tickCount++;
        level.tick();
        // Only the end-of-tick event fires; Fabric also fires START_SERVER_TICK before the world
        // ticks.
        ServerTickEvents.END_SERVER_TICK.handlers().forEach(h -> h.onEndTick(this));
    }

    public void disconnect(ServerPlayer player) {
        playerList.players.remove(player);
        level.entities.remove(player);
        ServerPlayConnectionEvents.DISCONNECT.handlers()
                .forEach(h -> h.onPlayDisconnect(new ServerPlayConnectionEvents.Handler(player), this));
    }

    public void stop() { ServerLifecycleEvents.SERVER_STOPPED.handlers().forEach(h -> h.onServerStopped(this)); }

    public static final class PlayerList {
        private final List<ServerPlayer> players = new ArrayList<>();

        public List<ServerPlayer> getPlayers() { return players; }
    }
}
