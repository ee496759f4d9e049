/*
 * Drives the mod end to end: each test starts fresh games through Game.play with a script of typed
 * lines and checks the printed lines, which record lines the client sends, local chat, screens,
 * sounds and drawn frames. The script verbs stand for key presses, slash commands, chat from a
 * named sender, game messages, tab completion, button clicks, waits and renders. Team messages
 * travel as /msg whispers of the form [PMP:VERB:sender:recipient], and one that is acted on never
 * shows in the chat.
 */
package com.brireno;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Path;
import java.util.List;

import static com.brireno.Game.play;
import static com.brireno.Game.texts;
import static com.brireno.Game.writeConfig;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Each job of the mod, started through the stand-in launcher and driven by what a player types. */
class JobsTest {
    private static final String MOD = "[CHAT] [BrireNo] ";
    private static final String NOT_IN_TEAM = MOD + "You are not in a team! Use /pteam invite <player> to form a team.";
    private static final String INVITE_SENT = "[SENT] /msg Bob [PMP:INVITE:Alice:Bob]";
    private static final String INVITE_SHOWN = MOD + "Team invite sent to Bob! Waiting for them to accept.";
    private static final String BOB_ACCEPTED = MOD + "Bob accepted your team invite! Team formed. Press your pull key to send alarm.";
    private static final String SETTINGS = "[SCREEN] Pull My Pearl Settings";

    /**
     * Each test gets a fresh directory, so a config written or saved in one test never reaches
     * another.
     */
    @TempDir
    Path dir;

    @Test
    void startLoadsTheConfigAndRegistersKeysCommandsFiltersAndTicks() throws Exception {
        // 72 is the code of H, so once the file is read H is the pull key and gives the
        // not-in-team notice while G prints nothing; plain chat and game lines pass through
        // unchanged.
        writeConfig(dir, "{\"pullKeyCode\": 72}");
        assertEquals(List.of(NOT_IN_TEAM, SETTINGS, "[SCREEN] none",
                        MOD + "You are not currently in a team.", "[CHAT] hello", "[CHAT] hi"),
                play(dir, "key G", "key H", "key 344", "key 256", "/pteam status", "chat Bob hello", "game hi"));
    }

    @Test
    void inviteSendsTheInviteAndRefusesYourselfAndWhileInATeam() throws Exception {
        // The invite is refused for aLiCe, so the self check ignores case; Bob's accept counts in
        // the whisper form, and a further invite is refused while in the team.
        assertEquals(List.of("[SUGGEST] Bob, Carol",
                        MOD + "You cannot invite yourself!",
                        INVITE_SENT, INVITE_SHOWN,
                        BOB_ACCEPTED,
                        MOD + "You are already in a team with Bob. Leave your current team first."),
                play(dir, "tab /pteam invite ", "/pteam invite aLiCe", "/pteam invite Bob",
                        "chat Bob Bob whispers to you: [PMP:ACCEPT:Bob:Alice]", "/pteam invite Carol"));
    }

    @Test
    void acceptJoinsTheLatestInvite() throws Exception {
        // With invites pending from Bob by chat and Carol by game message, plain accept joins
        // Carol, the later one; an invite arriving once in a team is still announced, but
        // accepting it is refused.
        assertEquals(List.of(MOD + "No pending team invites to accept!",
                        MOD + "Bob invited you to their team! Type /pteam accept to join.",
                        MOD + "Carol invited you to their team! Type /pteam accept to join.",
                        "[SENT] /msg Carol [PMP:ACCEPT:Alice:Carol]",
                        MOD + "Team formed with Carol! Press your pull key to send alarm.",
                        MOD + "Bob invited you to their team! Type /pteam accept to join.",
                        MOD + "You are already in a team!"),
                play(dir, "/pteam accept", "chat Bob [PMP:INVITE:Bob:Alice]", "game [PMP:INVITE:Carol:Alice]",
                        "/pteam accept", "chat Bob [PMP:INVITE:Bob:Alice]", "/pteam accept"));
    }

    @Test
    void acceptNamedJoinsOnlyThatPlayersInvite() throws Exception {
        // Accept with a name needs a pending invite from that very player: Bob has none, Carol's
        // forms the team, and repeating it is refused because a team exists.
        assertEquals(List.of(MOD + "Carol invited you to their team! Type /pteam accept to join.",
                        "[SUGGEST] Carol, Alice, Bob",
                        MOD + "No pending invite from Bob!",
                        "[SENT] /msg Carol [PMP:ACCEPT:Alice:Carol]",
                        MOD + "Team formed with Carol! Press your pull key to send alarm.",
                        MOD + "You are already in a team!"),
                play(dir, "chat Carol [PMP:INVITE:Carol:Alice]", "tab /pteam accept ", "/pteam accept Bob",
                        "/pteam accept Carol", "/pteam accept Carol"));
    }

