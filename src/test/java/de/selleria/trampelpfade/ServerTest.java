/*
 * Tests the mod's server side: registration, config loading, step counting on grass, wear and
 * stage changes, regrowth, covered paths and the trampelpfade command. The static block points the
 * game directory at a temp directory and runs the main entrypoints once. start then writes a
 * config, loads it, stops the previous server and starts a new one, replacing the shared server,
 * level and player that ClientTest also reads. The helpers address blocks in column x 0 by y and
 * z, with the ground at y 63.
 */
package de.selleria.trampelpfade;

import static de.selleria.trampelpfade.PathBlocks.*;
import static net.minecraft.world.level.block.Blocks.*;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.nio.file.*;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Stream;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.Test;

import standin.Host;

/** The mod, started from fabric.mod.json, on the stand-in host's servers. */
class ServerTest {
    static final Path CONFIG;
    static MinecraftServer server;
    static ServerLevel level;
    static ServerPlayer player;

    static {
        try {
            // Set first, since getConfigDir resolves from gameDir.
            FabricLoader.getInstance().gameDir = Files.createTempDirectory("trampelpfade");
            Host.entrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
            CONFIG = FabricLoader.getInstance().getConfigDir().resolve("trampelpfade.json");
        } catch (Exception e) {
            // A static initializer cannot throw checked exceptions. This error makes the class
            // fail to load, and later uses of the class raise NoClassDefFoundError.
            throw new ExceptionInInitializerError(e);
        }
    }

    /** Loads the config, stops the last server and starts a new one. */
    static void start(String config) throws Exception {
        // The file is written before load, so the new settings apply to the server started below.
        Files.writeString(CONFIG, config);
        PathConfig.load();
        if (server != null) {
            server.stop();
        }
        server = Host.server();
        level = server.level;
        // This first player of the new server is the one every helper and test acts on.
        player = server.getPlayerList().getPlayers().getFirst();
    }

    /** The player, or its mount, walks to x, z. */
    static void walk(int x, int z) {
        // Walking the root vehicle moves the mount, not the player, when one is set.
        Host.walk(server, null, player.getRootVehicle(), x, z);
    }

    static void ticks(int n) {
        for (int i = 0; i < n; i++) {
            server.tick();
        }
    }

    static BlockPos pos(int y, int z) {
        return new BlockPos(0, y, z);
    }

    static BlockState at(int y, int z) {
        return level.getBlockState(pos(y, z));
    }

    static void set(int y, int z, Block block) {
        level.setBlockAndUpdate(pos(y, z), block.defaultBlockState());
    }

    static BlockState worn(Block block, int wear) {
        return block.defaultBlockState().setValue(PathBlock.WEAR, wear);
    }

    static int steps(int z) {
        return PathWalker.grassSteps(level, pos(63, z));
    }

    @Test
    void blocksItemsAndTabEntriesAreRegistered() throws Exception {
        start("{}");
        assertEquals("[trampelpfade:worn_grass, trampelpfade:trail, trampelpfade:footpath]",
                Stream.of(WORN_GRASS, TRAIL, FOOTPATH).map(BuiltInRegistries.BLOCK::getKey).toList().toString());
        // The three items follow minecraft:dirt_path in the natural blocks tab, in registration
        // order.
        assertEquals("[minecraft:dirt_path, trampelpfade:worn_grass, trampelpfade:trail, trampelpfade:footpath]",
                CreativeModeTabs.naturalBlocks().stream().map(BuiltInRegistries.ITEM::getKey).toList().toString());
    }

    @Test
    void configIsWrittenBackWithDefaultsUnlessBroken() throws Exception {
        // 0 and -3 are out of range and come back as 1. Missing keys such as clearPlants are
        // written with their defaults.
        start("{\"stepsToStart\": 0, \"grassMemoryMinutes\": -3}");
        String written = Files.readString(CONFIG);
        assertTrue(written.contains("\"stepsToStart\": 1,\n  \"grassMemoryMinutes\": 1,") && written.contains("\"clearPlants\": true"));
        // Broken JSON stays in the file untouched. The settings fall back to the default 8, not to
        // the 1 loaded just before.
        start("{\"stepsToStart\": 3,");
        assertEquals(8, PathConfig.get().stepsToStart);
        assertEquals("{\"stepsToStart\": 3,", Files.readString(CONFIG));
        Files.delete(CONFIG);
        PathConfig.load();
        assertTrue(Files.exists(CONFIG));
    }

