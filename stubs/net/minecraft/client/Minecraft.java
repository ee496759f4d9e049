// Stand-in for Minecraft, which cannot be had here: the client, as far as the mod reaches it.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.sounds.SoundManager;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer player;
    public final Font font = new Font();
    public Screen screen;
    private final SoundManager soundManager = new SoundManager();
    private final Window window = new Window();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public ClientPacketListener getConnection() {
        return player == null ? null : player.connection;
    }

    public void setScreenAndShow(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(window.getGuiScaledWidth(), window.getGuiScaledHeight());
        System.out.println("[SCREEN] " + (screen == null ? "none" : screen.getTitle().getString()));
    }

    /** The stand-in runs on one thread, the game's own, so a task runs at once. */
    public void execute(Runnable task) {
        task.run();
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    public Window getWindow() {
        return window;
    }
}
