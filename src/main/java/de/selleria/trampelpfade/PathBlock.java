/*
 * Models a trodden path whose three stages share one block class: each instance is fixed to a
 * stage and carries a WEAR state. PathWalker calls trample on each counted step, which raises wear
 * and, at full wear, swaps in the next stage. Random ticks call grow at the configured chance,
 * which lowers wear, drops a stage at zero and turns stage 1 back into grass. Whenever the block
 * above covers the path, canStay fails and the path becomes dirt; this is checked at placement,
 * one tick after a change from above, and on every random tick.
 */
package de.selleria.trampelpfade;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.SnowyBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Ein Trampelpfad in einer von drei Abnutzungs-Stufen. Alle drei Stufen teilen sich diese Klasse.
 * Stufe III ist tiefergelegt (15/16 hoch).
 */
public class PathBlock extends Block {

    /**
     * Highest wear, and the only value at which trample advances a stage. A block entering a stage
     * at wear 2 needs five counted steps to reach 7, and the sixth step advances it.
     */
    public static final int MAX_WEAR = 7;

    /** Wie viel an Abnutzung ein Übergang in die nächsthöhere Stufe schenkt. */
    public static final int WEAR_AFTER_CHANGE = 2;

    public static final IntegerProperty WEAR = IntegerProperty.create("wear", 0, MAX_WEAR);

    /**
     * Stores the stage, limited to 1–3, alongside the block properties, and rebuilds the block
     * through the constructor.
     */
    public static final MapCodec<PathBlock> CODEC = RecordCodecBuilder.mapCodec(
            instance -> instance.group(
                    Codec.intRange(1, 3).fieldOf("stage").forGetter(PathBlock::stage),
                    propertiesCodec()
            ).apply(instance, PathBlock::new)
    );

    /** Tiefliegende Stufe: 1/16 unter der Oberkante. */
    private static final VoxelShape SUNKEN = Block.column(16.0D, 0.0D, 15.0D);

    private final int stage;

    public PathBlock(int stage, BlockBehaviour.Properties properties) {
        super(properties);
        this.stage = stage;
        // Every stage starts unworn, so defaultBlockState carries wear 0 unless a transition sets
        // WEAR itself.
        this.registerDefaultState(this.stateDefinition.any().setValue(WEAR, 0));
    }

    @Override
    public MapCodec<PathBlock> codec() {
        return CODEC;
    }

    /** 1 = Grasspfad, 2 = Trampelpfad, 3 = Wanderweg. */
    public int stage() {
        return this.stage;
    }

    public boolean sunken() {
        return this.stage == 3;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(WEAR);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        // Stage 3 uses the 15/16-high column; the other stages keep the inherited shape.
        return this.sunken() ? SUNKEN : super.getShape(state, level, pos, ctx);
    }

    @Override
    protected boolean useShapeForLightOcclusion(BlockState state) {
        return this.sunken();
    }

    @Override
    protected boolean isPathfindable(BlockState state, PathComputationType type) {
        return !this.sunken() && super.isPathfindable(state, type);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        BlockState state = this.defaultBlockState();
        if (!canStay(state, context.getLevel(), context.getClickedPos())) {
            return Block.pushEntitiesUp(state, Blocks.DIRT.defaultBlockState(), context.getLevel(), context.getClickedPos());
        }
        return state;
    }

    @Override
    protected BlockState updateShape(
            BlockState state, LevelReader level, ScheduledTickAccess ticks, BlockPos pos,
            Direction direction, BlockPos neighbourPos, BlockState neighbourState, RandomSource random
    ) {
        // canStay reads only the block above, so only changes from above can matter. The check is
        // deferred to a tick scheduled one game tick later instead of replacing the block inside
        // the shape update.
        if (direction == Direction.UP && !canStay(state, level, pos)) {
            ticks.scheduleTick(pos, this, 1);
        }
        return super.updateShape(state, level, ticks, pos, direction, neighbourPos, neighbourState, random);
    }

