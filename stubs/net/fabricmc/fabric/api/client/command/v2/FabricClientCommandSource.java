// Stand-in for the Fabric API, which cannot be had here: the source of a client command, whose feedback goes to the local chat.
package net.fabricmc.fabric.api.client.command.v2;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public class FabricClientCommandSource {
    public void sendFeedback(Component message) {
        Minecraft.getInstance().player.sendSystemMessage(message);
    }
}
