// Stand-in for Minecraft, which cannot be had here: the game window, of a fixed size here (854 x 480 at GUI scale 2).
package com.mojang.blaze3d.platform;

public class Window {
    public int getGuiScaledWidth() {
        return 427;
    }

    public int getGuiScaledHeight() {
        return 240;
    }
}
