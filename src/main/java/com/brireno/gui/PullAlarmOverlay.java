/*
 * Shows a five-second pull alarm: a pulsing red card with the sender's name, a shrinking time bar
 * and a countdown, plus a note-block ding repeated every 250 ms. All state is held in static
 * fields, so only one alarm runs at a time and a new trigger restarts it. triggerAlarm starts the
 * alarm and plays the first note. tickSound plays the later notes and render draws the card. Each
 * of those two clears the active flag once more than 5000 ms have passed since the start.
 */
package com.brireno.gui;

import com.brireno.config.PearlConfig;

import net.minecraft.ChatFormatting;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;

public class PullAlarmOverlay {
    private static boolean active = false;
    private static String senderName = "";
    /**
     * Wall-clock start of the current alarm; tickSound and render both measure elapsed time from
     * it.
     */
    private static long startTime = 0L;
    private static long lastSoundTime = 0L;
    /**
     * Counts notes played in this alarm; its parity picks the pitch.
     */
    private static int soundCounter = 0;
    private static final long DURATION_MS = 5000L;
    private static final long SOUND_INTERVAL_MS = 250L;

    /**
     * Calling this during a running alarm resets the timer, the sender name and the pitch sequence
     * rather than queuing a second alarm.
     */
    public static void triggerAlarm(String from) {
        active = true;
        senderName = from;
        startTime = System.currentTimeMillis();
        lastSoundTime = startTime;
        soundCounter = 0;
        playNoteDing();
    }

    public static void tickSound() {
        if (!active) return;

        long now = System.currentTimeMillis();
        if (now - startTime > DURATION_MS) {
            active = false;
            return;
        }

        // Plays at most one note per call, so the 250 ms spacing holds only if tickSound runs at
        // least that often. lastSoundTime takes the call time, so late calls stretch the gap.
        if (now - lastSoundTime >= SOUND_INTERVAL_MS) {
            playNoteDing();
            lastSoundTime = now;
        }
    }

    private static void playNoteDing() {
        // The setting is read on every note, so turning sound off mid-alarm silences the rest;
        // skipped notes do not advance soundCounter.
        if (!PearlConfig.soundEnabled) return;
        Minecraft client = Minecraft.getInstance();
        if (client == null || client.getSoundManager() == null) return;
        
        // Alternate between two pitches on successive notes
        float pitch = (soundCounter % 2) == 0 ? 1.6f : 2.0f;
        soundCounter++;
        
        client.getSoundManager().play(SimpleSoundInstance.forUI(
                SoundEvents.NOTE_BLOCK_PLING.value(), pitch, PearlConfig.soundVolume));
    }

    public static void render(GuiGraphicsExtractor extractor, DeltaTracker tickCounter) {
        if (!active) return;

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > DURATION_MS) {
            active = false;
            return;
        }

        Minecraft client = Minecraft.getInstance();
        // With no player in the world nothing is drawn, but the alarm keeps timing and can expire
        // meanwhile.
        if (client.player == null) return;

        int screenWidth = client.getWindow().getGuiScaledWidth();
        int screenHeight = client.getWindow().getGuiScaledHeight();

        // Alarm progress (0.0 to 1.0 over 5 seconds)
        float progress = elapsed / (float) DURATION_MS;
        
        // sin(elapsed * 0.012) completes one cycle every 2π / 0.012 ≈ 524 ms.
        float pulseIntensity = (float) (Math.sin(elapsed * 0.012) * 0.5 + 0.5); // pulse red 0.0 to 1.0

        int cardWidth = 240;
        int cardHeight = 62;
        int cardX = (screenWidth - cardWidth) / 2;
        // The card sits a sixth of the way down the screen but no higher than y=25; on a 240-tall
        // scaled screen that gives y=40.
        int cardY = Math.max(25, screenHeight / 6);

        // 1. Dark translucent backdrop card with pulsing red border
        int bgAlpha = 220; // Mostly opaque
        int bgColor = (bgAlpha << 24) | 0x120808; // Sleek dark red/black
        // Alpha 240, green and blue fixed at 0x22, red swinging from 180 at pulse 0 to 255 at
        // pulse 1.
        int borderColor = (240 << 24) | ((int) (180 + 75 * pulseIntensity) << 16) | (0x22 << 8) | 0x22; // Glowing red border

        // Draw card background
        extractor.fillGradient(cardX, cardY, cardX + cardWidth, cardY + cardHeight, bgColor, (bgAlpha << 24) | 0x1E0D0D);
        
        // Card borders (2px width)
        extractor.fill(cardX, cardY, cardX + cardWidth, cardY + 2, borderColor); // Top
        extractor.fill(cardX, cardY + cardHeight - 2, cardX + cardWidth, cardY + cardHeight, borderColor); // Bottom
        extractor.fill(cardX, cardY, cardX + 2, cardY + cardHeight, borderColor); // Left
        extractor.fill(cardX + cardWidth - 2, cardY, cardX + cardWidth, cardY + cardHeight, borderColor); // Right

        // 2. Title alert text
        Component title = Component.literal("◆ ").withStyle(ChatFormatting.DARK_RED, ChatFormatting.BOLD)
                .append(Component.literal("PULL MY PEARL! ").withStyle(ChatFormatting.RED, ChatFormatting.BOLD))
                .append(Component.literal("◆").withStyle(ChatFormatting.DARK_RED, ChatFormatting.BOLD));
        extractor.centeredText(client.font, title, screenWidth / 2, cardY + 8, 0xFFFF3333);

        // 3. Sender name between guillemets
        Component senderText = Component.literal("» ").withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD)
                .append(Component.literal(senderName.toUpperCase()).withStyle(ChatFormatting.WHITE, ChatFormatting.BOLD))
                .append(Component.literal(" «").withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD));
        extractor.centeredText(client.font, senderText, screenWidth / 2, cardY + 24, 0xFFFFFFFF);

        // 4. Remaining-time bar (thin line near the bottom)
        int barMargin = 16;
        int barX = cardX + barMargin;
        int barY = cardY + 44;
        // The bar spans 240 - 2 * 16 = 208 pixels inside the card.
        int barWidth = cardWidth - barMargin * 2;
        int barHeight = 4;

        // Background track
        extractor.fill(barX, barY, barX + barWidth, barY + barHeight, 0xAA331111);
        
        // Fill shrinks as the remaining time runs out
        int fillWidth = (int) (barWidth * (1.0f - progress));
        if (fillWidth > 0) {
            int fillColor = pulseIntensity > 0.5f ? 0xFFFF3333 : 0xFFFF5555;
            extractor.fill(barX, barY, barX + fillWidth, barY + barHeight, fillColor);
        }

        // Countdown timer (e.g. "3.4s")
        float remaining = Math.max(0.0f, (DURATION_MS - elapsed) / 1000.0f);
        Component timerText = Component.literal(String.format("%.1fs", remaining)).withStyle(ChatFormatting.YELLOW);
        extractor.centeredText(client.font, timerText, screenWidth / 2, cardY + 50, 0xFFFFAA00);
    }

    /**
     * Reports the flag as stored; an expired alarm stays active until tickSound or render next
     * runs.
     */
    public static boolean isActive() {
        return active;
    }
}
