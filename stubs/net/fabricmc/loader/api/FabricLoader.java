// Stand-in for Fabric Loader's FabricLoader.
package net.fabricmc.loader.api;

import java.nio.file.Path;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    /**
     * Settable here; Fabric fixes the game directory at launch.
     */
    public Path gameDir = Path.of("run");

    public static FabricLoader getInstance() { return INSTANCE; }

    public Path getConfigDir() {
        gameDir.resolve("config").toFile().mkdirs();
        return gameDir.resolve("config");
    }
}
