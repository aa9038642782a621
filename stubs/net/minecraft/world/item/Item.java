// Stand-in for Minecraft's Item.
package net.minecraft.world.item;

import java.util.*;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;

public class Item {
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();

    public Item(Properties properties) { }

    // The stand-in shows no item names: taken, not kept.
    public static class Properties {
        public Properties useBlockDescriptionPrefix() { return this; }
        public Properties setId(ResourceKey<Item> id) { return this; }
    }
}
