// Stand-in for the Minecraft/Forge host: a server-side level with its saved data.
package net.minecraft.server.level;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final DimensionDataStorage storage;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, DimensionDataStorage storage) {
        super(server, dimension);
        this.storage = storage;
    }

    public DimensionDataStorage m_8895_() {
        return storage;
    }
}
