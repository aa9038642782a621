// Stand-in for Minecraft's BlockBehaviour.
package net.minecraft.world.level.block.state;

import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.*;

import net.minecraft.core.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.shapes.*;

public abstract class BlockBehaviour {
    protected final Properties properties;
    protected final StateDefinition<Block, BlockState> stateDefinition;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>();
        createBlockStateDefinition(builder);
        Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
        builder.properties.forEach(p -> values.put(p, p.getPossibleValues().getFirst()));
        // Only this one state is made, from each property's first value; Minecraft builds every
        // combination of values.
        this.stateDefinition = new StateDefinition<>(new BlockState((Block) this, values));
    }

    protected static <B extends Block> RecordCodecBuilder<B, Properties> propertiesCodec() { return new RecordCodecBuilder<>(); }
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { }
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return new VoxelShape(1.0D); }
    protected boolean useShapeForLightOcclusion(BlockState state) { return false; }
    /**
     * Type is ignored and any block with collision blocks paths, unlike Minecraft, which checks
     * the collision shape and, for water, the fluid.
     */
    protected boolean isPathfindable(BlockState state, PathComputationType type) { return !properties.hasCollision; }

    protected BlockState updateShape(
            BlockState state, LevelReader level, ScheduledTickAccess ticks, BlockPos pos,
            Direction direction, BlockPos neighbourPos, BlockState neighbourState, RandomSource random
    ) { return state; }
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) { }
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) { }
    public float getSpeedFactor() { return properties.speedFactor; }
    public String getDescriptionId() { return "block." + properties.id.location().namespace() + "." + properties.id.location().path(); }

    @FunctionalInterface
    public interface StatePredicate { boolean test(BlockState state, BlockGetter level, BlockPos pos); }

    public static class Properties {
        ResourceKey<Block> id;
        boolean hasCollision = true;
        boolean canOcclude = true;
        boolean randomTicks;
        float speedFactor = 1.0F;

        public static Properties of() { return new Properties(); }

        public Properties setId(ResourceKey<Block> id) {
            this.id = id;
            return this;
        }

        public Properties randomTicks() {
            randomTicks = true;
            return this;
        }

        public Properties speedFactor(float speedFactor) {
            this.speedFactor = speedFactor;
            return this;
        }

        public Properties noCollision() {
            hasCollision = false;
            canOcclude = false;
            return this;
        }

        public Properties noOcclusion() {
            canOcclude = false;
            return this;
        }

        // Not kept: the stand-in has no renderer, sounds, mining or suffocation.
        public Properties isViewBlocking(StatePredicate predicate) { return this; }
        public Properties isSuffocating(StatePredicate predicate) { return this; }
        public Properties mapColor(MapColor color) { return this; }
        public Properties strength(float strength) { return this; }
        public Properties sound(SoundType sound) { return this; }
    }
}
