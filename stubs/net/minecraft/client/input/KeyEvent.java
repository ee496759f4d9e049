// Stand-in for Minecraft, which cannot be had here: a key press, by its GLFW code.
package net.minecraft.client.input;

public record KeyEvent(int key) {
}
