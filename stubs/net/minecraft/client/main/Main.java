// Stand-in for the game and its mod loader, which cannot be had here. It does the host's part: it
// loads the mod through its fabric.mod.json, joins a world, and feeds the mod what a player types
// on standard input, one line at a time, printing what the game would show.
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.brigadier.CommandDispatcher;
import com.terraformersmc.modmenu.api.ModMenuApi;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays the host for the mod in place of the game's launcher. It takes paired arguments, throwing
 * on an unknown one, then reads the entrypoints of fabric.mod.json, builds each listed class
 * through its no-argument constructor and runs the client initializers before any player or
 * command exists. Next it puts the local player first on the player list and registers the client
 * commands, so only listeners added during initialization take part. Each line from standard input
 * goes to play and is followed by one tick, and wait ticks every 50 milliseconds, whereas the game
 * ticks on its own clock. A slash command that matches no client command by its first word goes to
 * the server, and a chat line shows only if every allow listener agrees.
 */
public class Main {
    private static final Minecraft client = Minecraft.getInstance();
    private static final CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
    private static final FabricClientCommandSource source = new FabricClientCommandSource();
    private static JsonObject entrypoints;

    public static void main(String[] args) throws Exception {
        String username = "Player";
        List<PlayerInfo> listed = new ArrayList<>();
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--username" -> username = args[i + 1];
                case "--players" -> {
                    for (String name : args[i + 1].split(",")) listed.add(new PlayerInfo(new GameProfile(name)));
                }
                case "--gameDir" -> FabricLoader.getInstance().gameDir = Path.of(args[i + 1]);
                default -> throw new IllegalArgumentException("Unknown argument " + args[i]);
            }
        }

        try (Reader reader = new InputStreamReader(Main.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
        }
        for (Object entrypoint : create("client")) ((ClientModInitializer) entrypoint).onInitializeClient();

        // Joining a world: the server lists the local player with the others.
        listed.add(0, new PlayerInfo(new GameProfile(username)));
        client.player = new LocalPlayer(username, new ClientPacketListener(listed));
        ClientCommandRegistrationCallback.EVENT.listeners().forEach(listener -> listener.register(dispatcher, null));

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            play(line);
            tick();
        }
    }

    /** One line of input, as in the README. */
    private static void play(String line) throws Exception {
        String word = line.split(" ", 2)[0];
        String rest = line.substring(word.length()).strip();
        if (word.startsWith("/")) {
            String command = line.substring(1);
            if (dispatcher.getRoot().child(command.split(" ")[0]) == null) {
                client.getConnection().sendCommand(command);
                return;
            }
            try {
                dispatcher.execute(command, source);
            } catch (IllegalArgumentException e) {
                client.player.sendSystemMessage(Component.literal(e.getMessage()));
            }
            return;
        }
        switch (word) {
            case "tab" -> System.out.println("[SUGGEST] " + String.join(", ",
                    dispatcher.getCompletionSuggestions(line.substring(Math.min(4, line.length())).replaceFirst("^/", ""), source)));
            case "chat", "game" -> {
                // A player's chat line names its sender first: chat <player> <text>.
                String[] chat = rest.split(" ", 2);
                Component message = Component.literal(word.equals("chat") ? chat[chat.length - 1] : rest);
                boolean allowed = word.equals("chat")
                        ? ClientReceiveMessageEvents.ALLOW_CHAT.listeners().stream().allMatch(listener ->
                                listener.allowReceiveChatMessage(message, null, new GameProfile(chat[0]), null, Instant.now()))
                        : ClientReceiveMessageEvents.ALLOW_GAME.listeners().stream().allMatch(listener ->
                                listener.allowReceiveGameMessage(message, false));
                if (allowed) client.player.sendSystemMessage(message);
            }
            case "key" -> {
                int code = rest.length() == 1 ? Character.toUpperCase(rest.charAt(0)) : Integer.parseInt(rest);
                if (client.screen != null) {
                    client.screen.keyPressed(new KeyEvent(code));
                } else {
                    KeyMapping.click(InputConstants.Type.KEYSYM.getOrCreate(code));
                }
            }
            case "click" -> {
                Button button = client.screen == null ? null : client.screen.renderables.stream()
                        .filter(b -> b.getMessage().getString().startsWith(rest)).findFirst().orElse(null);
                if (button == null) {
                    System.out.println("[ERROR] No button \"" + rest + "\" on the screen");
                } else {
                    button.onPress();
                }
            }
            case "modmenu" -> {
                for (Object entrypoint : create("modmenu")) {
                    client.setScreenAndShow(((ModMenuApi) entrypoint).getModConfigScreenFactory().create(client.screen));
                }
            }
            case "render" -> {
                GuiGraphicsExtractor extractor = new GuiGraphicsExtractor();
                HudElementRegistry.elements().forEach(element -> element.render(extractor, new DeltaTracker() { }));
                if (client.screen != null) client.screen.extractRenderState(extractor, 0, 0, 0f);
                System.out.println("[FRAME] end");
            }
            case "wait" -> {
                long end = System.currentTimeMillis() + Long.parseLong(rest);
                while (System.currentTimeMillis() < end) {
                    Thread.sleep(50);
                    tick();
                }
            }
            case "" -> { }
            default -> System.out.println("[ERROR] Unknown input: " + line);
        }
    }

    private static void tick() {
        ClientTickEvents.END_CLIENT_TICK.listeners().forEach(listener -> listener.onEndTick(client));
    }

    /** The mod's entrypoints of one kind, created as the loader does. */
    private static List<Object> create(String kind) throws ReflectiveOperationException {
        List<Object> created = new ArrayList<>();
        if (entrypoints.has(kind)) {
            for (JsonElement name : entrypoints.getAsJsonArray(kind)) {
                created.add(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance());
            }
        }
        return created;
    }
}
