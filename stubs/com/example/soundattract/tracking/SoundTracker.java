// Stand-in for the Sound Attract mod: its sound tracker, which prints what it is given.
package com.example.soundattract.tracking;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;

public class SoundTracker {
    public static void addSound(SoundEvent sound, BlockPos pos, String dimension, double range, double weight, int lifetimeTicks) {
        System.out.println("soundattract tracks " + sound.location() + " at " + pos + " in " + dimension
                + " range " + range + " weight " + weight + " for " + lifetimeTicks + " ticks");
    }
}
