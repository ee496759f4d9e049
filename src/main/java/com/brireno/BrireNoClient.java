/*
 * Sets up the client side of the mod once at startup. Settings load first because the pull key's
 * default binding comes from them; then two key mappings, the /pteam commands, a HUD overlay and
 * two message listeners are registered. Both listeners pass each incoming line to ChatProtocol and
 * hide it when ChatProtocol reports it as a protocol message. An end-of-tick handler turns
 * pull-key presses into alarms through ChatProtocol, at most one per five-second window kept in
 * lastPullSentTime; it also opens the config screen and advances TeamManager and the overlay
 * sound. updatePullKey rebinds the shared pullKey after startup.
 */
package com.brireno;

import com.mojang.blaze3d.platform.InputConstants;
import com.brireno.command.TeamCommandHandler;
import com.brireno.config.PearlConfig;
import com.brireno.gui.ConfigScreen;
import com.brireno.gui.PullAlarmOverlay;
import com.brireno.network.ChatProtocol;
import com.brireno.team.TeamManager;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.ChatFormatting;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class BrireNoClient implements ClientModInitializer {
    public static final String MOD_ID = "brireno";

    /**
     * Static so that the tick handler and updatePullKey reach the same mapping; it stays null
     * until onInitializeClient runs, and updatePullKey checks for that.
     */
    public static KeyMapping pullKey;
    public static KeyMapping configKey;

    /**
     * PearlConfig.load must stay ahead of building the pull key, which reads
     * PearlConfig.pullKeyCode; moving it later would bind the key to whatever that field holds
     * before loading.
     */
    @Override
    public void onInitializeClient() {
        // 1. Load Configuration
        PearlConfig.load();

        // 2. Register Keybindings
        KeyMapping.Category category = KeyMapping.Category.register(
                Identifier.fromNamespaceAndPath(MOD_ID, "title")
        );

        pullKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.brireno.pull",
                InputConstants.Type.KEYSYM,
                PearlConfig.pullKeyCode,
                category
        ));

        configKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.brireno.config",
                InputConstants.Type.KEYSYM,
                344, // Default: Right Shift
                category
        ));

        // 3. Register Client Commands (/pteam)
        TeamCommandHandler.register();

        // 4. Register Custom Alarm Overlay
        HudElementRegistry.addLast(
                Identifier.fromNamespaceAndPath(MOD_ID, "alarm_overlay"),
                PullAlarmOverlay::render
        );

        // 5. Setup Chat Listeners
        ClientReceiveMessageEvents.ALLOW_CHAT.register((message, signedMessage, sender, params, receptionTimestamp) -> {
            Minecraft client = Minecraft.getInstance();
            // Returning true lets the line show normally; nothing is parsed when there is no text
            // or no client.
            if (message == null || client == null) return true;

            String plain = message.getString();
            // The sender's profile name is passed, or null when the event gives no sender, so
            // ChatProtocol can compare it against the line.
            boolean isCommandMsg = ChatProtocol.processIncomingMessage(plain, client, sender == null ? null : sender.name());

            // If it's one of our protocol messages, return false to stop it from displaying
            return !isCommandMsg;
        });

        // Protocol lines can arrive as game/system messages as well as player chat, so the same
        // check is applied here, though a system message names no sender to compare the line's
        // sender with. Otherwise they would leak into the chat log.
        ClientReceiveMessageEvents.ALLOW_GAME.register((message, overlay) -> {
            Minecraft client = Minecraft.getInstance();
            if (message == null || client == null) return true;

            String plain = message.getString();
            boolean isCommandMsg = ChatProtocol.processIncomingMessage(plain, client, null);

            // Returning false hides the message from the chat log
            return !isCommandMsg;
        });

        // 6. Client End-Tick Listeners (Checking Pressing Key, and managing active alarms)
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // With no player, nothing below runs, so key handling, TeamManager.tick and the alarm
            // sound all wait until a player exists.
            if (client.player == null) return;

            // Check Pull Key Press
            if (pullKey.consumeClick()) {
                if (TeamManager.getInstance().isInTeam()) {
                    long now = System.currentTimeMillis();
                    // lastPullSentTime starts at 0, so against current epoch milliseconds the
                    // first press always passes the check.
                    long timeSinceLast = now - lastPullSentTime;
                    if (timeSinceLast < PULL_COOLDOWN_MS) {
                        // Cooldown still active
                        float remaining = (PULL_COOLDOWN_MS - timeSinceLast) / 1000.0f;
                        client.player.sendSystemMessage(
                                Component.literal("[BrireNo] ")
                                        .withStyle(ChatFormatting.GOLD)
                                        .append(Component.literal("Alarm in progress! Please wait before sending again. ")
                                                .withStyle(ChatFormatting.RED))
                                        .append(Component.literal(String.format("(Cooldown: %.1fs)", remaining))
                                                .withStyle(ChatFormatting.YELLOW))
                        );
                    } else {
                        // The timestamp is set only here, so presses rejected by the cooldown
                        // never push the window further out.
                        lastPullSentTime = now;
                        ChatProtocol.sendPull(client);
                        client.player.sendSystemMessage(
                                Component.literal("[BrireNo] ")
                                        .withStyle(ChatFormatting.GOLD)
                                        .append(Component.literal("Pearl pull alarm sent to ")
                                                .withStyle(ChatFormatting.YELLOW))
                                        .append(Component.literal(TeamManager.getInstance().getTeammate())
                                                .withStyle(ChatFormatting.GREEN))
                                        .append(Component.literal("!")
                                                .withStyle(ChatFormatting.YELLOW))
                        );
                    }
                } else {
                    client.player.sendSystemMessage(
                            Component.literal("[BrireNo] ")
                                    .withStyle(ChatFormatting.GOLD)
                                    .append(Component.literal("You are not in a team! Use ")
                                            .withStyle(ChatFormatting.RED))
                                    .append(Component.literal("/pteam invite <player>")
                                            .withStyle(ChatFormatting.YELLOW))
                                    .append(Component.literal(" to form a team.")
                                            .withStyle(ChatFormatting.RED))
                    );
                }
            }

            // Check Config Key Press
            if (configKey.consumeClick()) {
                client.setScreenAndShow(new ConfigScreen(null));
            }

            // Update Team Manager state & sound playback
            TeamManager.getInstance().tick();
            PullAlarmOverlay.tickSound();
        });
    }

    // Update the mapped key if configuration changes dynamically
    public static void updatePullKey(int newKeyCode) {
        // Guards calls made before onInitializeClient has created the mapping; such calls change
        // nothing.
        if (pullKey != null) {
            pullKey.setKey(InputConstants.Type.KEYSYM.getOrCreate(newKeyCode));
            // Rebuilds Minecraft's key-to-mapping lookup; setKey alone would leave the old key as
            // the one that triggers pullKey.
            KeyMapping.resetMapping();
        }
    }

    /**
     * Wall-clock time of the last accepted pull alarm, shared across ticks; 0 means none sent
     * since the client started.
     */
    private static long lastPullSentTime = 0;
    private static final long PULL_COOLDOWN_MS = 5000L; // 5 seconds
}
