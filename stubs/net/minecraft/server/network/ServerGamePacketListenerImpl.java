// Stand-in for the Minecraft/Forge host: a player's connection; prints what is sent through it.
package net.minecraft.server.network;

import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;

public class ServerGamePacketListenerImpl {
    public void m_9829_(ClientboundStopSoundPacket packet) {
        System.out.println("stop sound " + packet.name());
    }
}
