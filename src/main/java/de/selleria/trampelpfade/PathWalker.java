package de.selleria.trampelpfade;

import it.unimi.dsi.fastutil.longs.Long2LongOpenHashMap;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SnowyBlock;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Zählt einmal pro Server-Tick die Schritte aller Spieler (bzw. ihrer Reittiere):
 *
 * <ul>
 *   <li>Ein {@link PathBlock} wird getrampelt, der Block entscheidet.</li>
 *   <li>Gras zählt Schritte; nach {@code stepsToStart} Tritten wird es zum
 *       {@link PathBlocks#WORN_GRASS}.</li>
 * </ul>
 */
public final class PathWalker {

    private static final Map<UUID, long[]> LAST = new HashMap<>(); // [pos.asLong(), tick]
    /**
     * The value packs the step count into the upper 24 bits and the last tick into the lower 40.
     * Example: 3 steps at tick 5000 is (3 << 40) | 5000. A missing key reads as 0, so the first
     * step counts as 1.
     */
    private static final Map<ResourceKey<Level>, Long2LongOpenHashMap> GRASS = new HashMap<>(); // asLong → [count:24 | tick&mask:40]

    private static final long TIME_MASK = (1L << 40) - 1; // untere 40 Bit: Tick des letzten Schritts
    private static final int CLEANUP_EVERY = 1200;        // Ticks zwischen zwei Aufräumläufen

    private PathWalker() {
    }

    /** Beim Serverstopp. */
    public static void clear() {
        LAST.clear();
        GRASS.clear();
    }

    /** Beim Verlassen des Spielers. */
    public static void forget(UUID player) {
        LAST.remove(player);
    }

    public static void tick(MinecraftServer server) {
        PathConfig cfg = PathConfig.get();
        long now = server.getTickCount();
        // Cleanup also runs while disabled, so stored counters still expire.
        if (now % CLEANUP_EVERY == 0) {
            cleanup(now, cfg);
        }
        if (!cfg.enabled) {
            return;
        }

        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            if (player.isSpectator()
                    || (player.isCreative() && !cfg.creativeTramples)
                    || (player.isShiftKeyDown() && !cfg.sneakingTramples)) {
                continue;
            }
            Entity walker = player;
            if (player.isPassenger()) {
                if (!cfg.mountsTrample) {
                    continue;
                }
                // LAST is keyed by the mount's UUID. With two riders the second finds the same
                // position already stored, so a vehicle counts one step per tick.
                walker = player.getRootVehicle();
            }
            if (!walker.onGround() || walker.isInWater()) {
                continue;
            }

            BlockPos feet = walker.getOnPos(); // der Block unter einem selbst
            long[] last = LAST.get(walker.getUUID());
            long packed = feet.asLong();
            if (last != null && last[0] == packed) {
                last[1] = now; // Stillstand hält den Slot warm
                continue;
            }
            LAST.put(walker.getUUID(), new long[]{packed, now});
            // While standing still, last[1] is refreshed every tick. So the gap exceeds 20 only
            // when the walker went untracked, for example airborne, in water or sneaking, and that
            // step is not counted.
            if (last == null || now - last[1] > 20) {
                continue; // erster Tritt oder Pause über 20 Ticks: nicht zählen
            }

            step(player.level(), feet, now, cfg);
        }
    }

    /**
     * Ein Schritt auf einen Block: Pfade werden getrampelt, Gras ohne Schnee zählt die Schritte
     * bis {@code stepsToStart}.
     */
    static void step(ServerLevel level, BlockPos feet, long now, PathConfig cfg) {
        BlockState state = level.getBlockState(feet);

        if (state.getBlock() instanceof PathBlock path) {
            path.trample(state, level, feet);
            return;
        }
        // Snowy grass never counts steps.
        if (state.is(Blocks.GRASS_BLOCK) && !state.getValue(SnowyBlock.SNOWY)) {
            Long2LongOpenHashMap grass = GRASS.computeIfAbsent(level.dimension(), d -> new Long2LongOpenHashMap());
            long packed = feet.asLong();
            long count = (grass.get(packed) >>> 40) + 1;
            if (count >= cfg.stepsToStart) {
                grass.remove(packed);
                level.setBlockAndUpdate(feet, PathBlocks.WORN_GRASS.defaultBlockState());
            } else {
                grass.put(packed, (count << 40) | (now & TIME_MASK));
            }
        }
    }

    /** Entfernt ersetzbare Pflanzen über dem Pfad. */
    static void clearPlants(ServerLevel level, BlockPos pathPos) {
        if (!PathConfig.get().clearPlants) {
            return;
        }
        BlockPos above = pathPos.above();
        BlockState state = level.getBlockState(above);
        // Only replaceable, non-fluid blocks above the path are destroyed, with no drops.
        if (!state.isAir() && state.canBeReplaced() && state.getFluidState().isEmpty()) {
            level.destroyBlock(above, false);
        }
    }

    private static void cleanup(long now, PathConfig cfg) {
        long maxAge = cfg.grassMemoryMinutes * 1200L;
        for (Long2LongOpenHashMap grass : GRASS.values()) {
            // grassMemoryMinutes converts at 1200 ticks per minute. Example: 20 minutes gives
            // 24000 ticks.
            grass.long2LongEntrySet().removeIf(e -> now - (e.getLongValue() & TIME_MASK) > maxAge);
        }
        // Walkers silent for over a minute are dropped; their next step counts as a first step
        // anyway.
        LAST.values().removeIf(v -> now - v[1] > 1200);
    }

    /** Aktueller Schrittzähler eines Grasblocks (/trampelpfade info). */
    static int grassSteps(ServerLevel level, BlockPos pos) {
        Long2LongOpenHashMap grass = GRASS.get(level.dimension());
        return grass == null ? 0 : (int) (grass.get(pos.asLong()) >>> 40);
    }
}
