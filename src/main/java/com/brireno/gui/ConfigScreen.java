/*
 * Builds the mod's settings menu. It has a button that captures a new pull key, a sound toggle, a
 * volume cycler, an alarm preview, a Leave Team button shown only while in a team, and Done. Each
 * setting change is written to the static PearlConfig fields and saved at once. Key capture takes
 * two steps: clicking the key button sets listeningForPullKey, and the next keyPressed call
 * consumes the key. Closing, Done and leaving a team all go through setScreenAndShow; leaving
 * rebuilds this screen so the team button matches the new state.
 */
package com.brireno.gui;

import com.mojang.blaze3d.platform.InputConstants;
import com.brireno.BrireNoClient;
import com.brireno.config.PearlConfig;
import com.brireno.network.ChatProtocol;
import com.brireno.team.TeamManager;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

public class ConfigScreen extends Screen {
    private final Screen parent;
    /**
     * True between a click on the key button and the next key press; while set, keyPressed
     * swallows every key instead of passing it on.
     */
    private boolean listeningForPullKey = false;
    private Button pullKeyButton;

    public ConfigScreen(Screen parent) {
        super(Component.literal("Pull My Pearl Settings"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        // Buttons are stacked 26 pixels apart from y=45, each 200 wide and centred on the screen;
        // Done is pinned 35 pixels above the bottom.
        int centerX = width / 2;
        int startY = 45;

        // 1. Pearl pull key binding
        this.pullKeyButton = this.addRenderableWidget(Button.builder(Component.empty(), btn -> {
            listeningForPullKey = true;
            btn.setMessage(Component.literal("> Press Any Key <").withStyle(ChatFormatting.RED, ChatFormatting.BOLD));
        }).bounds(centerX - 100, startY, 200, 20).build());
        // The builder gives the key button an empty label, so this fills it with the current key
        // before the first render.
        updatePullKeyButton();

        // 2. Sound Alarm Toggle
        this.addRenderableWidget(Button.builder(
                Component.literal("Sound: ").append(Component.literal(PearlConfig.soundEnabled ? "ON" : "OFF")
                        .withStyle(PearlConfig.soundEnabled ? ChatFormatting.GREEN : ChatFormatting.RED)),
                btn -> {
                    PearlConfig.soundEnabled = !PearlConfig.soundEnabled;
                    PearlConfig.save();
                    btn.setMessage(Component.literal("Sound: ").append(
                            Component.literal(PearlConfig.soundEnabled ? "ON" : "OFF")
                                    .withStyle(PearlConfig.soundEnabled ? ChatFormatting.GREEN : ChatFormatting.RED)
                    ));
                }
        ).bounds(centerX - 100, startY + 26, 200, 20).build());

        // 3. Volume adjustment
        this.addRenderableWidget(Button.builder(
                Component.literal("Volume: " + String.format("%.0f%%", PearlConfig.soundVolume * 100.0f)),
                btn -> {
                    // Cycles the volume in quarter steps: 0.25, 0.5, 0.75, 1.0, then 1.25 exceeds
                    // 1.05 and wraps to 0.25. A stored value off that grid, such as 0.1, steps
                    // 0.35, 0.6, 0.85, then 1.1 wraps to 0.25.
                    PearlConfig.soundVolume += 0.25f;
                    if (PearlConfig.soundVolume > 1.05f) {
                        PearlConfig.soundVolume = 0.25f;
                    }
                    PearlConfig.save();
                    btn.setMessage(Component.literal("Volume: " + String.format("%.0f%%", PearlConfig.soundVolume * 100.0f)));
                }
        ).bounds(centerX - 100, startY + 52, 200, 20).build());

        // 4. Trigger simulation for sound preview and visual test
        this.addRenderableWidget(Button.builder(
                Component.literal("Test Alarm Preview").withStyle(ChatFormatting.YELLOW),
                btn -> {
                    // Runs the alarm locally with the sender name Preview; nothing is sent to a
                    // teammate.
                    PullAlarmOverlay.triggerAlarm("Preview");
                }
        ).bounds(centerX - 100, startY + 78, 200, 20).build());

        // 5. Team Disband / Leave Button
        TeamManager manager = TeamManager.getInstance();
        if (manager.isInTeam()) {
            this.addRenderableWidget(Button.builder(
                    Component.literal("Leave Team (" + manager.getTeammate() + ")").withStyle(ChatFormatting.RED),
                    btn -> {
                        // sendLeave reads the teammate from TeamManager and does nothing when no
                        // team is recorded, so it is called first, while the team is still
                        // recorded, and leaveTeam runs after.
                        ChatProtocol.sendLeave(this.minecraft);
                        manager.leaveTeam();
                        if (this.minecraft != null) {
                            // Opens a fresh screen with the same parent, so init runs again and
                            // re-checks isInTeam before adding the Leave Team button.
                            this.minecraft.setScreenAndShow(new ConfigScreen(parent));
                        }
                    }
            ).bounds(centerX - 100, startY + 104, 200, 20).build());
        }

        // 6. Done / Return
        this.addRenderableWidget(Button.builder(Component.literal("Done"), btn -> {
            if (this.minecraft != null) {
                this.minecraft.setScreenAndShow(this.parent);
            }
        }).bounds(centerX - 100, height - 35, 200, 20).build());
    }

    @Override
    public boolean keyPressed(KeyEvent input) {
        int keyCode = input.key();
        if (listeningForPullKey) {
            // Escape cancels the capture and restores the previous label instead of becoming the
            // pull key.
            if (keyCode == 256) { // GLFW.GLFW_KEY_ESCAPE
                listeningForPullKey = false;
                updatePullKeyButton();
                return true;
            }
            // Any other key code becomes the binding: it is stored in the config, passed to
            // BrireNoClient.updatePullKey, then saved.
            PearlConfig.pullKeyCode = keyCode;
            BrireNoClient.updatePullKey(keyCode);
            PearlConfig.save();
            listeningForPullKey = false;
            updatePullKeyButton();
            return true;
        }
        // Outside capture, normal screen handling applies, where Escape leads to onClose.
        return super.keyPressed(input);
    }

    private void updatePullKeyButton() {
        if (pullKeyButton != null) {
            // Resolves the stored code as a keyboard key and uses that key's display name for the
            // label.
            String keyName = InputConstants.Type.KEYSYM.getOrCreate(PearlConfig.pullKeyCode).getDisplayName().getString();
            pullKeyButton.setMessage(Component.literal("Pearl Pull Key: ").append(
                    Component.literal("[" + keyName + "]").withStyle(ChatFormatting.YELLOW)
            ));
        }
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor extractor, int mouseX, int mouseY, float delta) {
        // The title is drawn after super so it sits over the background and widgets.
        super.extractRenderState(extractor, mouseX, mouseY, delta);
        extractor.centeredText(this.font,
                Component.literal("Pull My Pearl Settings").withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD),
                width / 2, 16, 0xFFFFAA00);
    }

    @Override
    public void onClose() {
        // Returns to the screen that opened this one rather than closing straight to the game.
        if (this.minecraft != null) {
            this.minecraft.setScreenAndShow(this.parent);
        }
    }
}
