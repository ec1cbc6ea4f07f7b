/*
 * Carries no payload, so the buffer constructor and encode leave the buffer untouched; handling
 * queues ClientSearchHudState.showTutorial through the context's enqueueWork and marks the packet
 * handled.
 */
package me.lanralio.ContainerSearching;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class SearchTutorialPacket {

    public SearchTutorialPacket() {
    }

    public SearchTutorialPacket(FriendlyByteBuf buf) {
    }

    public void encode(FriendlyByteBuf buf) {
    }

    public void handle(Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(ClientSearchHudState::showTutorial);
        ctx.setPacketHandled(true);
    }
}
