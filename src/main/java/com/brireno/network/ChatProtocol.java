/*
 * Carries the team protocol over private chat. Each send method whispers a tagged packet of the
 * form [PMP:TYPE:sender:receiver] to the other player through a msg command. Incoming chat goes
 * through processIncomingMessage, which parses the first such packet, checks it against the sender
 * the game reports, and dispatches on INVITE, ACCEPT, LEAVE or PULL. The handlers update the
 * shared TeamManager singleton on the calling thread. They pass chat notices and the alarm to the
 * client thread via execute. LEAVE and PULL are sent, and acted on, only while a teammate is
 * recorded.
 */
package com.brireno.network;

import com.brireno.gui.PullAlarmOverlay;
import com.brireno.team.TeamManager;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public class ChatProtocol {
    private static final String PREFIX = "[PMP:";
    private static final String SUFFIX = "]";

    public static void sendInvite(Minecraft client, String targetPlayer) {
        // Does nothing without a player or a server connection.
        if (client.player == null || client.getConnection() == null) return;
        String packet = PREFIX + "INVITE:" + client.player.getName().getString() + ":" + targetPlayer + SUFFIX;
        // The command is passed without a leading slash; the target receives the packet inside an
        // ordinary whisper.
        client.getConnection().sendCommand("msg " + targetPlayer + " " + packet);
    }

    public static void sendAccept(Minecraft client, String targetPlayer) {
        if (client.player == null || client.getConnection() == null) return;
        String packet = PREFIX + "ACCEPT:" + client.player.getName().getString() + ":" + targetPlayer + SUFFIX;
        client.getConnection().sendCommand("msg " + targetPlayer + " " + packet);
    }

    public static void sendLeave(Minecraft client) {
        if (client.player == null || client.getConnection() == null) return;
        TeamManager manager = TeamManager.getInstance();
        // Leave and pull packets go only to the recorded teammate, so this returns early when no
        // team exists.
        if (!manager.isInTeam()) return;
        String packet = PREFIX + "LEAVE:" + client.player.getName().getString() + ":" + manager.getTeammate() + SUFFIX;
        client.getConnection().sendCommand("msg " + manager.getTeammate() + " " + packet);
    }

    public static void sendPull(Minecraft client) {
        if (client.player == null || client.getConnection() == null) return;
        TeamManager manager = TeamManager.getInstance();
        if (!manager.isInTeam()) return;
        String packet = PREFIX + "PULL:" + client.player.getName().getString() + ":" + manager.getTeammate() + SUFFIX;
        client.getConnection().sendCommand("msg " + manager.getTeammate() + " " + packet);
    }

    public static boolean processIncomingMessage(String message, Minecraft client, String actualSender) {
        try {
            // Any exception from parsing or handling is swallowed and reported as false, so a
            // malformed message never reaches the caller as an error.
            return handleIncomingMessage(message, client, actualSender);
        } catch (Exception e) {
            return false;
        }
    }

    /** actualSender is the player the game names as the message's sender, or null when it names none. */
    public static boolean handleIncomingMessage(String message, Minecraft client, String actualSender) {
        if (message == null || client.player == null) return false;
        if (!message.contains(PREFIX)) return false;

        // Only the first [PMP: tag is parsed, and the closing bracket is searched for from that
        // point, so text around the tag is ignored.
        int prefixIdx = message.indexOf(PREFIX);
        int suffixIdx = message.indexOf(SUFFIX, prefixIdx);
        if (suffixIdx == -1) return false;

        String content = message.substring(prefixIdx + PREFIX.length(), suffixIdx);
        // Example: [PMP:PULL:Alice:Bob] gives content PULL:Alice:Bob and parts PULL, Alice, Bob;
        // any fields beyond the third are ignored.
        String[] parts = content.split(":");
        if (parts.length < 3) return false;

        String type = parts[0];
        String sender = parts[1];
        String receiver = parts[2];
        // When the game names a sender, a packet claiming anyone else is rejected; with null the
        // claimed sender is taken as given.
        if (actualSender != null && !actualSender.equalsIgnoreCase(sender)) return false;

        String myName = client.player.getName().getString();
        
        if (type.equals("INVITE")) return handleInvite(sender, receiver, myName, client);
        if (type.equals("ACCEPT")) return handleAccept(sender, receiver, myName, client);
        if (type.equals("LEAVE")) return handleLeave(sender, receiver, myName, client);
        if (type.equals("PULL")) return handlePull(sender, receiver, myName, client);

        // Unknown types return false, as do packets whose receiver is not this player.
        return false;
    }

    private static boolean handleInvite(String sender, String receiver, String myName, Minecraft client) {
        // A packet naming this player as sender is reported as handled but changes nothing.
        if (sender.equalsIgnoreCase(myName)) return true; // Self-sent
        if (!receiver.equalsIgnoreCase(myName)) return false;

        // The invite is recorded at once; the chat notice waits for the client thread and is
        // skipped if the player is gone by then.
        TeamManager.getInstance().addPendingInvite(sender);
        client.execute(() -> {
            if (client.player != null) {
                client.player.sendSystemMessage(
                        Component.literal("[BrireNo] ")
                                .withStyle(ChatFormatting.GOLD)
                                .append(Component.literal(sender).withStyle(ChatFormatting.GREEN))
                                .append(Component.literal(" invited you to their team! Type ").withStyle(ChatFormatting.AQUA))
                                .append(Component.literal("/pteam accept").withStyle(ChatFormatting.YELLOW, ChatFormatting.BOLD))
                                .append(Component.literal(" to join.").withStyle(ChatFormatting.AQUA))
                );
            }
        });
        return true;
    }

    private static boolean handleAccept(String sender, String receiver, String myName, Minecraft client) {
        if (sender.equalsIgnoreCase(myName)) return true;
        if (!receiver.equalsIgnoreCase(myName)) return false;
        // An accept from anyone other than the player in getSentInvite is still reported as
        // handled but forms no team.
        if (!sender.equalsIgnoreCase(TeamManager.getInstance().getSentInvite())) return true; // Not invited

        TeamManager.getInstance().formTeam(sender);
        client.execute(() -> {
            if (client.player != null) {
                client.player.sendSystemMessage(
                        Component.literal("[BrireNo] ")
                                .withStyle(ChatFormatting.GOLD)
                                .append(Component.literal(sender).withStyle(ChatFormatting.GREEN))
                                .append(Component.literal(" accepted your team invite! Team formed. ").withStyle(ChatFormatting.GREEN))
                                .append(Component.literal("Press your pull key to send alarm.").withStyle(ChatFormatting.YELLOW))
                );
            }
        });
        return true;
    }

    private static boolean handleLeave(String sender, String receiver, String myName, Minecraft client) {
        if (sender.equalsIgnoreCase(myName)) return true;
        if (!receiver.equalsIgnoreCase(myName)) return false;

        TeamManager manager = TeamManager.getInstance();
        // Only the current teammate can end the team; a leave from anyone else is handled and
        // ignored.
        if (manager.isInTeam() && manager.getTeammate().equalsIgnoreCase(sender)) {
            manager.onTeammateLeft();
            client.execute(() -> {
                if (client.player != null) {
                    client.player.sendSystemMessage(
                            Component.literal("[BrireNo] ")
                                    .withStyle(ChatFormatting.GOLD)
                                    .append(Component.literal(sender).withStyle(ChatFormatting.RED))
                                    .append(Component.literal(" left the team.").withStyle(ChatFormatting.RED))
                    );
                }
            });
        }
        return true;
    }

    private static boolean handlePull(String sender, String receiver, String myName, Minecraft client) {
        if (sender.equalsIgnoreCase(myName)) return true;
        if (!receiver.equalsIgnoreCase(myName)) return false;

        TeamManager manager = TeamManager.getInstance();
        if (manager.isInTeam() && manager.getTeammate().equalsIgnoreCase(sender)) {
            // Only the current teammate's pull raises the alarm; it starts on the client thread
            // with their name as the sender.
            client.execute(() -> PullAlarmOverlay.triggerAlarm(sender));
        }
        return true;
    }
}
