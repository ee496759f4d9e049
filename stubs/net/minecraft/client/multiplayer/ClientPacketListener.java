// Stand-in for Minecraft, which cannot be had here: the connection to the server. No server runs here, so a command sent to it is printed.
package net.minecraft.client.multiplayer;

import java.util.Collection;

public class ClientPacketListener {
    private final Collection<PlayerInfo> listedOnlinePlayers;

    public ClientPacketListener(Collection<PlayerInfo> listedOnlinePlayers) {
        this.listedOnlinePlayers = listedOnlinePlayers;
    }

    public Collection<PlayerInfo> getListedOnlinePlayers() {
        return listedOnlinePlayers;
    }

    public void sendCommand(String command) {
        System.out.println("[SENT] /" + command);
    }
}
