// Stand-in for the Minecraft/Forge host: a level's saved data by name, kept in the tags that the host writes to disk.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    public final HashMap<String, CompoundTag> stored;
    private final Map<String, SavedData> cache = new HashMap<>();

    public DimensionDataStorage(HashMap<String, CompoundTag> stored) {
        this.stored = stored;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        return (T) cache.computeIfAbsent(name, key -> stored.containsKey(key) ? load.apply(stored.get(key)) : create.get());
    }

    public void save() {
        cache.forEach((name, data) -> {
            if (data.dirty) {
                stored.put(name, data.m_7176_(new CompoundTag()));
                data.dirty = false;
            }
        });
    }
}
