package com.brireno.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import net.fabricmc.loader.api.FabricLoader;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The mod's settings, kept as JSON in brireno.json in the game's config directory. A missing file
 * or entry leaves the defaults.
 */
public class PearlConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public static int pullKeyCode = 71; // GLFW.GLFW_KEY_G
    public static boolean soundEnabled = true;
    public static float soundVolume = 1.0f;

    /** What the file holds; Gson starts from the current values, so a missing entry keeps its own. */
    private static class Values {
        int pullKeyCode = PearlConfig.pullKeyCode;
        boolean soundEnabled = PearlConfig.soundEnabled;
        float soundVolume = PearlConfig.soundVolume;
    }

    private static Path file() {
        return FabricLoader.getInstance().getConfigDir().resolve("brireno.json");
    }

    public static void load() {
        Path file = file();
        if (!Files.exists(file)) return;
        try (Reader reader = Files.newBufferedReader(file)) {
            Values values = GSON.fromJson(reader, Values.class);
            if (values == null) return;
            pullKeyCode = values.pullKeyCode;
            soundEnabled = values.soundEnabled;
            soundVolume = values.soundVolume;
        } catch (IOException | JsonParseException e) {
            System.err.println("[BrireNo] Could not read " + file + ", keeping the defaults: " + e);
        }
    }

    public static void save() {
        Path file = file();
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(new Values()));
        } catch (IOException e) {
            System.err.println("[BrireNo] Could not write " + file + ": " + e);
        }
    }
}
