// Stand-in for the Fabric loader, which cannot be had here: only the members that the mod and the stand-in launcher call.
package net.fabricmc.loader.api;

import java.nio.file.Path;

public class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    /** The game directory; the launcher sets it from --gameDir. */
    public Path gameDir = Path.of("");

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getConfigDir() {
        return gameDir.resolve("config");
    }
}
