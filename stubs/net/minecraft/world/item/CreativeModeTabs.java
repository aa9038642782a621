// Stand-in for Minecraft's CreativeModeTabs.
package net.minecraft.world.item;

import java.util.*;

import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.minecraft.resources.Identifier;

public final class CreativeModeTabs {
    public static final Identifier NATURAL_BLOCKS = Identifier.withDefaultNamespace("natural_blocks");

    public static List<Item> naturalBlocks() {
        // The tab starts with dirt path only, unlike Minecraft's full natural-blocks tab.
        List<Item> items = new ArrayList<>(List.of(Items.DIRT_PATH));
        CreativeModeTabEvents.modifyOutputEvent(NATURAL_BLOCKS).handlers()
                .forEach(h -> h.modifyOutput(new CreativeModeTabEvents.Output(items)));
        return items;
    }
}
