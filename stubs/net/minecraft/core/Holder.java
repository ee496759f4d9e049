// Stand-in for Minecraft, which cannot be had here: a reference to a registered value.
package net.minecraft.core;

public record Holder<T>(T value) {
}
