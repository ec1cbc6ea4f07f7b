// Stand-in for the Minecraft/Forge host: an entity in a level.
package net.minecraft.world.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Entity {
    public final String name;
    public Level level;
    public Vec3 position;
    public boolean alive = true;
    public boolean shiftKeyDown;
    public CompoundTag persistentData = new CompoundTag();

    public Entity(String name, Level level, Vec3 position) {
        this.name = name;
        this.level = level;
        this.position = position;
    }

    public boolean m_6084_() {
        return alive;
    }

    public Vec3 m_20182_() {
        return position;
    }

    /**
     * Derived on each call from the name, so entities with the same name share a UUID; the game
     * keeps a stored UUID for each entity.
     */
    public UUID m_20148_() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public Component m_7755_() {
        return () -> name;
    }

    public Level m_9236_() {
        return level;
    }

    public MinecraftServer m_20194_() {
        return level.server;
    }

    public boolean m_6047_() {
        return shiftKeyDown;
    }

    public boolean m_6144_() {
        return shiftKeyDown;
    }

    public void m_20260_(boolean down) {
        shiftKeyDown = down;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }
}
