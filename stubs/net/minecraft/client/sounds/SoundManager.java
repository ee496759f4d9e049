// Stand-in for Minecraft, which cannot be had here: there is no sound device here, so each sound played is printed.
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SimpleSoundInstance;

public class SoundManager {
    public void play(SimpleSoundInstance sound) {
        System.out.printf("[SOUND] %s pitch %.1f volume %.2f%n", sound.sound().location(), sound.pitch(), sound.volume());
    }
}
