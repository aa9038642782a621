// Stand-in for Minecraft's BlockPlaceContext.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

/**
 * Only level and position; Minecraft's context also carries the player, hand and hit.
 */
public record BlockPlaceContext(ServerLevel getLevel, BlockPos getClickedPos) { }
