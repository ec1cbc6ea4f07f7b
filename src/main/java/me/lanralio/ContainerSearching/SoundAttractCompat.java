/*
 * Forwards search sounds to the optional Sound Attract mod through reflection, so nothing links
 * against it directly. initialize looks up the tracker's static addSound method once and caches
 * the outcome. publishSearchSound calls that method and reports whether the call went through. A
 * failed call turns the integration off for all later calls.
 */
package me.lanralio.ContainerSearching;

import java.lang.reflect.Method;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.ModList;

final class SoundAttractCompat {
    private static final String MOD_ID = "soundattract";
    private static final double SEARCH_WEIGHT = 4.0D;
    /**
     * 40 ticks is two seconds at the game's usual 20 ticks per second.
     */
    private static final int SEARCH_LIFETIME_TICKS = 40;

    private static boolean initialized;
    private static boolean available;
    private static Method addSoundMethod;

    private SoundAttractCompat() {}

    static boolean publishSearchSound(SoundEvent sound, BlockPos pos, ResourceKey<Level> dimension, double range) {
        // A missing sound or a non-positive range is not sent, and false is returned.
        if (sound == null || range <= 0.0D || !initialize()) {
            return false;
        }
        try {
            // The target method is static, so the receiver is null; the dimension key is passed in
            // string form.
            addSoundMethod.invoke(null, sound, pos, dimension.m_135782_().toString(),
                    range, SEARCH_WEIGHT, SEARCH_LIFETIME_TICKS);
            return true;
        } catch (ReflectiveOperationException | RuntimeException exception) {
            // Disable the integration after the first failure and fall back to built-in hearing.
            ContainerSearchingMod.LOGGER.warn(
                    "Sound Attract integration failed; using built-in mob hearing instead.", exception);
            // initialized stays true, so later calls to initialize return this false without
            // retrying the lookup.
            available = false;
            return false;
        }
    }

    private static boolean initialize() {
        if (initialized) {
            return available;
        }
        // This is set before any check, so a missing mod or a failed lookup is attempted only
        // once.
        initialized = true;
        if (!ModList.get().isLoaded(MOD_ID)) {
            return false;
        }
        try {
            Class<?> trackerClass = Class.forName("com.example.soundattract.tracking.SoundTracker");
            addSoundMethod = trackerClass.getMethod("addSound", SoundEvent.class, BlockPos.class,
                    String.class, double.class, double.class, int.class);
            available = true;
            ContainerSearchingMod.LOGGER.info(
                    "Sound Attract compatibility enabled: normal searches use its sound tracker; quiet searches are excluded.");
        } catch (ReflectiveOperationException | LinkageError exception) {
            // Sound Attract is loaded but its tracker API could not be resolved.
            ContainerSearchingMod.LOGGER.warn(
                    "Sound Attract was detected but its compatible tracker API was unavailable.", exception);
        }
        return available;
    }
}