    @Override
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (!canStay(state, level, pos)) {
            level.setBlockAndUpdate(pos, Block.pushEntitiesUp(state, Blocks.DIRT.defaultBlockState(), level, pos));
        }
    }

    /**
     * Ob der Pfad unter dem Block darüber bestehen bleibt: Zauntore immer, volle Flüssigkeit nie,
     * sonst darf der Block darüber nicht fest sein (Stufe III) bzw. nicht voll verdecken.
     */
    static boolean canStay(BlockState state, LevelReader level, BlockPos pos) {
        BlockState above = level.getBlockState(pos.above());
        // Order matters: a fence gate keeps any path, then a full fluid above always removes it,
        // and only then does the stage pick isSolid for the sunken block or isSolidRender for the
        // others.
        if (above.getBlock() instanceof FenceGateBlock) {
            return true;
        }
        if (above.getFluidState().isFull()) {
            return false;
        }
        if (state.getBlock() instanceof PathBlock path && path.sunken()) {
            return !above.isSolid();
        }
        return !above.isSolidRender();
    }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (!canStay(state, level, pos)) {
            level.setBlockAndUpdate(pos, Block.pushEntitiesUp(state, Blocks.DIRT.defaultBlockState(), level, pos));
            // Without this return, a path just turned to dirt would still be handed to grow.
            return;
        }

        PathConfig cfg = PathConfig.get();
        // nextDouble lies in [0, 1), so a chance of 1.0 always grows and 0 never does. With the
        // defaults, a stage 2 path grows on about 80% of its random ticks.
        if (!cfg.enabled || random.nextDouble() >= cfg.decayChance(this.stage)) {
            return;
        }
        this.grow(state, level, pos);
    }

    /**
     * Der Pfad wächst zu: erst sinkt die Abnutzung, bei null fällt der Block eine Stufe zurück,
     * Stufe I wird wieder zu Gras.
     */
    public void grow(BlockState state, ServerLevel level, BlockPos pos) {
        int wear = state.getValue(WEAR);
        if (wear > 0) {
            // Only clients are told, because a wear change alters neither the block nor its shape.
            level.setBlock(pos, state.setValue(WEAR, wear - 1), Block.UPDATE_CLIENTS);
            return;
        }
        BlockState next;
        if (this.stage == 1) {
            BlockState above = level.getBlockState(pos.above());
            // The grass gets SNOWY when snow or a snow block sits above.
            next = Blocks.GRASS_BLOCK.defaultBlockState()
                    .setValue(SnowyBlock.SNOWY, above.is(Blocks.SNOW) || above.is(Blocks.SNOW_BLOCK));
        } else {
            // The lower stage starts at wear 5. Five decay steps drop it again, while three
            // counted steps push it back up (5→6→7, then advance).
            next = PathBlocks.stage(this.stage - 1).defaultBlockState().setValue(WEAR, 5);
        }
        // Aus dem tiefergelegten Block wird ein voller Block: Entities darauf anheben.
        next = this.sunken() ? Block.pushEntitiesUp(state, next, level, pos) : next;
        level.setBlockAndUpdate(pos, next);
    }

    /**
     * Ein Tritt auf den Pfad: erst steigt die Abnutzung, bei voller Abnutzung geht es eine Stufe
     * weiter. Stufe III bleibt, wie sie ist.
     */
    public void trample(BlockState state, ServerLevel level, BlockPos pos) {
        int wear = state.getValue(WEAR);
        if (wear < MAX_WEAR) {
            level.setBlock(pos, state.setValue(WEAR, wear + 1), Block.UPDATE_CLIENTS);
            return;
        }
        // Stage 3 at full wear stays as it is, so further steps do nothing.
        if (this.stage < 3) {
            level.setBlockAndUpdate(pos, PathBlocks.stage(this.stage + 1).defaultBlockState()
                    .setValue(WEAR, WEAR_AFTER_CHANGE));
            // Plants above are cleared only on a stage change, not on every step.
            PathWalker.clearPlants(level, pos);
        }
    }
}
