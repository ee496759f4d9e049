// Stand-in for Minecraft, which cannot be had here: the formats the mod uses. The stand-in's text output carries no formatting.
package net.minecraft;

public enum ChatFormatting {
    DARK_RED, RED, GOLD, YELLOW, GREEN, AQUA, GRAY, WHITE, BOLD
}
