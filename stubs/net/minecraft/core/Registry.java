// Stand-in for Minecraft's Registry.
package net.minecraft.core;

import java.util.*;

import net.minecraft.resources.*;

public final class Registry<T> {
    private final Map<Identifier, T> byId = new LinkedHashMap<>();
    private final Map<T, Identifier> keys = new IdentityHashMap<>();

    public static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) {
        // A repeated key overwrites here; Minecraft's registry rejects duplicates.
        registry.byId.put(key.location(), value);
        registry.keys.put(value, key.location());
        return value;
    }

    public Identifier getKey(T value) { return keys.get(value); }
    public T getValue(Identifier id) { return byId.get(id); }
}