    @Test
    void countedStepsTurnGrassIntoWornGrass() throws Exception {
        start("{}");
        // At least the loop's eight arrivals on 0,1 count, which reaches the default of 8 steps.
        walk(0, 1);
        for (int i = 0; i < 8; i++) {
            walk(0, 2);
            walk(0, 1);
        }
        assertEquals(WORN_GRASS.defaultBlockState(), at(63, 1));
    }

    /** Steps counted on 0,2 after walking 0,1 then 0,2. */
    private static int counted(String config, Consumer<ServerPlayer> setup) throws Exception {
        start(config);
        setup.accept(player);
        // Standing on 0,1 first makes the move to 0,2 an arrival from a neighbouring block, which
        // counts as one step.
        walk(0, 1);
        walk(0, 2);
        return steps(2);
    }

    @Test
    void onlyStepsOnGroundAsConfiguredCount() throws Exception {
        // A step counts by default. It does not count when the mod is disabled, for spectators,
        // creative or sneaking players unless their option allows it, on snowy grass, or under
        // water. Mounts count unless mountsTrample is false.
        assertEquals(1, counted("{}", p -> { }));
        assertEquals(0, counted("{\"enabled\": false}", p -> { }));
        assertEquals(0, counted("{}", p -> p.spectator = true));
        assertEquals(0, counted("{}", p -> p.creative = true));
        assertEquals(1, counted("{\"creativeTramples\": true}", p -> p.creative = true));
        assertEquals(0, counted("{}", p -> p.shiftKeyDown = true));
        assertEquals(1, counted("{\"sneakingTramples\": true}", p -> p.shiftKeyDown = true));
        assertEquals(1, counted("{}", p -> p.vehicle = new Entity(level)));
        assertEquals(0, counted("{\"mountsTrample\": false}", p -> p.vehicle = new Entity(level)));
        assertEquals(0, counted("{}", p -> level.setBlockAndUpdate(pos(63, 2), at(63, 2).setValue(SnowyBlock.SNOWY, true))));
        assertEquals(0, counted("{}", p -> set(64, 2, WATER)));
        // 21 ticks in the air, then down on 0,2: a pause, not a step
        start("{}");
        walk(0, 1);
        player.setPos(0.5D, 70.0D, 2.5D);
        ticks(21);
        player.setPos(0.5D, 64.0D, 2.5D);
        ticks(1);
        assertEquals(0, steps(2));
    }

    /** A step onto 0,2 holding the state, short grass above: both after. */
    private static List<BlockState> trample(String config, BlockState state) throws Exception {
        start(config);
        level.setBlockAndUpdate(pos(63, 2), state);
        set(64, 2, SHORT_GRASS);
        walk(0, 1);
        walk(0, 2);
        return List.of(at(63, 2), at(64, 2));
    }

    @Test
    void tramplingRaisesWearThenTheStage() throws Exception {
        BlockState plant = SHORT_GRASS.defaultBlockState();
        // Wear rises by one per step up to 7. The next step moves to the next stage at wear 2 and
        // clears the plant above unless clearPlants is false. A footpath at 7 stays as it is.
        assertEquals(List.of(worn(WORN_GRASS, 7), plant), trample("{}", worn(WORN_GRASS, 6)));
        assertEquals(List.of(worn(TRAIL, 2), AIR.defaultBlockState()), trample("{}", worn(WORN_GRASS, 7)));
        assertEquals(List.of(worn(FOOTPATH, 2), plant), trample("{\"clearPlants\": false}", worn(TRAIL, 7)));
        assertEquals(List.of(worn(FOOTPATH, 7), plant), trample("{}", worn(FOOTPATH, 7)));
    }

    @Test
    void countersAreForgotten() throws Exception {
        assertEquals(1, counted("{\"grassMemoryMinutes\": 1}", p -> { }));
        // One minute is 1200 ticks. The count still stands after 1200 ticks and is gone after
        // 2400, so it is forgotten during the second minute. Stopping the server below clears
        // counts as well.
        ticks(1200);
        assertEquals(1, steps(2));
        ticks(1200);
        assertEquals(0, steps(2));
        walk(0, 3);
        assertEquals(1, steps(3));
        server.stop();
        assertEquals(0, steps(3));
    }

