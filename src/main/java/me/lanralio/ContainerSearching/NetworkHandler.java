/*
 * Sets up the mod's network channel and registers its two client-bound messages, the HUD update
 * and the tutorial. Both sides must report protocol "1" to connect.
 */
package me.lanralio.ContainerSearching;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkHandler {
    private static final String PROTOCOL_VERSION = "1";
    /**
     * Both version checks accept only an exact "1", so peers with any other protocol string are
     * rejected.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(ContainerSearchingMod.MODID, "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    /**
     * Message ids come from this counter in registration order, HUD update 0 and tutorial 1, so
     * both sides must register in the same order.
     */
    private static int nextId = 0;

    /**
     * The mod constructor calls this once; a second call would register both messages again under
     * new ids.
     */
    public static void register() {
        CHANNEL.registerMessage(
                nextId++,
                SearchHudUpdatePacket.class,
                SearchHudUpdatePacket::encode,
                SearchHudUpdatePacket::new,
                SearchHudUpdatePacket::handle
        );
        CHANNEL.registerMessage(
                nextId++,
                SearchTutorialPacket.class,
                SearchTutorialPacket::encode,
                SearchTutorialPacket::new,
                SearchTutorialPacket::handle
        );
    }
}
