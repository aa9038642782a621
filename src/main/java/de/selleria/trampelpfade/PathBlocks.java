/*
 * Registers the three path stages, each as a PathBlock plus a BlockItem under the same id, and
 * maps stage numbers back to their blocks for transitions. Registration runs in the static
 * initializers, so the first use of this class creates all three blocks in field order. At startup
 * that first use is the register() call, which then adds the creative-tab hook.
 */
package de.selleria.trampelpfade;

import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;

/**
 * Die drei Trampelpfad-Stufen samt ihren Items.
 *
 * <ul>
 *   <li>{@link #WORN_GRASS} – zertrampeltes Gras</li>
 *   <li>{@link #TRAIL}       – ausgetretener Pfad</li>
 *   <li>{@link #FOOTPATH}    – Wanderweg, tiefergelegt</li>
 * </ul>
 */
public final class PathBlocks {

    /**
     * Speed factors above 1 make each stage slightly faster to walk on, rising from stage 1 to
     * stage 3.
     */
    public static final Block WORN_GRASS = register("worn_grass",
            1, 1.02F, MapColor.GRASS);
    public static final Block TRAIL = register("trail",
            2, 1.04F, MapColor.DIRT);
    public static final Block FOOTPATH = register("footpath",
            3, 1.07F, MapColor.DIRT);

    private PathBlocks() {
    }

    private static Block register(String name, int stage, float speedFactor, MapColor mapColor) {
        ResourceKey<Block> key = ResourceKey.create(Registries.BLOCK, Trampelpfade.id(name));
        BlockBehaviour.Properties props = BlockBehaviour.Properties.of()
                .mapColor(mapColor)
                .randomTicks()
                .strength(0.6F)
                .sound(SoundType.GRASS)
                .speedFactor(speedFactor);
        // Only the sunken stage blocks view and suffocates.
        if (stage == 3) {
            props.isViewBlocking((state, level, pos) -> true)
                    .isSuffocating((state, level, pos) -> true);
        }
        Block block = Registry.register(BuiltInRegistries.BLOCK, key, new PathBlock(stage, props.setId(key)));

        ResourceKey<Item> itemKey = ResourceKey.create(Registries.ITEM, Trampelpfade.id(name));
        Registry.register(BuiltInRegistries.ITEM, itemKey,
                new BlockItem(block, new Item.Properties().useBlockDescriptionPrefix().setId(itemKey)));
        return block;
    }

    /** Stufe 1–3, für die Stufenübergänge. */
    public static Block stage(int stage) {
        // Any value other than 1 or 2 yields FOOTPATH. trample and grow only pass stage±1 after
        // their own guards, so they stay within 1–3.
        return switch (stage) {
            case 1 -> WORN_GRASS;
            case 2 -> TRAIL;
            default -> FOOTPATH;
        };
    }

    /** Natur-Blöcke-Tab: hinter dem vanilla Dirt Path. */
    public static void register() {
        // The three items are inserted after the vanilla dirt path, in stage order.
        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.NATURAL_BLOCKS)
                .register(output -> output.insertAfter(Items.DIRT_PATH, WORN_GRASS.asItem(), TRAIL.asItem(), FOOTPATH.asItem()));
    }
}
