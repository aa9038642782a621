// Stand-in for Minecraft's Items.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;

public final class Items {
    /**
     * A plain Item here; in Minecraft dirt path is a BlockItem.
     */
    public static final Item DIRT_PATH = Registry.register(BuiltInRegistries.ITEM,
            ResourceKey.create(Registries.ITEM, Identifier.withDefaultNamespace("dirt_path")), new Item(new Item.Properties()));
}
