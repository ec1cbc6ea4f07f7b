/*
 * Declares the search settings on one shared Forge builder: the delay range, creative bypass,
 * cancel rules, sneak modifiers, sound volumes and mob hearing radius. Static initializers run in
 * declaration order, so SPEC must stay last to include every value defined before it.
 */
package me.lanralio.ContainerSearching;

import net.minecraftforge.common.ForgeConfigSpec;

public class Config {
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    /**
     * Default 1 second, allowed from 0 to 600; MAX_DELAY uses the same range, so nothing here
     * stops a max below the min.
     */
    public static final ForgeConfigSpec.IntValue MIN_DELAY = BUILDER
            .comment("Minimum delay in seconds for searching (inclusive)")
            .defineInRange("minDelaySeconds", 1, 0, 600);

    // Upper bound must be >= MIN_DELAY to be meaningful.
    public static final ForgeConfigSpec.IntValue MAX_DELAY = BUILDER
            .comment("Maximum delay in seconds for searching (inclusive). If lower than minDelaySeconds, minDelaySeconds is used.")
            .defineInRange("maxDelaySeconds", 4, 0, 600);

    public static final ForgeConfigSpec.ConfigValue<Boolean> CREATIVE_BYPASS = BUILDER
            .comment("If true, players in Creative mode skip the search delay entirely and open loot containers instantly")
            .define("creativeBypass", true);

    /**
     * A fractional block distance from 0 to 16; the default 0.4 is less than half a block.
     */
    public static final ForgeConfigSpec.DoubleValue MOVEMENT_TOLERANCE = BUILDER
            .comment("How far, in blocks, a player may move from where the search started before it is cancelled")
            .defineInRange("movementToleranceBlocks", 0.4D, 0.0D, 16.0D);

    public static final ForgeConfigSpec.ConfigValue<Boolean> CANCEL_ON_DAMAGE = BUILDER
            .comment("If true, taking damage interrupts an active search")
            .define("cancelOnDamage", true);

    /**
     * The lower bound of 1.0 means sneaking can never make a search shorter; at the default 1.5, a
     * 4-second search would take 6 seconds.
     */
    public static final ForgeConfigSpec.DoubleValue SNEAK_TIME_MULTIPLIER = BUILDER
            .comment("Search-time multiplier while sneaking. Values above 1 make quiet searches slower")
            .defineInRange("sneakTimeMultiplier", 1.5D, 1.0D, 10.0D);

    public static final ForgeConfigSpec.DoubleValue NORMAL_SOUND_VOLUME = BUILDER
            .comment("Search sound volume while not sneaking")
            .defineInRange("normalSoundVolume", 1.0D, 0.0D, 4.0D);

    /**
     * Both volumes range from 0 to 4; the sneak default of 0.3 against the normal 1.0 makes
     * sneaking searches quieter.
     */
    public static final ForgeConfigSpec.DoubleValue SNEAK_SOUND_VOLUME = BUILDER
            .comment("Search sound volume while sneaking. Mobs can still detect quiet searches")
            .defineInRange("sneakSoundVolume", 0.3D, 0.0D, 4.0D);

    /**
     * A whole number of blocks from 0 to 64, default 16.
     */
    public static final ForgeConfigSpec.IntValue NORMAL_MOB_HEARING_RADIUS = BUILDER
            .comment("Radius in blocks in which hostile mobs detect a normal search")
            .defineInRange("normalMobHearingRadius", 16, 0, 64);

    public static final ForgeConfigSpec SPEC = BUILDER.build();
}
