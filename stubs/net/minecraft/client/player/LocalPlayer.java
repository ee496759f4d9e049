// Stand-in for Minecraft, which cannot be had here: the local player.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.chat.Component;

public class LocalPlayer {
    public final ClientPacketListener connection;
    private final String name;

    public LocalPlayer(String name, ClientPacketListener connection) {
        this.name = name;
        this.connection = connection;
    }

    public Component getName() {
        return Component.literal(name);
    }

    /** Shows the line in the chat, as every chat line of the stand-in is shown. */
    public void sendSystemMessage(Component message) {
        System.out.println("[CHAT] " + message.getString());
    }
}
