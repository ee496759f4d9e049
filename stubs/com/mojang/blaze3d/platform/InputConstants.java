// Stand-in for Minecraft, which cannot be had here: keys, by their GLFW codes.
package com.mojang.blaze3d.platform;

import net.minecraft.network.chat.Component;

public class InputConstants {
    public enum Type {
        KEYSYM;

        public Key getOrCreate(int keyCode) {
            return new Key(keyCode);
        }
    }

    public record Key(int value) {
        /** A printable key (GLFW codes 32 to 96) shows as its character, any other as its code. */
        public Component getDisplayName() {
            return Component.literal(value >= 32 && value <= 96 ? String.valueOf((char) value) : String.valueOf(value));
        }
    }
}
