// Stand-in for Minecraft, which cannot be had here: the frame's timing, which the mod does not read.
package net.minecraft.client;

public interface DeltaTracker {
}
