// Stand-in for Minecraft's ServerLevel: blocks in a map, entities, ticks.
package net.minecraft.server.level;

import java.util.*;

import net.minecraft.core.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level implements ScheduledTickAccess {
    /**
     * Fixed seed, so random ticks repeat between runs, unlike Minecraft's level random.
     */
    public final RandomSource random = new RandomSource(42L);
    public final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final List<Scheduled> scheduled = new ArrayList<>();
    private long time;

    private record Scheduled(BlockPos pos, Block block, long due) { }

    @Override
    public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }
    public ResourceKey<Level> dimension() { return OVERWORLD; }

    /** The top of the highest solid block in a column. */
    public double surface(double x, double z) {
        for (int y = 319; y >= -64; y--) {
            BlockPos pos = BlockPos.containing(x, y, z);
            BlockState state = getBlockState(pos);
            if (state.isSolid()) { return y + state.getShape(this, pos).maxY(); }
        }
        return -64.0D;
    }

    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (state.isAir()) { blocks.remove(pos); } else { blocks.put(pos, state); }
        // Shape updates run here only with UPDATE_NEIGHBORS; Minecraft runs them unless
        // UPDATE_KNOWN_SHAPE is set.
        if ((flags & Block.UPDATE_NEIGHBORS) != 0) {
            for (Direction direction : Direction.values()) {
                BlockPos neighbour = pos.relative(direction);
                BlockState old = getBlockState(neighbour);
                BlockState updated = old.updateShape(this, this, neighbour, direction.getOpposite(), pos, state, random);
                if (updated != old) { setBlock(neighbour, updated, flags); }
            }
        }
        return true;
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { return setBlock(pos, state, Block.UPDATE_ALL); }
    /**
     * dropBlock is ignored and nothing drops, unlike Minecraft, which drops the block's items when
     * it is true.
     */
    public boolean destroyBlock(BlockPos pos, boolean dropBlock) { return setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState()); }

    @Override
    public void scheduleTick(BlockPos pos, Block block, int delay) { scheduled.add(new Scheduled(pos, block, time + delay)); }

    /** Due scheduled ticks, then each randomly ticking block a random tick with chance 3/4096. */
    public void tick() {
        time++;
        List<Scheduled> due = scheduled.stream().filter(s -> s.due <= time).toList();
        scheduled.removeAll(due);
        for (Scheduled s : due) {
            BlockState state = getBlockState(s.pos);
            if (state.is(s.block)) { state.tick(this, s.pos, random); }
        }
        for (BlockPos pos : List.copyOf(blocks.keySet())) {
            BlockState state = getBlockState(pos);
            if (state.isRandomlyTicking() && random.nextInt(4096) < 3) { state.randomTick(this, pos, random); }
        }
    }
}
