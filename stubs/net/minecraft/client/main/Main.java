// Stand-in for the Minecraft game: loads the mod as Forge does, runs a one-player world and takes typed commands.
package net.minecraft.client.main;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.imageio.ImageIO;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import me.lanralio.ContainerSearching.ClientSearchHudState;
import me.lanralio.ContainerSearching.ContainerSearchingMod;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

public class Main {
    static final int WIDTH = 427, HEIGHT = 240;
    static final List<String> DIMENSIONS = List.of("minecraft:overworld", "minecraft:the_nether");
    static Map<String, IGuiOverlay> overlays;
    static Path worldFile;
    public static MinecraftServer server;
    public static ServerPlayer player;
    static int mobCount;

    /**
     * Runs typed commands from standard input against a one-player world until stop or the end of
     * input, unlike the game's own entry point, which starts the client from launch options.
     */
    public static void main(String[] args) throws Exception {
        // mvn -q turns slf4j-simple down to errors in its own JVM; the game shows the mod's log
        System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "info");
        List<String> otherMods = new ArrayList<>();
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals("--with")) {
                otherMods.add(args[++i]);
            }
        }
        load(Path.of("run"), otherMods);
        start(Path.of("run", "world"));
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = input.readLine()) != null; ) {
            try {
                if (!run(line)) {
                    break;
                }
            } catch (Exception failure) {
                System.out.println("error: " + failure);
            }
        }
        stop();
    }

    public static void load(Path runDir, List<String> otherMods) throws Exception {
        ModList.get().loaded.addAll(otherMods);
        IEventBus modBus = new IEventBus();
        FMLJavaModLoadingContext.get().modEventBus = modBus;
        Class<?> modClass = ContainerSearchingMod.class;
        String modId = modClass.getAnnotation(Mod.class).value();
        ModList.get().loaded.add(modId);
        modClass.getConstructor().newInstance();
        // getClasses returns only public nested classes, so only those on the mod class that list
        // Dist.CLIENT are registered, whereas Forge registers annotated subscriber classes found
        // anywhere in the mod.
        for (Class<?> nested : modClass.getClasses()) {
            Mod.EventBusSubscriber subscriber = nested.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(nested);
            }
        }
        modBus.post(new RegisterEvent());
        ForgeRegistries.SOUND_EVENTS.keySet().forEach(id -> System.out.println("registered sound " + id));
        for (var config : ModLoadingContext.get().configs.entrySet()) {
            String name = modId + "-" + config.getKey().name().toLowerCase() + ".toml";
            loadConfig(runDir.resolve("config").resolve(name), config.getValue());
        }
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new FMLClientSetupEvent());
        RegisterGuiOverlaysEvent overlayEvent = new RegisterGuiOverlaysEvent();
        modBus.post(overlayEvent);
        overlays = overlayEvent.aboveAll;
        overlays.keySet().forEach(id -> System.out.println("registered overlay " + modId + ":" + id));
        SimpleChannel.received = message -> System.out.printf("packet %s to %s; HUD active=%s cancelled=%s message=\"%s\" tutorial shown at %d%n",
                message.getClass().getSimpleName(), player.name, ClientSearchHudState.isActive(), ClientSearchHudState.isCancelled(),
                ClientSearchHudState.getMessage(), ClientSearchHudState.getTutorialShownAtMillis());
    }

    public static void loadConfig(Path file, ForgeConfigSpec spec) throws IOException {
        if (Files.exists(file)) {
            Config toml = new TomlParser().parse(Files.readString(file));
            spec.values.forEach(value -> value.load(toml.get(value.key)));
            return;
        }
        StringBuilder defaults = new StringBuilder();
        for (ForgeConfigSpec.ConfigValue<?> value : spec.values) {
            defaults.append("#").append(value.comment).append("\n");
            if (value.min != null) {
                defaults.append("#Range: ").append(value.min).append(" ~ ").append(value.max).append("\n");
            }
            defaults.append(value.key).append(" = ").append(value.defaultValue).append("\n\n");
        }
        Files.createDirectories(file.getParent());
        Files.writeString(file, defaults);
    }

    @SuppressWarnings("unchecked")
    public static void start(Path worldDir) throws IOException, ClassNotFoundException {
        worldFile = worldDir.resolve("world.dat");
        HashMap<String, Object> saved = new HashMap<>();
        if (Files.exists(worldFile)) {
            try (ObjectInputStream in = new ObjectInputStream(Files.newInputStream(worldFile))) {
                saved = (HashMap<String, Object>) in.readObject();
            }
        }
        server = new MinecraftServer();
        for (String id : DIMENSIONS) {
            var stored = (HashMap<String, CompoundTag>) saved.getOrDefault(id + " data", new HashMap<>());
            ServerLevel level = new ServerLevel(server, dimension(id), new DimensionDataStorage(stored));
            level.blocks.putAll((Map<BlockPos, BlockEntity>) saved.getOrDefault(id + " blocks", Map.of()));
            server.levels.put(level.m_46472_(), level);
        }
        player = new ServerPlayer("Player", server.m_129880_(dimension(DIMENSIONS.get(0))), new Vec3(0.5, 64, 0.5));
        player.persistentData = (CompoundTag) saved.getOrDefault("player", new CompoundTag());
    }

    public static void stop() throws IOException {
        MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent());
        HashMap<String, Object> saved = new HashMap<>();
        saved.put("player", player.persistentData);
        for (ServerLevel level : server.levels.values()) {
            level.m_8895_().save();
            saved.put(level.m_46472_().m_135782_() + " data", level.m_8895_().stored);
            saved.put(level.m_46472_().m_135782_() + " blocks", level.blocks);
        }
        Files.createDirectories(worldFile.getParent());
        // The world is saved as one Java-serialized map of level data, blocks and player data, not
        // as the NBT files the game writes.
        try (ObjectOutputStream out = new ObjectOutputStream(Files.newOutputStream(worldFile))) {
            out.writeObject(saved);
        }
    }

    public static boolean run(String line) throws Exception {
        String[] word = line.trim().split("\\s+");
        Level level = player.m_9236_();
        switch (word[0]) {
            case "chest" -> level.blocks.put(pos(word), new RandomizableContainerBlockEntity(word.length > 4 ? word[4] : null));
            case "break" -> level.blocks.remove(pos(word));
            case "use" -> {
                BlockHitResult hit = new BlockHitResult(pos(word));
                var click = new PlayerInteractEvent.RightClickBlock(player, level, InteractionHand.MAIN_HAND, hit);
                MinecraftForge.EVENT_BUS.post(click);
                if (!click.isCanceled()) {
                    level.m_8055_(hit.pos()).m_60664_(level, player, InteractionHand.MAIN_HAND, hit);
                }
            }
            case "close" -> {
                player.f_36096_ = player.f_36095_;
                System.out.println("menu closed");
            }
            case "sneak" -> player.m_20260_(word[1].equals("on"));
            case "gamemode" -> player.creative = word[1].equals("creative");
            case "tp" -> {
                if (word.length > 4) {
                    player.level = Objects.requireNonNull(server.m_129880_(dimension(word[4])), "no level " + word[4]);
                }
                player.position = new Vec3(Double.parseDouble(word[1]), Double.parseDouble(word[2]), Double.parseDouble(word[3]));
            }
            case "mob" -> {
                Vec3 at = new Vec3(Double.parseDouble(word[2]), Double.parseDouble(word[3]), Double.parseDouble(word[4]));
                String name = word[1] + (++mobCount);
                level.entities.add(word[1].equals("hostile") ? new Monster(name, level, at) : new Mob(name, level, at));
            }
            case "mobs" -> {
                for (Entity entity : level.entities) {
                    Entity target = entity instanceof Mob mob ? mob.m_5448_() : null;
                    System.out.println(entity.name + " at " + entity.position + " targets " + (target == null ? "nobody" : target.name));
                }
            }
            // Only posts the hurt event; unlike a real hit, the player loses no health.
            case "hurt" -> MinecraftForge.EVENT_BUS.post(new LivingHurtEvent(player, Float.parseFloat(word[1])));
            // Only clears a flag: no death event is posted and nothing drops, where the game posts
            // a death event when a player dies.
            case "kill" -> player.alive = false;
            case "respawn" -> player.alive = true;
            case "logout" -> {
                MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
                // The player stays in its level with only the connection cleared, whereas the game
                // removes a player who logs out.
                player.f_8906_ = null;
            }
            case "login" -> player.f_8906_ = new ServerGamePacketListenerImpl();
            case "tick" -> {
                for (int i = word.length > 1 ? Integer.parseInt(word[1]) : 1; i > 0; i--) {
                    // Each tick posts just the server tick START and END events, with none of the
                    // level, player or entity ticks that the real server runs between them.
                    MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
                    MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
                }
            }
            case "hud" -> {
                BufferedImage image = word.length > 1 ? new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB) : null;
                GuiGraphics graphics = new GuiGraphics(image);
                overlays.values().forEach(overlay -> overlay.render(new ForgeGui(), graphics, 0.0F, WIDTH, HEIGHT));
                if (image != null) {
                    ImageIO.write(image, "png", new File(word[1]));
                }
            }
            case "hidegui" -> Minecraft.m_91087_().f_91066_.f_92062_ = word[1].equals("on");
            case "wait" -> Thread.sleep(Long.parseLong(word[1]));
            case "stop" -> {
                return false;
            }
            default -> System.out.println("commands: chest X Y Z [LOOT_TABLE], break X Y Z, use X Y Z, close, sneak on|off,"
                    + " gamemode survival|creative, tp X Y Z [DIMENSION], mob hostile|passive X Y Z, mobs, hurt AMOUNT, kill,"
                    + " respawn, logout, login, tick [N], hud [FILE.png], hidegui on|off, wait MS, stop");
        }
        return true;
    }

    static BlockPos pos(String[] word) {
        return new BlockPos(Integer.parseInt(word[1]), Integer.parseInt(word[2]), Integer.parseInt(word[3]));
    }

    static ResourceKey<Level> dimension(String id) {
        return new ResourceKey<>(new ResourceLocation(id));
    }

    static class Monster extends Mob implements Enemy {
        Monster(String name, Level level, Vec3 position) {
            super(name, level, position);
        }
    }
}
