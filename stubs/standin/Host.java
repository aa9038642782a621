// The start: plays the host's part, as README.md says.
package standin;

import com.google.gson.*;

import java.io.*;
import java.util.*;

import net.fabricmc.api.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.*;

public final class Host {

    public static void main(String[] args) throws Exception {
        entrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        boolean client = List.of(args).contains("--client");
        if (client) {
            entrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        }
        MinecraftServer server = server();
        ServerPlayer player = server.getPlayerList().getPlayers().getFirst();
        Minecraft mc = client ? new Minecraft(new File("run"), new LocalPlayer(server.level)) : null;
        Entity walker = client ? mc.player : player;
        walker.setPos(0.5D, 64.0D, 0.5D);
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            String line = in.nextLine().trim();
            String[] w = line.split(" +");
            try {
                if (w[0].equals("walk")) {
                    walk(server, mc, walker, Integer.parseInt(w[1]), Integer.parseInt(w[2]));
                } else if (w[0].equals("tick")) {
                    for (int i = Integer.parseInt(w[1]); i > 0; i--) {
                        tick(server, mc);
                    }
                } else if (w[0].equals("place")) {
                    String[] id = w[4].split(":");
                    place(server.level, new BlockPos(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3])),
                            BuiltInRegistries.BLOCK.getValue(Identifier.fromNamespaceAndPath(id[0], id[1])));
                } else {
                    boolean own = line.startsWith("/");
                    server.commands.execute(line.substring(own ? 1 : 0), new CommandSourceStack(own ? player : null));
                }
            } catch (Exception e) {
                System.out.println("Error: " + e.getMessage());
            }
            System.out.printf("Player at %.2f %.4f %.2f on %s%n", player.getX(), player.getY(), player.getZ(),
                    BuiltInRegistries.BLOCK.getKey(server.level.getBlockState(player.getOnPos()).getBlock()));
        }
        server.stop();
    }

    public static <T> List<T> entrypoints(String kind, Class<T> type) throws Exception {
        List<T> created = new ArrayList<>();
        JsonObject mod = JsonParser.parseReader(new InputStreamReader(Host.class.getResourceAsStream("/fabric.mod.json"))).getAsJsonObject();
        for (JsonElement name : mod.getAsJsonObject("entrypoints").getAsJsonArray(kind)) {
            // Each entry must be a plain class name with a no-argument constructor; Fabric also
            // accepts object entries and field or method references.
            created.add(type.cast(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()));
        }
        return created;
    }

    public static MinecraftServer server() {
        MinecraftServer server = new MinecraftServer();
        for (int x = -16; x <= 16; x++) {
            for (int z = -16; z <= 16; z++) {
                server.level.setBlock(new BlockPos(x, 63, z), Blocks.GRASS_BLOCK.defaultBlockState(), Block.UPDATE_CLIENTS);
            }
        }
        ServerPlayer player = new ServerPlayer(server.level);
        player.permissionLevel = 4;
        player.setPos(0.5D, 64.0D, 0.5D);
        server.getPlayerList().getPlayers().add(player);
        return server;
    }

    public static void place(ServerLevel level, BlockPos pos, Block block) {
        level.setBlockAndUpdate(pos, block.getStateForPlacement(new BlockPlaceContext(level, pos)));
    }

    /** The client ticks first, and the server player follows it. */
    public static void tick(MinecraftServer server, Minecraft mc) {
        if (mc != null) {
            mc.tick();
            // Position is copied straight to the server player, with no movement packets or
            // server-side checks as in Minecraft.
            server.getPlayerList().getPlayers().getFirst().setPos(mc.player.getX(), mc.player.getY(), mc.player.getZ());
        }
        server.tick();
    }

    /** One block a tick, x first, on top of the highest solid block. */
    public static void walk(MinecraftServer server, Minecraft mc, Entity walker, int x, int z) {
        int cx = (int) Math.floor(walker.getX());
        int cz = (int) Math.floor(walker.getZ());
        while (cx != x || cz != z) {
            if (cx != x) {
                cx += Integer.signum(x - cx);
            } else {
                cz += Integer.signum(z - cz);
            }
            walker.setPos(cx + 0.5D, server.level.surface(cx + 0.5D, cz + 0.5D), cz + 0.5D);
            tick(server, mc);
        }
    }
}
