// Stand-in for the Minecraft/Forge host: a block position.
package net.minecraft.core;

import java.io.Serializable;

public record BlockPos(int x, int y, int z) implements Serializable {
    public long m_121878_() {
        return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | (y & 0xFFFL);
    }

    public BlockPos m_7949_() {
        return this;
    }
}