    /** A random tick of 0,2 holding the state, the block above and the player on top. */
    private static BlockState randomTick(String config, BlockState state, Block above) throws Exception {
        start(config);
        level.setBlockAndUpdate(pos(63, 2), state);
        set(64, 2, above);
        // Puts the player on the surface above 0,2, so the tick runs with someone on top of the
        // block.
        player.setPos(0.5D, level.surface(0.5D, 2.5D), 2.5D);
        at(63, 2).randomTick(level, pos(63, 2), level.random);
        return at(63, 2);
    }

    @Test
    void pathsGrowBack() throws Exception {
        // An empty decayChance list is named always here; null behaves the same. With it, trail
        // wear drops by one per random tick.
        String always = "{\"decayChance\": []}";
        assertEquals(worn(TRAIL, 2), randomTick(always, worn(TRAIL, 3), AIR));
        // A footpath at wear 0 falls back to a trail at wear 5, and the player is not moved.
        assertEquals(worn(TRAIL, 5), randomTick(always, worn(FOOTPATH, 0), AIR));
        assertEquals(64.0D, player.getY());
        // at(63, 1) is untouched grass, used as the reference state for the snowy grass block
        // expected here.
        assertEquals(at(63, 1).setValue(SnowyBlock.SNOWY, true), randomTick(always, worn(WORN_GRASS, 0), SNOW));
        assertEquals(worn(TRAIL, 2), randomTick("{\"decayChance\": null}", worn(TRAIL, 3), AIR));
        // With [1.0, -0.5], a footpath at wear 3 is left unchanged.
        assertEquals(worn(FOOTPATH, 3), randomTick("{\"decayChance\": [1.0, -0.5]}", worn(FOOTPATH, 3), AIR));
        assertEquals(worn(TRAIL, 3), randomTick("{\"enabled\": false}", worn(TRAIL, 3), AIR));
        // When disabled, paths no longer regrow, but stone on top still turns a trail into dirt.
        assertEquals(DIRT.defaultBlockState(), randomTick("{\"enabled\": false}", worn(TRAIL, 3), STONE));
    }

    @Test
    void coveredPathsTurnToDirt() throws Exception {
        for (Block path : List.of(WORN_GRASS, TRAIL, FOOTPATH)) {
            for (Block cover : List.of(STONE, GLASS, WATER, OAK_FENCE_GATE)) {
                start("{}");
                set(63, 2, path);
                Host.place(level, pos(64, 2), cover);
                ticks(1);
                // Stone and water turn every path to dirt, glass only a footpath, and a fence gate
                // none.
                boolean dirt = cover == STONE || cover == WATER || cover == GLASS && path == FOOTPATH;
                assertEquals(dirt ? DIRT : path, at(63, 2).getBlock(), path + " under " + cover);
            }
        }
        // The loop's last world holds a footpath under a fence gate. A trail placed under stone
        // turns to dirt at once, without a tick.
        Host.place(level, pos(64, 2), STONE);
        Host.place(level, pos(63, 2), TRAIL);
        assertEquals(DIRT, at(63, 2).getBlock());
    }

    private static String run(String command) throws CommandSyntaxException {
        server.commands.execute(command, new CommandSourceStack(player));
        // Each command must answer the player, or this returns an older message.
        return player.messages.getLast();
    }

    @Test
    void infoTellsGrassStepsOrPathWearAndReloadIsForGameMasters() throws Exception {
        // info reports on 0,2, where counted leaves the player after one counted step.
        counted("{}", p -> { });
        assertEquals("block.minecraft.grass_block: 1 of 8 steps", run("trampelpfade info"));
        Files.writeString(CONFIG, "{\"stepsToStart\": 3}");
        // reload rereads the file, so the threshold drops from 8 to 3 while the count of 1 stays.
        assertEquals("Trampelpfade config reloaded", run("trampelpfade reload"));
        assertEquals("block.minecraft.grass_block: 1 of 3 steps", run("trampelpfade info"));
        level.setBlockAndUpdate(pos(63, 2), worn(TRAIL, 4));
        assertEquals("Trail: stage 2, wear 4 of 7", run("trampelpfade info"));
        assertThrows(CommandSyntaxException.class, () -> server.commands.execute("trampelpfade info", new CommandSourceStack(null)));
        // Level 1 is below the gamemaster level 2, so the dispatcher finds no reload command and
        // throws.
        player.permissionLevel = 1;
        assertThrows(CommandSyntaxException.class, () -> run("trampelpfade reload"));
    }
}
