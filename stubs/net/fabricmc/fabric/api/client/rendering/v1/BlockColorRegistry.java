// Stand-in for Fabric API's BlockColorRegistry.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.*;

import net.minecraft.client.color.block.BlockTintSources;
import net.minecraft.world.level.block.Block;

public final class BlockColorRegistry {
    private static final Map<Block, List<BlockTintSources.Source>> TINTS = new HashMap<>();

    public static void register(List<BlockTintSources.Source> sources, Block... blocks) {
        for (Block block : blocks) { TINTS.put(block, sources); }
    }

    public static List<BlockTintSources.Source> get(Block block) { return TINTS.get(block); }
}
