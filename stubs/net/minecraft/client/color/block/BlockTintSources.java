// Stand-in for Minecraft's BlockTintSources.
package net.minecraft.client.color.block;

public final class BlockTintSources {
    public static Source grassBlock() { return new Source("grass_block"); }
    public record Source(String name) { }
}
