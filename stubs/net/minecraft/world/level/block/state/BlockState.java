// Stand-in for Minecraft's BlockState.
package net.minecraft.world.level.block.state;

import java.util.*;

import net.minecraft.core.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.shapes.*;

public record BlockState(Block block, Map<Property<?>, Comparable<?>> values) {

    public Block getBlock() { return block; }
    public boolean is(Block other) { return block == other; }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T getValue(Property<T> property) { return (T) values.get(property); }

    /**
     * Adds a property the block lacks instead of throwing as Minecraft does, and gives a new
     * object each call rather than a shared state.
     */
    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
        Map<Property<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
        changed.put(property, value);
        return new BlockState(block, changed);
    }

    public boolean isAir() { return block == Blocks.AIR; }
    /**
     * Any block without collision counts as replaceable here; Minecraft uses the block's
     * replaceable setting.
     */
    public boolean canBeReplaced() { return !isSolid(); }
    public FluidState getFluidState() { return new FluidState(block == Blocks.WATER); }
    public boolean isSolid() { return block.properties.hasCollision; }

    public boolean isSolidRender() {
        return isSolid() && block.properties.canOcclude
                && (!block.useShapeForLightOcclusion(this) || getShape(null, null).maxY() >= 1.0D);
    }

    public VoxelShape getShape(BlockGetter level, BlockPos pos) { return block.getShape(this, level, pos, CollisionContext.empty()); }
    public boolean isRandomlyTicking() { return block.properties.randomTicks; }
    public void randomTick(ServerLevel level, BlockPos pos, RandomSource random) { block.randomTick(this, level, pos, random); }
    public void tick(ServerLevel level, BlockPos pos, RandomSource random) { block.tick(this, level, pos, random); }

    public BlockState updateShape(LevelReader level, ScheduledTickAccess ticks, BlockPos pos, Direction direction,
            BlockPos neighbourPos, BlockState neighbourState, RandomSource random) {
        return block.updateShape(this, level, ticks, pos, direction, neighbourPos, neighbourState, random);
    }

    public record FluidState(boolean full) {
        public boolean isFull() { return full; }
        public boolean isEmpty() { return !full; }
    }
}
