// Stand-in for Minecraft, which cannot be had here: a screen with buttons, over the game.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a screen's size and buttons: each init at a new size clears the buttons before the
 * subclass lays them out again, and drawing covers only those buttons. Unlike the game, Escape
 * closes the screen without asking shouldCloseOnEsc.
 */
public abstract class Screen {
    private final Component title;
    protected final Minecraft minecraft = Minecraft.getInstance();
    protected final Font font = minecraft.font;
    public int width;
    public int height;
    public final List<Button> renderables = new ArrayList<>();

    protected Screen(Component title) {
        this.title = title;
    }

    public Component getTitle() {
        return title;
    }

    /** Called when the screen is shown: lays it out anew at that size. */
    public final void init(int width, int height) {
        this.width = width;
        this.height = height;
        renderables.clear();
        init();
    }

    protected void init() {
    }

    protected <T extends Button> T addRenderableWidget(T widget) {
        renderables.add(widget);
        return widget;
    }

    public boolean keyPressed(KeyEvent input) {
        if (input.key() == 256) { // GLFW.GLFW_KEY_ESCAPE
            onClose();
            return true;
        }
        return false;
    }

    public void extractRenderState(GuiGraphicsExtractor extractor, int mouseX, int mouseY, float delta) {
        renderables.forEach(button -> button.extractRenderState(extractor));
    }

    public void onClose() {
        minecraft.setScreenAndShow(null);
    }
}
