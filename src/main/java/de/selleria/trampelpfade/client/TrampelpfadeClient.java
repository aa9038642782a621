package de.selleria.trampelpfade.client;

import de.selleria.trampelpfade.PathBlocks;

import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.BlockColorRegistry;
import net.minecraft.client.color.block.BlockTintSources;

/**
 * Client-Einstieg. Registriert die Gras-Tönung der Pfad-Blöcke und bei Bedarf
 * die AutoWalk-Testhilfe.
 */
public class TrampelpfadeClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // Beide Pfad-Blöcke bekommen die grass_block-Tönung.
        BlockColorRegistry.register(
                List.of(BlockTintSources.grassBlock()),
                PathBlocks.WORN_GRASS,
                PathBlocks.TRAIL);
        // Entwickler-Testhilfe: JVM-Flag -Dtrampelpfade.autowalk — schreibt
        // periodisch Block und Geschwindigkeit ins Log.
        if (Boolean.getBoolean("trampelpfade.autowalk")) {
            AutoWalk.register();
        }
    }
}
