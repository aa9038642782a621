// Stand-in for Minecraft's SnowyBlock.
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.Property;

public class SnowyBlock extends Block {
    public static final Property<Boolean> SNOWY = new Property<>(List.of(false, true));

    public SnowyBlock(Properties properties) { super(properties); }

    /**
     * No updateShape override, so SNOWY never follows the block above, unlike Minecraft.
     */
    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(SNOWY); }
}