    @Test
    void leaveTellsTheTeammateAndStatusNamesThem() throws Exception {
        // Leaving with no team is refused; leaving a team whispers LEAVE to the teammate, after
        // which status reports no team.
        assertEquals(List.of(MOD + "You are not currently in a team!", INVITE_SENT, INVITE_SHOWN, BOB_ACCEPTED, MOD + "Teammate: Bob",
                        "[SENT] /msg Bob [PMP:LEAVE:Alice:Bob]", MOD + "You left the team with Bob.",
                        MOD + "You are not currently in a team."),
                play(dir, "/pteam leave", "/pteam invite Bob", "chat Bob [PMP:ACCEPT:Bob:Alice]", "/pteam status", "/pteam leave",
                        "/pteam status"));
    }

    @Test
    void protocolLinesAreActedOnAndHiddenWhileOrdinaryMessagesShow() throws Exception {
        // Bob's accept as a game message forms the team; his LEAVE in whisper form ends it and
        // shows only the notice, while "<Bob> hi" shows as normal chat.
        assertEquals(List.of(INVITE_SENT, INVITE_SHOWN, BOB_ACCEPTED, "[CHAT] <Bob> hi", MOD + "Bob left the team.",
                        MOD + "You are not currently in a team."),
                play(dir, "/pteam invite Bob", "game [PMP:ACCEPT:Bob:Alice]",
                        "chat Bob <Bob> hi", "chat Bob Bob whispers to you: [PMP:LEAVE:Bob:Alice]", "/pteam status"));
    }

    @Test
    void protocolIgnoresOwnEchoesLinesForOthersMalformedLinesForgedSendersAndNonTeammates() throws Exception {
        // Lines for someone else, cut short, missing the recipient or with an unknown verb stay
        // visible as plain chat, as does Carol's PULL in Bob's name; Alice's own echo and Carol's
        // ACCEPT, LEAVE and PULL vanish without effect, so status still names Bob and the last
        // render draws nothing.
        assertEquals(List.of("[CHAT] [PMP:INVITE:Carol:Bob]", "[CHAT] [PMP:INVITE:Carol",
                        "[CHAT] [PMP:INVITE:Carol]", "[CHAT] [PMP:WAVE:Carol:Alice]", INVITE_SENT, INVITE_SHOWN,
                        BOB_ACCEPTED, "[CHAT] <Carol> [PMP:PULL:Bob:Alice]", MOD + "Teammate: Bob", "[FRAME] end"),
                play(dir, "chat Alice You whisper to Bob: [PMP:INVITE:Alice:Bob]", "chat Carol [PMP:INVITE:Carol:Bob]",
                        "chat Carol [PMP:INVITE:Carol", "chat Carol [PMP:INVITE:Carol]", "chat Carol [PMP:WAVE:Carol:Alice]",
                        "/pteam invite Bob", "chat Bob [PMP:ACCEPT:Bob:Alice]", "chat Carol [PMP:ACCEPT:Carol:Alice]",
                        "chat Carol <Carol> [PMP:PULL:Bob:Alice]", "game [PMP:LEAVE:Carol:Alice]",
                        "chat Carol [PMP:PULL:Carol:Alice]", "/pteam status", "render"));
    }

    @Test
    void pullKeySendsToTheTeammateOncePerFiveSeconds() throws Exception {
        List<String> shown = play(dir, "key G", "/pteam invite Bob", "chat Bob [PMP:ACCEPT:Bob:Alice]", "key G", "key G",
                "wait 5000", "key G");
        String sent = "[SENT] /msg Bob [PMP:PULL:Alice:Bob]";
        String confirmed = MOD + "Pearl pull alarm sent to Bob!";
        assertEquals(List.of(NOT_IN_TEAM, INVITE_SENT, INVITE_SHOWN, BOB_ACCEPTED, sent, confirmed), shown.subList(0, 6));
        // The time left depends on how soon the second press follows, so anything from 4.0s to
        // 5.9s passes; after the 5000 ms wait the third press sends again.
        assertTrue(shown.get(6).matches("\\Q" + MOD + "Alarm in progress! Please wait before sending again. (Cooldown: \\E[45]\\.\\ds\\)"), shown.get(6));
        assertEquals(List.of(sent, confirmed), shown.subList(7, shown.size()));
    }

