// Stand-in for Minecraft's Registries.
package net.minecraft.core.registries;

import net.minecraft.resources.Identifier;

public final class Registries {
    /**
     * Plain identifiers here; Minecraft uses typed registry keys.
     */
    public static final Identifier BLOCK = Identifier.withDefaultNamespace("block");
    public static final Identifier ITEM = Identifier.withDefaultNamespace("item");
    public static final Identifier DIMENSION = Identifier.withDefaultNamespace("dimension");
}
