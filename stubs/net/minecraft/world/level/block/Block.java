// Stand-in for Minecraft's Block.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Block extends BlockBehaviour {
    public static final int UPDATE_NEIGHBORS = 1;
    public static final int UPDATE_CLIENTS = 2;
    public static final int UPDATE_ALL = 3;

    private BlockState defaultState;

    public Block(Properties properties) {
        super(properties);
        this.defaultState = stateDefinition.any();
    }

    /**
     * Width and bottom are ignored and only the top, as a fraction of a block, is kept, unlike
     * Minecraft's box shape.
     */
    public static VoxelShape column(double sizeXZ, double minY, double maxY) { return new VoxelShape(maxY / 16.0D); }

    /** Lifts the entities in the block onto its new top. */
    public static BlockState pushEntitiesUp(BlockState from, BlockState to, ServerLevel level, BlockPos pos) {
        // Moves entities whose position lies in this block straight to the new top; from is
        // ignored.
        double top = pos.y() + to.getShape(level, pos).maxY();
        for (Entity entity : level.entities) {
            if (BlockPos.containing(entity.getX(), entity.getY(), entity.getZ()).equals(pos) && entity.getY() < top) {
                entity.setPos(entity.getX(), top, entity.getZ());
            }
        }
        return to;
    }

    protected final void registerDefaultState(BlockState state) { this.defaultState = state; }
    public final BlockState defaultBlockState() { return defaultState; }
    public BlockState getStateForPlacement(BlockPlaceContext context) { return defaultBlockState(); }
    public Component getName() { return Component.translatable(getDescriptionId()); }
    public Item asItem() { return Item.BY_BLOCK.get(this); }
    public MapCodec<? extends Block> codec() { throw new UnsupportedOperationException(); }
}
