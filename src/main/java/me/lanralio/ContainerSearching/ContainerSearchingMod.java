/*
 * Adds a timed search step before loot containers open on the server. A right-click on a container
 * that still has a loot table is cancelled and recorded as a SearchSession, keyed by player UUID
 * in ACTIVE_SEARCHES. The server tick checks each session, counts its ticks and alerts hostile
 * mobs every second, then replays the click when the timer ends. Damage, logout or server shutdown
 * can end a session early. A finished search is recorded both in memory and in per-dimension saved
 * data, so the same player opens that container straight away afterwards. HUD state and stop-sound
 * packets go to the player's client.
 */
package me.lanralio.ContainerSearching;

import com.mojang.logging.LogUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.slf4j.Logger;

@Mod(ContainerSearchingMod.MODID)
public class ContainerSearchingMod {
    public static final String MODID = "containersearching";
    static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Deferred register for the six rumble sounds; the ids given here must match the ones stopped
     * in stopSearchSounds.
     */
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, MODID);

    public static final RegistryObject<SoundEvent> RUMBLE =
            SOUNDS.register("rumble", () -> SoundEvent.m_262824_(new ResourceLocation(MODID, "rumble")));
    public static final RegistryObject<SoundEvent> RUMBLE_1 =
            SOUNDS.register("rumble1", () -> SoundEvent.m_262824_(new ResourceLocation(MODID, "rumble1")));
    public static final RegistryObject<SoundEvent> RUMBLE_2 =
            SOUNDS.register("rumble2", () -> SoundEvent.m_262824_(new ResourceLocation(MODID, "rumble2")));
    public static final RegistryObject<SoundEvent> QUIET_RUMBLE =
            SOUNDS.register("quiet_rumble", () -> SoundEvent.m_262824_(new ResourceLocation(MODID, "quiet_rumble")));
    public static final RegistryObject<SoundEvent> QUIET_RUMBLE_1 =
            SOUNDS.register("quiet_rumble1", () -> SoundEvent.m_262824_(new ResourceLocation(MODID, "quiet_rumble1")));
    public static final RegistryObject<SoundEvent> QUIET_RUMBLE_2 =
            SOUNDS.register("quiet_rumble2", () -> SoundEvent.m_262824_(new ResourceLocation(MODID, "quiet_rumble2")));

    /**
     * In-memory record of containers each player has finished searching, keyed by player UUID. It
     * is cleared on server stop, while the saved data keeps the same facts across restarts.
     */
    private static final Map<UUID, Set<ContainerKey>> SEARCHED_CONTAINERS = new HashMap<>();
    /**
     * At most one running search per player. Every caller removes an entry before calling
     * cancelSearch or completeSearch, because neither method touches this map.
     */
    private static final Map<UUID, SearchSession> ACTIVE_SEARCHES = new HashMap<>();
    /**
     * Example: a normal search alerts mobs when it starts, then at elapsed ticks 20, 40, 60 and so
     * on.
     */
    private static final int MOB_ALERT_INTERVAL_TICKS = 20;
    private static final String TUTORIAL_SHOWN_TAG = "containersearching_tutorial_shown";

    public ContainerSearchingMod() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();

        modBus.addListener(this::commonSetup);
        SOUNDS.register(modBus);

        MinecraftForge.EVENT_BUS.register(this);
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC);
        NetworkHandler.register();
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        LOGGER.info("Container Searching mod common setup");
    }

    /**
     * Loads the persistent searched-container record for a dimension, so searched containers
     * stay searched across server restarts.
     */
    private ContainerSearchedData getSavedDataFor(MinecraftServer server, ResourceKey<Level> dimension) {
        // Returns null when the server has no level for the dimension; callers treat that as
        // nothing persisted.
        ServerLevel level = server.m_129880_(dimension);
        if (level == null) {
            return null;
        }

        DimensionDataStorage storage = level.m_8895_();
        // Loads the stored data under DATA_NAME, or creates an empty instance when none is stored
        // yet.
        return storage.m_164861_(
                ContainerSearchedData::load,
                ContainerSearchedData::new,
                ContainerSearchedData.DATA_NAME
        );
    }

    private SoundEvent getRandomRumbleSound() {
        // nextInt(3) yields 0, 1 or 2 with equal chance, and 0 falls through to the base sound.
        int pick = ThreadLocalRandom.current().nextInt(3);
        if (pick == 1) return RUMBLE_1.get();
        if (pick == 2) return RUMBLE_2.get();
        return RUMBLE.get();
    }

    private SoundEvent getRandomQuietRumbleSound() {
        // Same three-way pick as getRandomRumbleSound, but over the quiet variants.
        int pick = ThreadLocalRandom.current().nextInt(3);
        if (pick == 1) return QUIET_RUMBLE_1.get();
        if (pick == 2) return QUIET_RUMBLE_2.get();
        return QUIET_RUMBLE.get();
    }

    /**
     * Intercepts right-clicking a loot container so the normal container GUI does not open.
     * The GUI is opened later after the timer completes.
     */
    @SubscribeEvent
    public void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        Player playerEntity = event.getEntity();
        // Returns early when the player's two menu fields differ. After a completed search, equal
        // fields mean no container opened, so differing fields mean another menu is already open.
        if (playerEntity.f_36096_ != playerEntity.f_36095_) {
            return;
        }

        BlockPos pos = event.getPos();
        BlockEntity blockEntity = event.getLevel().m_7702_(pos);
        if (!(blockEntity instanceof RandomizableContainerBlockEntity randomizableContainer)) {
            return;
        }

        CompoundTag tag = randomizableContainer.m_187480_();
        // Only containers whose tag still holds a LootTable key get a search timer; containers
        // without one open normally.
        if (!tag.m_128441_("LootTable") || event.getLevel().m_5776_()) {
            return;
        }

        if (!(playerEntity instanceof ServerPlayer player)) {
            return;
        }

        if (Config.CREATIVE_BYPASS.get() && player.m_7500_()) {
            return;
        }

        // The tutorial check runs before the searched checks, so the first qualifying click shows
        // it even if that container needs no search.
        showTutorialOnce(player);

        UUID playerId = player.m_20148_();
        ResourceKey<Level> dimension = event.getLevel().m_46472_();
        // Uses the same key shape as SEARCHED_CONTAINERS, so the lookup matches entries added by
        // completeSearch.
        ContainerKey containerKey = new ContainerKey(dimension, pos.m_121878_());

        MinecraftServer server = player.m_20194_();
        if (server == null) {
            return;
        }

        ContainerSearchedData persisted = getSavedDataFor(server, dimension);
        // The persisted record is checked first, so containers searched before a restart open
        // without a delay.
        if (persisted != null && persisted.contains(playerId, pos.m_121878_())) {
            return;
        }

        if (SEARCHED_CONTAINERS.computeIfAbsent(playerId, ignored -> new HashSet<>()).contains(containerKey)) {
            return;
        }

        // If the player is already searching, this click is blocked so no container opens, and no
        // second session starts.
        if (ACTIVE_SEARCHES.containsKey(playerId)) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.FAIL);
            return;
        }

        // Cancelling the click stops the normal GUI; completeSearch replays the stored hand and
        // hit result later.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.FAIL);

        int minimumDelay = Config.MIN_DELAY.get();
        // If MAX_DELAY is below MIN_DELAY, the maximum is raised to match, so the bounds of
        // nextInt stay valid.
        int maximumDelay = Math.max(minimumDelay, Config.MAX_DELAY.get());
        int delaySeconds = ThreadLocalRandom.current().nextInt(minimumDelay, maximumDelay + 1);
        boolean quiet = player.m_6047_();
        double timeMultiplier = quiet ? Config.SNEAK_TIME_MULTIPLIER.get() : 1.0D;
        // Example: a 4 second delay with a sneak multiplier of 1.5 gives ceil(4 * 20 * 1.5) = 120
        // ticks. Math.max keeps at least 1 tick, for example when the multiplier is 0.
        int totalTicks = Math.max(1, (int) Math.ceil(delaySeconds * 20.0D * timeMultiplier));

        SearchSession session = new SearchSession(
                player,
                dimension,
                pos.m_7949_(),
                containerKey,
                event.getHand(),
                event.getHitVec(),
                player.m_20182_(),
                totalTicks,
                quiet
        );

        // The session goes into the map before the sound is played, because playSearchSound sets
        // session.sound and alertNearbyMobs then passes that sound on.
        ACTIVE_SEARCHES.put(playerId, session);

        playSearchSound(session);
        alertNearbyMobs(session);
        sendSearchingHud(player, quiet);

        LOGGER.info(
                "Started {} search for {} at {} in {} for {} ticks.",
                quiet ? "quiet" : "normal",
                player.m_7755_().getString(),
                pos,
                dimension.m_135782_(),
                totalTicks
        );
    }

    /**
     * Server-side search timer. Cancels invalid searches, keeps hostile mobs notified,
     * completes the container when the timer ends.
     */
    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        // Runs once per tick, in the END phase only, and does no work when no search is running.
        if (event.phase != TickEvent.Phase.END || ACTIVE_SEARCHES.isEmpty()) {
            return;
        }

        Iterator<Map.Entry<UUID, SearchSession>> iterator = ACTIVE_SEARCHES.entrySet().iterator();
        while (iterator.hasNext()) {
            SearchSession session = iterator.next().getValue();
            String invalidReason = getInvalidReason(session);
            if (invalidReason != null) {
                // Removal goes through the iterator so the map can change during the loop. The
                // entry is removed before cancelSearch runs.
                iterator.remove();
                cancelSearch(session, invalidReason);
                continue;
            }

            session.elapsedTicks++;

            // With 120 total ticks, the alert at tick 120 still fires before the search completes
            // on that same tick.
            if (session.elapsedTicks % MOB_ALERT_INTERVAL_TICKS == 0) {
                alertNearbyMobs(session);
            }

            if (session.elapsedTicks >= session.totalTicks) {
                iterator.remove();
                completeSearch(session);
            }
        }
    }

    @SubscribeEvent
    public void onPlayerDamaged(LivingHurtEvent event) {
        // Damage ends a search only when the config enables it and the hit is above zero.
        if (!Config.CANCEL_ON_DAMAGE.get() || event.getAmount() <= 0.0F) {
            return;
        }

        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        // Removing from the map and testing for null also covers players who had no search
        // running.
        SearchSession session = ACTIVE_SEARCHES.remove(player.m_20148_());
        if (session != null) {
            cancelSearch(session, "Search cancelled - you took damage!");
        }
    }


    /**
     * Stops active search state when the player disconnects.
     */
    @SubscribeEvent
    public void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        SearchSession session = ACTIVE_SEARCHES.remove(event.getEntity().m_20148_());
        if (session != null) {
            // A null reason clears the HUD instead of showing a cancel message.
            cancelSearch(session, null);
        }
    }

    /**
     * Clears runtime-only search data when a server stops.
     */
    @SubscribeEvent
    public void onServerStopping(ServerStoppingEvent event) {
        // Each running session gets its sounds stopped and its HUD cleared before both runtime
        // maps are emptied. Saved data is left as it is.
        for (SearchSession session : ACTIVE_SEARCHES.values()) {
            cancelSearch(session, null);
        }

        ACTIVE_SEARCHES.clear();
        SEARCHED_CONTAINERS.clear();
    }

    /**
     * Checks whether an active search should be cancelled because the player became unavailable,
     * changed dimension, moved too far, or the container is gone.
     */
    private String getInvalidReason(SearchSession session) {
        ServerPlayer player = session.player;
        // A null connection field counts as unavailable; the same field carries every packet sent
        // to the player.
        if (!player.m_6084_() || player.f_8906_ == null) {
            return "Search cancelled - you are no longer available!";
        }

        MinecraftServer server = player.m_20194_();
        ServerLevel level = server == null ? null : server.m_129880_(session.dimension);
        if (level == null || player.m_9236_() != level) {
            return "Search cancelled - you left the area!";
        }

        double tolerance = Config.MOVEMENT_TOLERANCE.get();
        // Compares squared distances so no square root is needed. Example: a tolerance of 1.5
        // allows a squared drift of up to 2.25.
        if (player.m_20182_().m_82557_(session.startPosition) > tolerance * tolerance) {
            return "Search cancelled - you moved too far!";
        }

        // Any block entity that is no longer a MenuProvider at that position counts as the
        // container being gone.
        if (!(level.m_7702_(session.pos) instanceof MenuProvider)) {
            return "Search cancelled - the container is gone!";
        }

        return null;
    }

    /**
     * Opens the container after the search timer finishes.
     * It simulates a normal right click, but only runs after the delay has been satisfied.
     */
    private void completeSearch(SearchSession session) {
        ServerPlayer player = session.player;
        MinecraftServer server = player.m_20194_();
        ServerLevel level = server == null ? null : server.m_129880_(session.dimension);
        // Without a server, level or connection, the search ends quietly with no cancel message.
        if (server == null || level == null || player.f_8906_ == null) {
            cancelSearch(session, null);
            return;
        }

        BlockState state = level.m_8055_(session.pos);
        BlockEntity blockEntity = level.m_7702_(session.pos);
        if (!(blockEntity instanceof MenuProvider)) {
            cancelSearch(session, "Search cancelled - the container is gone!");
            return;
        }

        boolean wasSneaking = player.m_6144_();
        // The sneak flag is cleared for the replayed click. The finally block restores it even if
        // the click throws.
        if (wasSneaking) {
            player.m_20260_(false);
        }

        try {
            // Replays the original click with the stored hand and hit result.
            state.m_60664_(level, player, session.hand, session.hitResult);

            // If the click left the menu fields equal, the block state's MenuProvider is opened
            // directly as a fallback.
            if (player.f_36096_ == player.f_36095_) {
                MenuProvider provider = state.m_60750_(level, session.pos);
                if (provider != null) {
                    player.m_5893_(provider);
                }
            }
        } finally {
            if (wasSneaking) {
                player.m_20260_(true);
            }
        }

        // Equal menu fields mean neither path opened a container, so the container is not marked
        // searched.
        if (player.f_36096_ == player.f_36095_) {
            cancelSearch(session, "Search cancelled - the container could not be opened!");
            return;
        }

        // Marks the container searched in memory and in saved data, so later clicks skip the
        // timer.
        SEARCHED_CONTAINERS
                .computeIfAbsent(player.m_20148_(), ignored -> new HashSet<>())
                .add(session.containerKey);

        ContainerSearchedData persisted = getSavedDataFor(server, session.dimension);
        if (persisted != null) {
            persisted.add(player.m_20148_(), session.pos.m_121878_());
        }

        // Only a successful search ends here; its HUD is cleared without a cancel message.
        clearHud(player);
        stopSearchSounds(player);

        LOGGER.info(
                "Search complete for {} at {} in {}.",
                player.m_7755_().getString(),
                session.pos,
                session.dimension.m_135782_()
        );
    }

    /**
     * Plays the rumble sound for both nearby players and the caster.
     * Quiet searches play at a lower configured volume.
     */
    private void playSearchSound(SearchSession session) {
        double configuredVolume = session.quiet ? Config.SNEAK_SOUND_VOLUME.get() : Config.NORMAL_SOUND_VOLUME.get();
        // The config holds a double, so it is cast to the float volume the play call takes.
        float volume = (float) configuredVolume;
        SoundEvent sound = session.quiet ? getRandomQuietRumbleSound() : getRandomRumbleSound();
        // The chosen variant is kept so alertNearbyMobs can report the same sound to
        // SoundAttractCompat.
        session.sound = sound;

        // The null first argument leaves no player excluded, so the caster hears the sound as
        // well.
        session.player.m_9236_().m_5594_(
                null,
                session.pos,
                sound,
                SoundSource.BLOCKS,
                volume,
                1.0F
        );
    }

    /**
     * Alerts nearby hostile mobs during a normal search.
     * Uses Sound Attract when it handles the sound; otherwise emits a vibration game event
     * and targets enemies in range that have no living target.
     */
    private void alertNearbyMobs(SearchSession session) {
        // Quiet (sneaking) searches never alert mobs, neither at the start nor on the 20-tick
        // interval.
        if (session.quiet) {
            return;
        }

        MinecraftServer server = session.player.m_20194_();
        ServerLevel level = server == null ? null : server.m_129880_(session.dimension);
        if (level == null) {
            return;
        }

        int radius = Config.NORMAL_MOB_HEARING_RADIUS.get();
        // A radius of zero or less turns mob alerts off.
        if (radius <= 0) {
            return;
        }

        // A true result means SoundAttractCompat handled the alert, so the fallback below is
        // skipped.
        if (SoundAttractCompat.publishSearchSound(session.sound, session.pos, session.dimension, radius)) {
            return;
        }

        level.m_142346_(session.player, GameEvent.f_223702_, session.pos);

        // The one-block box grows by the radius on every side. Example: a radius of 16 covers a
        // 33-block cube around the container.
        AABB hearingArea = new AABB(session.pos).m_82400_(radius);
        for (Mob mob : level.m_6443_(Mob.class, hearingArea, entity -> entity instanceof Enemy && entity.m_6084_())) {
            // Mobs that already have a living target keep it, so ongoing fights are not redirected
            // to the searching player.
            if (mob.m_5448_() != null && mob.m_5448_().m_6084_()) {
                continue;
            }
            mob.m_6710_(session.player);
        }
    }

    /**
     * Sends the current searching state to the client HUD.
     */
    private void sendSearchingHud(ServerPlayer player, boolean quiet) {
        if (player.f_8906_ == null) {
            return;
        }

        // The first flag set and the second clear marks an active search; quiet searches get their
        // own text.
        String message = quiet ? "Searching quietly..." : "Searching...";
        NetworkHandler.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                new SearchHudUpdatePacket(true, false, message)
        );
    }

    private void showTutorialOnce(ServerPlayer player) {
        // The flag sits in the persisted sub-tag of Forge's player data.
        CompoundTag forgeData = player.getPersistentData();
        CompoundTag persisted = forgeData.m_128469_(Player.PERSISTED_NBT_TAG);
        if (persisted.m_128471_(TUTORIAL_SHOWN_TAG)) {
            return;
        }

        // The flag is set before the packet is sent, so the tutorial is sent at most once per
        // player.
        persisted.m_128379_(TUTORIAL_SHOWN_TAG, true);
        // Stores the sub-tag back, so the flag is kept whether or not the sub-tag already existed.
        forgeData.m_128365_(Player.PERSISTED_NBT_TAG, persisted);

        NetworkHandler.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                new SearchTutorialPacket()
        );
    }

    /**
     * Flags false/true, so the client shows the reason as a cancel message.
     */
    private void sendCancelledHud(ServerPlayer player, String reason) {
        if (player.f_8906_ == null) {
            return;
        }

        NetworkHandler.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                new SearchHudUpdatePacket(false, true, reason)
        );
    }

    /**
     * Both flags false and an empty message clear the searching HUD.
     */
    private void clearHud(ServerPlayer player) {
        if (player.f_8906_ == null) {
            return;
        }

        NetworkHandler.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                new SearchHudUpdatePacket(false, false, "")
        );
    }

    /**
     * Stops the rumble sound locally only. This does not stop other players' sounds.
     */
    private void stopSearchSounds(ServerPlayer player) {
        // Without a connection there is no client to send stop packets to.
        if (player.f_8906_ == null) {
            return;
        }

        // One stop packet per registered rumble id, so whichever of the six variants was picked is
        // stopped; the session's chosen sound is not passed in.
        player.f_8906_.m_9829_(new ClientboundStopSoundPacket(
                new ResourceLocation(MODID, "rumble"),
                SoundSource.BLOCKS
        ));
        player.f_8906_.m_9829_(new ClientboundStopSoundPacket(
                new ResourceLocation(MODID, "rumble1"),
                SoundSource.BLOCKS
        ));
        player.f_8906_.m_9829_(new ClientboundStopSoundPacket(
                new ResourceLocation(MODID, "rumble2"),
                SoundSource.BLOCKS
        ));
        player.f_8906_.m_9829_(new ClientboundStopSoundPacket(
                new ResourceLocation(MODID, "quiet_rumble"),
                SoundSource.BLOCKS
        ));
        player.f_8906_.m_9829_(new ClientboundStopSoundPacket(
                new ResourceLocation(MODID, "quiet_rumble1"),
                SoundSource.BLOCKS
        ));
        player.f_8906_.m_9829_(new ClientboundStopSoundPacket(
                new ResourceLocation(MODID, "quiet_rumble2"),
                SoundSource.BLOCKS
        ));
    }

    /**
     * Stops sounds and updates the HUD only while the player is still connected; the log line is
     * written either way. The caller must already have removed the session from ACTIVE_SEARCHES.
     */
    private void cancelSearch(SearchSession session, String reason) {
        ServerPlayer player = session.player;
        // A null reason clears the HUD, and a non-null reason is shown as a cancel message.
        if (player.f_8906_ != null) {
            stopSearchSounds(player);
            if (reason == null) {
                clearHud(player);
            } else {
                sendCancelledHud(player, reason);
            }
        }

        LOGGER.info(
                "Search cancelled for {} at {} in {}: {}",
                player.m_7755_().getString(),
                session.pos,
                session.dimension.m_135782_(),
                reason == null ? "player unavailable" : reason
        );
    }

    /**
     * Unique per-dimension container identity used for runtime search tracking.
     */
    private record ContainerKey(ResourceKey<Level> dimension, long position) {
    }

    /**
     * Holds all data needed to finish a search exactly where the player started it.
     * The original InteractionHand and BlockHitResult let the real container GUI open later.
     */
    private static final class SearchSession {
        private final ServerPlayer player;
        private final ResourceKey<Level> dimension;
        private final BlockPos pos;
        private final ContainerKey containerKey;
        private final InteractionHand hand;
        private final BlockHitResult hitResult;
        private final Vec3 startPosition;
        private final int totalTicks;
        private final boolean quiet;
        /**
         * Left null by the constructor; playSearchSound fills it in when the search starts.
         */
        private SoundEvent sound;
        /**
         * Starts at zero and is raised once per server tick until it reaches totalTicks.
         */
        private int elapsedTicks;

        private SearchSession(
                ServerPlayer player,
                ResourceKey<Level> dimension,
                BlockPos pos,
                ContainerKey containerKey,
                InteractionHand hand,
                BlockHitResult hitResult,
                Vec3 startPosition,
                int totalTicks,
                boolean quiet
        ) {
            this.player = player;
            this.dimension = dimension;
            this.pos = pos;
            this.containerKey = containerKey;
            this.hand = hand;
            this.hitResult = hitResult;
            this.startPosition = startPosition;
            this.totalTicks = totalTicks;
            this.quiet = quiet;
        }
    }

    /**
     * Runs only on the client and registers the search HUD overlay on the mod bus.
     */
    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents {
        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event) {
            LOGGER.info("Container Searching client setup");
        }

        @SubscribeEvent
        public static void registerOverlays(RegisterGuiOverlaysEvent event) {
            event.registerAboveAll("search_hud", SearchHudOverlay::render);
        }
    }
}
