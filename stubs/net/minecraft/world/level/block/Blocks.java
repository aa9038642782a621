// Stand-in for Minecraft's Blocks.
package net.minecraft.world.level.block;

import java.util.function.Function;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

public final class Blocks {
    public static final Block AIR = register("air", Block::new, Properties.of().noCollision());
    public static final Block STONE = register("stone", Block::new, Properties.of());
    public static final Block DIRT = register("dirt", Block::new, Properties.of());
    /**
     * No randomTicks here, so grass never random-ticks, unlike Minecraft's grass block.
     */
    public static final Block GRASS_BLOCK = register("grass_block", SnowyBlock::new, Properties.of());
    public static final Block SNOW = register("snow", Block::new, Properties.of().noCollision());
    public static final Block SNOW_BLOCK = register("snow_block", Block::new, Properties.of());
    public static final Block GLASS = register("glass", Block::new, Properties.of().noOcclusion());
    /**
     * A plain block here, not a liquid; getFluidState counts a block as water only by being this
     * one.
     */
    public static final Block WATER = register("water", Block::new, Properties.of().noCollision());
    public static final Block SHORT_GRASS = register("short_grass", Block::new, Properties.of().noCollision());
    public static final Block OAK_FENCE_GATE = register("oak_fence_gate", FenceGateBlock::new, Properties.of().noOcclusion());

    private static Block register(String name, Function<Properties, Block> factory, Properties properties) {
        ResourceKey<Block> key = ResourceKey.create(Registries.BLOCK, Identifier.withDefaultNamespace(name));
        return Registry.register(BuiltInRegistries.BLOCK, key, factory.apply(properties.setId(key)));
    }
}
