/*
 * Stores, per player, which container positions have been searched, as world saved data under
 * DATA_NAME. contains and add work on each player's set of encoded longs; load rebuilds the map
 * from a tag keyed by UUID strings, and m_7176_ writes it back in that shape.
 */
package me.lanralio.ContainerSearching;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class ContainerSearchedData extends SavedData {
    public static final String DATA_NAME = "containersearching_searched";

    // Maps each player UUID to the set of container positions (as encoded longs) they have already searched.
    private final Map<UUID, Set<Long>> playerSearchedPositions = new HashMap<>();

    public boolean contains(UUID player, long pos) {
        // Even a lookup inserts an empty set for an unseen player, so that player is later written
        // out with an empty array.
        return playerSearchedPositions.computeIfAbsent(player, k -> new HashSet<>()).contains(pos);
    }

    public void add(UUID player, long pos) {
        playerSearchedPositions.computeIfAbsent(player, k -> new HashSet<>()).add(pos);
        m_77762_();
    }

    public static ContainerSearchedData load(CompoundTag tag) {
        ContainerSearchedData data = new ContainerSearchedData();
        for (String uuidStr : tag.m_128431_()) {
            try {
                UUID uuid = UUID.fromString(uuidStr);
                long[] arr = tag.m_128467_(uuidStr);
                if (arr != null) {
                    Set<Long> set = new HashSet<>();
                    for (long l : arr) set.add(l);
                    data.playerSearchedPositions.put(uuid, set);
                }
            } catch (Exception ignored) {}
        }
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        for (Map.Entry<UUID, Set<Long>> entry : playerSearchedPositions.entrySet()) {
            long[] arr = entry.getValue().stream().mapToLong(Long::longValue).toArray();
            tag.m_128388_(entry.getKey().toString(), arr);
        }
        return tag;
    }
}
