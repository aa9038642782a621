// Stand-in for Minecraft's MapColor.
package net.minecraft.world.level.material;

public final class MapColor {
    public static final MapColor GRASS = new MapColor();
    public static final MapColor DIRT = new MapColor();
}
