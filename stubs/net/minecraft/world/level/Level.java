// Stand-in for the Minecraft/Forge host: a level with its blocks and entities; prints its sounds and game events.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;

public class Level {
    public final MinecraftServer server;
    public final HashMap<BlockPos, BlockEntity> blocks = new HashMap<>();
    public final List<Entity> entities = new ArrayList<>();
    private final ResourceKey<Level> dimension;

    public Level(MinecraftServer server, ResourceKey<Level> dimension) {
        this.server = server;
        this.dimension = dimension;
    }

    public BlockEntity m_7702_(BlockPos pos) {
        return blocks.get(pos);
    }

    /**
     * Every position gives a fresh, identical state here, unlike the game, which looks up the
     * state stored at that position.
     */
    public BlockState m_8055_(BlockPos pos) {
        return new BlockState();
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    public boolean m_5776_() {
        return server == null;
    }

    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        System.out.println("sound " + sound.location() + " at " + pos + " volume " + volume);
    }

    public void m_142346_(Entity source, GameEvent event, BlockPos pos) {
        System.out.println("game event " + event.name() + " at " + pos);
    }

    /**
     * Tests only each entity's position point against the box, while the game checks whether the
     * entity's bounding box intersects it.
     */
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        return entities.stream().filter(type::isInstance).map(type::cast)
                .filter(entity -> box.contains(entity.m_20182_()) && filter.test(entity)).toList();
    }
}
