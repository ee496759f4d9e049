/*
 * Adds the client-side /pteam command with four branches: invite, accept (with or without a player
 * name), leave and status. Every handler works on the shared TeamManager singleton. The ones that
 * change state refuse with red feedback and result 0 when the team state does not allow the
 * request, and otherwise return 1. Invite and both accept forms update TeamManager first and then
 * send the matching ChatProtocol message, while leave sends its message before leaveTeam is
 * called. Feedback goes only to the local player through the command source.
 */
package com.brireno.command;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.brireno.network.ChatProtocol;
import com.brireno.team.TeamManager;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.ClientCommands;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.network.chat.Component;

/**
 * Holds no state of its own; register is its only member and every handler reads team state from
 * TeamManager.
 */
public class TeamCommandHandler {

    /**
     * Must be called during client initialization; the tree itself is built only when Fabric fires
     * the registration callback, and again each time it fires.
     */
    public static void register() {
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {
            // All four subcommands hang off one literal that has no executes of its own, so /pteam
            // alone matches nothing runnable and Brigadier reports an incomplete command.
            dispatcher.register(ClientCommands.literal("pteam")
                    // 1. Invite subcommand: /pteam invite <player>
                    .then(ClientCommands.literal("invite")
                            .then(ClientCommands.argument("player", StringArgumentType.word())
                                    .suggests((ctx, builder) -> {
                                        // Suggestions come from the server's listed players, with
                                        // the local player's own name left out by a
                                        // case-insensitive comparison.
                                        Minecraft mc = Minecraft.getInstance();
                                        if (mc.getConnection() != null) {
                                            for (PlayerInfo info : mc.getConnection().getListedOnlinePlayers()) {
                                                String name = info.getProfile().name();
                                                // When mc.player is null the condition fails for
                                                // every entry, so no names are suggested at all.
                                                if (mc.player != null && !name.equalsIgnoreCase(mc.player.getName().getString())) {
                                                    builder.suggest(name);
                                                }
                                            }
                                        }
                                        return builder.buildFuture();
                                    })
                                    .executes(ctx -> {
                                        // getString returns the word as typed, casing included,
                                        // and that exact string is used for the invite and the
                                        // feedback.
                                        String targetName = StringArgumentType.getString(ctx, "player");
                                        Minecraft mc = Minecraft.getInstance();
                                        TeamManager tm = TeamManager.getInstance();

                                        // Self-invites are refused case-insensitively, so one's
                                        // own name in different casing is caught too; without a
                                        // player object the check is skipped.
                                        if (mc.player != null && targetName.equalsIgnoreCase(mc.player.getName().getString())) {
                                            ctx.getSource().sendFeedback(
                                                    Component.literal("[BrireNo] ").withStyle(ChatFormatting.GOLD)
                                                            .append(Component.literal("You cannot invite yourself!").withStyle(ChatFormatting.RED))
                                            );
                                            // Returning 0 tells Brigadier the command did nothing;
                                            // TeamManager is untouched on this path.
                                            return 0;
                                        }

                                        // A player already in a team cannot invite; the message
                                        // names the current teammate.
                                        if (tm.isInTeam()) {
                                            ctx.getSource().sendFeedback(
                                                    Component.literal("[BrireNo] ").withStyle(ChatFormatting.GOLD)
                                                            .append(Component.literal("You are already in a team with ").withStyle(ChatFormatting.RED))
                                                            .append(Component.literal(tm.getTeammate()).withStyle(ChatFormatting.YELLOW))
                                                            .append(Component.literal(". Leave your current team first.").withStyle(ChatFormatting.RED))
                                            );
                                            // Refused before anything is recorded, so an existing
                                            // team never gains an outgoing invite.
                                            return 0;
                                        }

                                        // The outgoing invite is recorded locally before
                                        // ChatProtocol sends it; repeating the command simply
                                        // calls setSentInvite and sendInvite again with the new
                                        // name.
                                        tm.setSentInvite(targetName);
                                        ChatProtocol.sendInvite(mc, targetName);

                                        ctx.getSource().sendFeedback(
                                                Component.literal("[BrireNo] ").withStyle(ChatFormatting.GOLD)
                                                        .append(Component.literal("Team invite sent to ").withStyle(ChatFormatting.GREEN))
                                                        .append(Component.literal(targetName).withStyle(ChatFormatting.YELLOW))
                                                        .append(Component.literal("! Waiting for them to accept.").withStyle(ChatFormatting.GREEN))
                                        );
                                        return 1;
                                    })
                            )
                    )
                    // 2. Accept subcommand: /pteam accept [player]
                    .then(ClientCommands.literal("accept")
                            .executes(ctx -> {
                                Minecraft mc = Minecraft.getInstance();
                                TeamManager tm = TeamManager.getInstance();
                                // Checked before looking at invites, so a player already in a team
                                // gets this message even when invites are pending.
                                if (tm.isInTeam()) {
                                    ctx.getSource().sendFeedback(
                                            Component.literal("[BrireNo] ").withStyle(ChatFormatting.GOLD)
                                                    .append(Component.literal("You are already in a team!").withStyle(ChatFormatting.RED))
                                    );
                                    return 0;
                                }
                                // Which invite counts as latest is decided inside TeamManager;
                                // this handler only checks the result for null.
                                String latest = tm.getLatestPendingInvite();

                                // null means no invite is pending, so nothing is formed or sent.
                                if (latest == null) {
                                    ctx.getSource().sendFeedback(
                                            Component.literal("[BrireNo] ").withStyle(ChatFormatting.GOLD)
                                                    .append(Component.literal("No pending team invites to accept!").withStyle(ChatFormatting.RED))
                                    );
                                    return 0;
                                }

                                // The team is formed locally before the acceptance is sent; the
                                // named form below makes the same two calls in the same order, so
                                // keep them in step when changing either.
                                tm.formTeam(latest);
                                ChatProtocol.sendAccept(mc, latest);

                                ctx.getSource().sendFeedback(
                                        Component.literal("[BrireNo] ").withStyle(ChatFormatting.GOLD)
                                                .append(Component.literal("Team formed with ").withStyle(ChatFormatting.GREEN))
                                                .append(Component.literal(latest).withStyle(ChatFormatting.YELLOW))
                                                .append(Component.literal("! Press your pull key to send alarm.").withStyle(ChatFormatting.GREEN))
                                );
                                return 1;
                            })
                            .then(ClientCommands.argument("player", StringArgumentType.word())
                                    .suggests((ctx, builder) -> {
                                        TeamManager.getInstance().getPendingInviteNames().forEach(builder::suggest);
                                        Minecraft mc = Minecraft.getInstance();
                                        if (mc.getConnection() != null) {
                                            for (PlayerInfo info : mc.getConnection().getListedOnlinePlayers()) {
                                                builder.suggest(info.getProfile().name());
                                            }
                                        }
                                        return builder.buildFuture();
                                    })
                                    .executes(ctx -> {
                                        String targetName = StringArgumentType.getString(ctx, "player");
                                        Minecraft mc = Minecraft.getInstance();
                                        TeamManager tm = TeamManager.getInstance();

                                        // Same in-team check as the no-argument form, done before
                                        // the invite lookup.
                                        if (tm.isInTeam()) {
                                            ctx.getSource().sendFeedback(
                                                    Component.literal("[BrireNo] ").withStyle(ChatFormatting.GOLD)
                                                            .append(Component.literal("You are already in a team!").withStyle(ChatFormatting.RED))
                                            );
                                            return 0;
                                        }

                                        // Only a name TeamManager holds as a pending invite can be
                                        // accepted; how names are matched is up to
                                        // hasPendingInvite.
                                        if (!tm.hasPendingInvite(targetName)) {
                                            ctx.getSource().sendFeedback(
                                                    Component.literal("[BrireNo] ").withStyle(ChatFormatting.GOLD)
                                                            .append(Component.literal("No pending invite from ").withStyle(ChatFormatting.RED))
                                                            .append(Component.literal(targetName).withStyle(ChatFormatting.YELLOW))
                                                            .append(Component.literal("!").withStyle(ChatFormatting.RED))
                                            );
                                            return 0;
                                        }

                                        // The team is formed with the name exactly as typed, and
                                        // that same string goes to sendAccept and the feedback.
                                        tm.formTeam(targetName);
                                        ChatProtocol.sendAccept(mc, targetName);

                                        ctx.getSource().sendFeedback(
                                                Component.literal("[BrireNo] ").withStyle(ChatFormatting.GOLD)
                                                        .append(Component.literal("Team formed with ").withStyle(ChatFormatting.GREEN))
                                                        .append(Component.literal(targetName).withStyle(ChatFormatting.YELLOW))
                                                        .append(Component.literal("! Press your pull key to send alarm.").withStyle(ChatFormatting.GREEN))
                                        );
                                        return 1;
                                    })
                            )
                    )
                    // 3. Leave subcommand: /pteam leave
                    .then(ClientCommands.literal("leave")
                            .executes(ctx -> {
                                Minecraft mc = Minecraft.getInstance();
                                TeamManager tm = TeamManager.getInstance();

                                // Leaving requires a current team; otherwise nothing is sent.
                                if (!tm.isInTeam()) {
                                    ctx.getSource().sendFeedback(
                                            Component.literal("[BrireNo] ").withStyle(ChatFormatting.GOLD)
                                                    .append(Component.literal("You are not currently in a team!").withStyle(ChatFormatting.RED))
                                    );
                                    return 0;
                                }

                                // Read before leaveTeam runs so the feedback can still name the
                                // former teammate.
                                String mateName = tm.getTeammate();
                                // The leave message goes out while TeamManager still holds the
                                // team; sendLeave takes no name, and leaveTeam comes only after
                                // it.
                                ChatProtocol.sendLeave(mc);
                                tm.leaveTeam();

                                ctx.getSource().sendFeedback(
                                        Component.literal("[BrireNo] ").withStyle(ChatFormatting.GOLD)
                                                .append(Component.literal("You left the team with ").withStyle(ChatFormatting.YELLOW))
                                                .append(Component.literal(mateName).withStyle(ChatFormatting.RED))
                                                .append(Component.literal(".").withStyle(ChatFormatting.YELLOW))
                                );
                                return 1;
                            })
                    )
                    // 4. Status subcommand: /pteam status
                    .then(ClientCommands.literal("status")
                            .executes(ctx -> {
                                // Status only reads TeamManager and returns 1 in both branches,
                                // since reporting no team is not a failure.
                                TeamManager tm = TeamManager.getInstance();
                                if (tm.isInTeam()) {
                                    ctx.getSource().sendFeedback(
                                            Component.literal("[BrireNo] ").withStyle(ChatFormatting.GOLD)
                                                    .append(Component.literal("Teammate: ").withStyle(ChatFormatting.GREEN))
                                                    .append(Component.literal(tm.getTeammate()).withStyle(ChatFormatting.YELLOW))
                                    );
                                } else {
                                    ctx.getSource().sendFeedback(
                                            Component.literal("[BrireNo] ").withStyle(ChatFormatting.GOLD)
                                                    .append(Component.literal("You are not currently in a team.").withStyle(ChatFormatting.GRAY))
                                    );
                                }
                                return 1;
                            })
                    )
            );
        });
    }
}
