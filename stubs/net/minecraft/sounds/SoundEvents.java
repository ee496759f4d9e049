// Stand-in for Minecraft, which cannot be had here: the sound the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;

public class SoundEvents {
    public static final Holder<SoundEvent> NOTE_BLOCK_PLING =
            new Holder<>(new SoundEvent(Identifier.fromNamespaceAndPath("minecraft", "block.note_block.pling")));
}
