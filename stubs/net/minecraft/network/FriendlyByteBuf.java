// Stand-in for the Minecraft/Forge host: a packet buffer.
package net.minecraft.network;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class FriendlyByteBuf {
    private final ByteBuffer bytes = ByteBuffer.allocate(65536);
    private int readIndex;

    public void writeBoolean(boolean value) {
        bytes.put((byte) (value ? 1 : 0));
    }

    public boolean readBoolean() {
        return bytes.get(readIndex++) != 0;
    }

    public void m_130072_(String value, int maxLength) {
        if (value.length() > maxLength) {
            throw new IllegalArgumentException("String too big (was " + value.length() + " characters, max " + maxLength + ")");
        }
        byte[] utf8 = value.getBytes(StandardCharsets.UTF_8);
        // The length prefix is a four-byte int here, where the game writes a VarInt, so these
        // bytes differ from real packets.
        bytes.putInt(utf8.length).put(utf8);
    }

    public String m_130136_(int maxLength) {
        int length = bytes.getInt(readIndex);
        String value = new String(bytes.array(), readIndex + 4, length, StandardCharsets.UTF_8);
        readIndex += 4 + length;
        if (value.length() > maxLength) {
            throw new IllegalStateException("The received string is longer than " + maxLength + " characters");
        }
        return value;
    }
}
