// Stand-in for Minecraft, which cannot be had here: a piece of chat text.
package net.minecraft.network.chat;

public abstract class Component {
    public static MutableComponent literal(String text) {
        return new MutableComponent(text);
    }

    public static MutableComponent empty() {
        return literal("");
    }

    /** The plain text, with that of every appended part. */
    public abstract String getString();
}
