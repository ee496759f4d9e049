// Stand-in for Minecraft, which cannot be had here: there is no renderer here, so each draw is printed as a line of text.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class GuiGraphicsExtractor {
    public void fill(int x1, int y1, int x2, int y2, int color) {
        System.out.printf("[DRAW] fill %d,%d to %d,%d #%08X%n", x1, y1, x2, y2, color);
    }

    public void fillGradient(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {
        System.out.printf("[DRAW] gradient %d,%d to %d,%d #%08X to #%08X%n", x1, y1, x2, y2, colorFrom, colorTo);
    }

    public void centeredText(Font font, Component text, int x, int y, int color) {
        System.out.printf("[DRAW] text \"%s\" centred at %d,%d #%08X%n", text.getString(), x, y, color);
    }
}
