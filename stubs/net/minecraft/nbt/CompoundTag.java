// Stand-in for the Minecraft/Forge host: a named-value tag.
package net.minecraft.nbt;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class CompoundTag implements Serializable {
    /**
     * Keys iterate in insertion order here, while the game's tag keeps them in a hash map with no
     * set order.
     */
    private final Map<String, Object> values = new LinkedHashMap<>();

    public Set<String> m_128431_() {
        return values.keySet();
    }

    public boolean m_128441_(String key) {
        return values.containsKey(key);
    }

    public long[] m_128467_(String key) {
        return values.get(key) instanceof long[] array ? array : new long[0];
    }

    public CompoundTag m_128469_(String key) {
        return values.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    public boolean m_128471_(String key) {
        return values.get(key) instanceof Boolean flag && flag;
    }

    public void m_128379_(String key, boolean value) {
        values.put(key, value);
    }

    public void m_128388_(String key, long[] value) {
        values.put(key, value);
    }

    public void m_128359_(String key, String value) {
        values.put(key, value);
    }

    public void m_128365_(String key, CompoundTag value) {
        values.put(key, value);
    }
}
