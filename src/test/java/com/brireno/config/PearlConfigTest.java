/*
 * Checks PearlConfig's load and save in a temporary game directory: with no file, load keeps the
 * defaults, and values that were saved, then reset, come back from the next load.
 */
package com.brireno.config;

import net.fabricmc.loader.api.FabricLoader;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertEquals;

class PearlConfigTest {
    @TempDir
    Path gameDir;

    @Test
    void missingFileLeavesDefaultsAndSavedSettingsSurviveARestart() {
        // Points the stub loader at the temporary folder, so config/brireno.json is absent at
        // first.
        FabricLoader.getInstance().gameDir = gameDir;
        PearlConfig.load();
        assertEquals(71, PearlConfig.pullKeyCode);
        assertEquals(true, PearlConfig.soundEnabled);
        assertEquals(1.0f, PearlConfig.soundVolume);

        PearlConfig.pullKeyCode = 72;
        PearlConfig.soundEnabled = false;
        PearlConfig.soundVolume = 0.5f;
        PearlConfig.save();
        PearlConfig.pullKeyCode = 71;
        PearlConfig.soundEnabled = true;
        PearlConfig.soundVolume = 1.0f;

        PearlConfig.load();
        assertEquals(72, PearlConfig.pullKeyCode);
        assertEquals(false, PearlConfig.soundEnabled);
        assertEquals(0.5f, PearlConfig.soundVolume);
    }
}