    @Test
    void alarmShowsTheCardAndDingsForFiveSeconds() throws Exception {
        writeConfig(dir, "{\"soundVolume\": 0.5}");
        List<String> shown = play(dir, "/pteam invite Bob", "chat Bob [PMP:ACCEPT:Bob:Alice]",
                "chat Bob [PMP:PULL:Bob:Alice]", "wait 700", "render", "wait 4500", "render");
        // The sounds start at index 3, after the three team-forming lines, and end where the first
        // frame draws the card's gradient.
        List<String> dings = shown.subList(3, shown.indexOf("[DRAW] gradient 93,40 to 333,102 #DC120808 to #DC1E0D0D"));
        // Field 3 of "[SOUND] <id> pitch 1.6 volume 0.50" is the pitch, so this checks three dings
        // pitched 1.6, 2.0 and 1.6.
        assertEquals(List.of("1.6", "2.0", "1.6"), dings.stream().map(line -> line.split(" ")[3]).toList());
        assertTrue(dings.stream().allMatch(line -> line.endsWith(" volume 0.50")), dings.toString());
        List<String> card = texts(shown);
        assertEquals(List.of("◆ PULL MY PEARL! ◆", "» BOB «"), card.subList(0, 2));
        // Rendered about 0.7 s in, the card shows 4.0s to 4.4s of its five seconds left.
        assertTrue(card.get(2).matches("4\\.[0-4]s"), card.get(2));
        List<String> afterFiveSeconds = shown.subList(shown.indexOf("[FRAME] end") + 1, shown.size());
        // By about 5.2 s the card is gone, so the last frame draws nothing.
        assertTrue(afterFiveSeconds.stream().noneMatch(line -> line.startsWith("[DRAW]")), afterFiveSeconds.toString());
        assertEquals("[FRAME] end", shown.get(shown.size() - 1));

        // writeConfig replaces the file, so this start has sound off and default volume; no
        // [SOUND] line may appear.
        writeConfig(dir, "{\"soundEnabled\": false}");
        assertTrue(play(dir, "/pteam invite Bob", "chat Bob [PMP:ACCEPT:Bob:Alice]", "chat Bob [PMP:PULL:Bob:Alice]", "wait 600")
                .stream().noneMatch(line -> line.startsWith("[SOUND]")));
    }

    @Test
    void configKeyOpensTheSettingsScreen() throws Exception {
        List<String> shown = play(dir, "key 344", "render");
        assertEquals(SETTINGS, shown.get(0));
        // The defaults in drawing order: key G, sound on, full volume, with the title drawn last.
        assertEquals(List.of("Pearl Pull Key: [G]", "Sound: ON", "Volume: 100%", "Test Alarm Preview", "Done",
                "Pull My Pearl Settings"), texts(shown));
    }

    @Test
    void settingsScreenRebindsTogglesCyclesAndIsReadBackAtTheNextStart() throws Exception {
        // After the rebind ends on H, one Volume click turns 100% into 25%, which the preview's
        // ding at index 1 uses, and two more make 75%; key 256 then closes the screen, leaving G
        // doing nothing and H giving the not-in-team notice.
        List<String> shown = play(dir, "key 344", "click Pearl Pull Key", "key 256", "click Pearl Pull Key", "key H",
                "click Volume", "click Test Alarm Preview", "click Sound", "render",
                "click Volume", "click Volume", "render", "key 256", "key G", "key H");
        assertEquals("[SOUND] minecraft:block.note_block.pling pitch 1.6 volume 0.25", shown.get(1));
        assertEquals(List.of("◆ PULL MY PEARL! ◆", "» PREVIEW «"), texts(shown).subList(0, 2));
        assertTrue(texts(shown).containsAll(List.of("Pearl Pull Key: [H]", "Sound: OFF", "Volume: 25%", "Volume: 75%")));
        assertEquals(List.of("[SCREEN] none", NOT_IN_TEAM), shown.subList(shown.size() - 2, shown.size()));

        // A new start reads back H, off and 75%, so the screen saved the settings to the file.
        assertEquals(List.of("Pearl Pull Key: [H]", "Sound: OFF", "Volume: 75%"),
                texts(play(dir, "key 344", "render")).subList(0, 3));
    }

    @Test
    void settingsScreenLeavesTheTeamAndTellsTheTeammate() throws Exception {
        List<String> shown = play(dir, "/pteam invite Bob", "chat Bob [PMP:ACCEPT:Bob:Alice]", "key 344", "click Leave Team", "render",
                "click Done", "/pteam status");
        // Leave Team whispers LEAVE to Bob and the settings screen is shown again, now without
        // that button.
        assertEquals(List.of(INVITE_SENT, INVITE_SHOWN, BOB_ACCEPTED, SETTINGS, "[SENT] /msg Bob [PMP:LEAVE:Alice:Bob]",
                SETTINGS), shown.subList(0, 6));
        assertTrue(texts(shown).stream().noneMatch(text -> text.startsWith("Leave Team")));
        assertEquals(List.of("[SCREEN] none", MOD + "You are not currently in a team."),
                shown.subList(shown.size() - 2, shown.size()));
    }

    @Test
    void modMenuOpensTheSettingsOverTheCurrentScreen() throws Exception {
        // Mod Menu opens a second settings screen over the first, so the first Done returns to the
        // first one and the second closes it.
        assertEquals(List.of(SETTINGS, SETTINGS, SETTINGS, "[SCREEN] none"),
                play(dir, "key 344", "modmenu", "click Done", "click Done"));
    }
}
