// Stand-in for the Fabric API, which cannot be had here: a message is shown in the chat only when every listener allows it.
package net.fabricmc.fabric.api.client.message.v1;

import com.mojang.authlib.GameProfile;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.network.chat.Component;

import java.time.Instant;

public final class ClientReceiveMessageEvents {
    public static final Event<AllowChat> ALLOW_CHAT = new Event<>();
    public static final Event<AllowGame> ALLOW_GAME = new Event<>();

    public interface AllowChat {
        boolean allowReceiveChatMessage(Component message, Object signedMessage, GameProfile sender, Object params, Instant receptionTimestamp);
    }

    public interface AllowGame {
        boolean allowReceiveGameMessage(Component message, boolean overlay);
    }
}
