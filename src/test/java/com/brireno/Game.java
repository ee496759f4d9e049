/*
 * Each call runs a fresh game in its own JVM, feeds it the typed lines and returns its printed
 * lines; only files in the game directory, such as the one writeConfig writes, outlive a call.
 */
package com.brireno;

import com.google.gson.Gson;
import net.minecraft.client.main.Main;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import static java.nio.charset.StandardCharsets.UTF_8;

/** Starts the mod through the stand-in launcher, as Alice with Bob and Carol online, and types lines. */
final class Game {
    static List<String> play(Path gameDir, String... lines) throws Exception {
        String classpath = location(Main.class) + File.pathSeparator + location(Gson.class);
        Process game = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", classpath, Main.class.getName(),
                "--username", "Alice", "--players", "Bob,Carol", "--gameDir", gameDir.toString())
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        // Closing the stream after the last line gives the child end of input.
        try (OutputStream in = game.getOutputStream()) {
            in.write((String.join("\n", lines) + "\n").getBytes(UTF_8));
        }
        // Reading everything before waitFor keeps a full output pipe from stalling the child; its
        // errors go to the test's own stream instead.
        List<String> shown = new String(game.getInputStream().readAllBytes(), UTF_8).lines().toList();
        game.waitFor();
        return shown;
    }

    static void writeConfig(Path gameDir, String json) throws Exception {
        Files.createDirectories(gameDir.resolve("config"));
        // This is the path PearlConfig reads, since the stub loader's config directory is
        // gameDir/config.
        Files.writeString(gameDir.resolve("config/brireno.json"), json);
    }

    /** The texts that a frame drew, in order. */
    static List<String> texts(List<String> shown) {
        // Keeps what lies between the first and the last double quote, so quotes inside the text
        // stay.
        return shown.stream().filter(line -> line.startsWith("[DRAW] text"))
                .map(line -> line.substring(line.indexOf('"') + 1, line.lastIndexOf('"'))).toList();
    }

    private static String location(Class<?> type) throws Exception {
        return Path.of(type.getProtectionDomain().getCodeSource().getLocation().toURI()).toString();
    }
}
