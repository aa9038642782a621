/*
 * Wires up the mod at startup. The config is loaded first so that later readers find it, then the
 * blocks are registered. PathWalker.tick runs at the end of every server tick, a disconnect drops
 * the step entry under that player's UUID, and a server stop wipes all step state. Finally the
 * /trampelpfade command is added.
 */
package de.selleria.trampelpfade;

import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.state.BlockState;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * /trampelpfade info - Stufe des Blocks direkt unter den Füßen, Abnutzung, bei Gras die Schritte bis zum Pfad
 * /trampelpfade reload - Neueinlesen der Config
 */
public class Trampelpfade implements ModInitializer {

    public static final String MOD_ID = "trampelpfade";

    public static final Logger LOGGER = LoggerFactory.getLogger("Trampelpfade");

    /**
     * Builds identifiers in the mod's namespace; PathBlocks uses it for both block and item keys.
     */
    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }

    @Override
    public void onInitialize() {
        PathConfig.load();
        // Touching PathBlocks here runs its static registrations before the creative-tab hook is
        // attached.
        PathBlocks.register();

        ServerTickEvents.END_SERVER_TICK.register(PathWalker::tick);
        ServerPlayConnectionEvents.DISCONNECT.register(
                (handler, server) -> PathWalker.forget(handler.getPlayer().getUUID()));
        // Clearing on stop keeps counts and positions from carrying into a later server in the
        // same process.
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> PathWalker.clear());
        CommandRegistrationCallback.EVENT.register((dispatcher, buildContext, selection) -> commands(dispatcher));
    }

    private static void commands(CommandDispatcher<CommandSourceStack> dispatcher) {
        // info is open to every player, while reload needs gamemaster permission.
        dispatcher.register(Commands.literal("trampelpfade")
                .then(Commands.literal("info")
                        .executes(ctx -> info(ctx.getSource().getPlayerOrException())))
                .then(Commands.literal("reload")
                        .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                        .executes(ctx -> {
                            // Replaces the current config. PathWalker and random ticks fetch it on
                            // each call, so the new values apply without a restart.
                            PathConfig.load();
                            ctx.getSource().sendSuccess(() -> Component.translatable("trampelpfade.cmd.reloaded"), true);
                            return 1;
                        })));
    }

    private static int info(ServerPlayer player) {
        // This is the same block under the feet that PathWalker counts steps on.
        BlockPos feet = player.getOnPos();
        BlockState state = player.level().getBlockState(feet);
        Component message;
        if (state.getBlock() instanceof PathBlock path) {
            message = Component.translatable("trampelpfade.cmd.info_path",
                    state.getBlock().getName(), path.stage(), state.getValue(PathBlock.WEAR), PathBlock.MAX_WEAR);
        } else {
            // Any block that is not a path gets the grass message, and grassSteps reports 0 for
            // positions without a count.
            message = Component.translatable("trampelpfade.cmd.info_grass",
                    state.getBlock().getName(),
                    PathWalker.grassSteps(player.level(), feet),
                    PathConfig.get().stepsToStart);
        }
        player.sendSystemMessage(message);
        return 1;
    }
}
